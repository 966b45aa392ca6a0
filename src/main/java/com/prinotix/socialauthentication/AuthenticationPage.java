/*
 * Collects a phone number, registers it together with the social account ids held in
 * UserDatabases, then looks the user up by that social id and opens HomePage if a record comes
 * back. Every request goes through NetworkRequestManager with this activity as callback. The id
 * passed in (1000 register, 1005 Facebook lookup, 1006 LinkedIn lookup) picks the branch taken in
 * onReqSend, onSuccess and onError. One ProgressDialog is shown when a request is sent and
 * dismissed on every result path, and a lookup is only ever started from a successful
 * registration.
 */
package com.prinotix.socialauthentication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.HomePage;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.UserDatabases;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationPage extends AppCompatActivity implements HttpConnectionCallBack {

    LinearLayout backbtn;
    /**
     * Holds the country code followed by the trimmed digits; it is set only when both parts are
     * non-empty.
     */
    String mobilenumber;
    EditText new_number;
    Button register_btn;
    CountryCodePicker new_countrycode;
    PrefManager mprefManager;
    /**
     * Shared by all three request ids: onReqSend shows it and each onSuccess or onError path
     * dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Saves which social login was used as the strings "true" and "false" in the private
     * "logincredentials" preferences; commit writes synchronously and its result is ignored.
     */
    public void setSocialFlagPreference(String fbflag, String linkdinflag) {
        SharedPreferences sp = getSharedPreferences("logincredentials", Activity.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("fbflag", fbflag);
        et.putString("linkdinflag", linkdinflag);
        et.commit();
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     */
    private void initaliseViews() {
        mprefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        backbtn = (LinearLayout) findViewById(R.id.update_mobile_backbtn);
        new_countrycode = (CountryCodePicker) findViewById(R.id.authentication_new_countrycode);
        new_number = (EditText) findViewById(R.id.authentication_new_number);
        register_btn = (Button) findViewById(R.id.authentication_getotp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_authentication_page);
        initaliseViews();

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String countrycodewithoutplus = new_countrycode.getSelectedCountryCode();
                // Both the country code and the trimmed number must be non-empty. The result is
                // the code joined directly to the digits, e.g. "91" + "9876543210" gives
                // "919876543210", which is registered as user name and phone.
                if (!(countrycodewithoutplus.equals("")) && !(new_number.getText().toString().trim().equals("")))
                {
                    mobilenumber = new_number.getText().toString().trim();
                    mobilenumber = countrycodewithoutplus + mobilenumber;
                    // Only user name, phone, nonce and the two social ids carry values, and every
                    // other field is null. The nonce and ids are read from UserDatabases fields at
                    // click time.
                    signUp(mobilenumber, UserDatabases.nonce, null, null, null, null, null, mobilenumber, null, UserDatabases.fbid, UserDatabases.linkdinid, null, null);
                } else {
                    Toast.makeText(AuthenticationPage.this, "Please fill All Fields", Toast.LENGTH_SHORT).show();
                }
            }

        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes this screen without sending any request.
                finish();
            }

        });
    }

    private void signUp(String user_name, String nonce, String display_name, String user_pass, String email, String first_name, String last_name, String phone, String profile_photo, String fb_id, String linkedin_id, String company, String designation) {
        // Id 1000 marks registration in the callbacks.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1000, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getRegisterApiParam(user_name, nonce, display_name, user_pass, email, first_name, last_name, phone, profile_photo, fb_id, linkedin_id, company, designation);
        networkRequestManager.sendRequest("https://backend.example/dev/api/userbio/register?", reqParam);
    }

    //Get USers By FB iD

    private void checkfbid(String fb_id) {
        // Id 1005 sends the response to the lookup branch of onSuccess.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1005, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getUserbyFb(fb_id);
        networkRequestManager.sendRequest("https://backend.example/dev/api/userbio/get_userbyfb?", reqParam);
    }

    //Get USers By LinkID
    private void checklinkdInid(String linkedin_id) {
        // Id 1006 shares the lookup branch with 1005.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1006, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getUserbyLinkdIn(linkedin_id);
        networkRequestManager.sendRequest("https://backend.example/dev/api/userbio/get_userbylinkedin?", reqParam);
    }


    @Override
    public void onReqSend(int apiId) {
        // Not cancelable, so the user cannot close it while waiting; any other id shows nothing.
        if (apiId == 1000) {
            progressDialog.setMessage("Registering...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (apiId == 1005 || apiId ==1006) {
            progressDialog.setMessage("Updating...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int apiId, String responseString) {

        if (apiId == 1000) {

            // The response body is not read, so any success for 1000 counts as registered.
            // Facebook wins when both flags are 1; when neither is 1 the dialog closes and the
            // screen stays as it is.
            progressDialog.dismiss();
            if (UserDatabases.fbflag == 1) {
                checkfbid(UserDatabases.fbid);
            }else if (UserDatabases.linkedflag ==1) {

                checklinkdInid(UserDatabases.linkdinid);
            }

        } else if (apiId == 1005 || apiId ==1006) {

            try {

                JSONObject jsonObject = new JSONObject(responseString);
                // A "data" key means the user was found; without it the user sees "User not
                // found".
                if (jsonObject.has("data")) {
                    // The result is unused, but getJSONObject throws JSONException when "data" is
                    // not an object, which leads to the generic error toast.
                    jsonObject.getJSONObject("data");

                    // Same priority as the lookup: the Facebook flag is checked first.
                    if (UserDatabases.fbflag == 1) {
                        setSocialFlagPreference("true","false");
                    }else if (UserDatabases.linkedflag ==1) {
                        setSocialFlagPreference("false","true");
                    }

                    // FNAME is read from PrefManager and is never written in this class, so the
                    // name shown is whatever was stored before, or "" if nothing was.
                    Toast.makeText(this, "Welcome "+mprefManager.getString(PrefConstants.FNAME, ""), Toast.LENGTH_SHORT).show();

                    Intent in = new Intent(AuthenticationPage.this, HomePage.class);
                    startActivity(in);
                    progressDialog.dismiss();
                    // Finishing removes this screen, so going back from HomePage does not return
                    // here.
                    finish();

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, "User not found", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onError(int apiId, String error) {
        // The dialog closes for every id, but only registration errors are shown; a failed lookup
        // just closes the dialog. The ""+error turns a null message into the text "null".
        progressDialog.dismiss();
        if (apiId == 1000) {
            Toast.makeText(this, ""+error, Toast.LENGTH_SHORT).show();
        }
    }
}
