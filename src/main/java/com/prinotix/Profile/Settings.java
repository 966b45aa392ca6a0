/*
 * Runs the settings screen for notification muting, private-account mode and sign-out. onCreate
 * binds the views through inititalise, restores widget state from PrefManager, and only then
 * attaches listeners that write changes back as "true"/"false" strings. Private-account choices
 * are sent as duration codes "1", "2" or "3" through setPrivateKey, and NetworkRequestManager
 * reports back through onReqSend, onSuccess and onError. The field privateKeyValue links each send
 * to its later success. Sign-out first removes the device's push token through Retrofit, and only
 * after a response does it clear local data and restart at SignUp.
 */
package com.prinotix.Profile;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.Databases.Database;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.SignUp;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.utils.PrefManager;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Settings extends AppCompatActivity implements View.OnClickListener,HttpConnectionCallBack {

    // Request id used for the private account update call
    private static final int SET_PRIVATEACCOUNT_API = 1012;

    LinearLayout back_button,privateAccount;
    LinearLayout muteConnect,muteCard;
    PrefManager mprefManager;
    LinearLayout signout;
    ToggleButton toggleConnectRequest,togglePushCard,togglePrivateAccount;
    ProgressDialog progressDialog;
    RadioButton hour_rb,week_rb,rb;
    /**
     * Duration code from the most recent private-account send; onSuccess stores whatever value
     * this holds when the response arrives.
     */
    String privateKeyValue;
    RadioGroup rg;
    LinearLayout privateAccountOption;
    Database people_db;
    CounterDatabase db;

    /**
     * Resets the stored session to signed-out defaults and empties the people-around table. The
     * duration is set back to "3", which setPrivateAccount treats as off, so a later login starts
     * with private mode off and options hidden.
     */
    private void setPreferences()
    {
        people_db.peopleAroundDeleteAll();
        mprefManager.setString(PrefConstants.SESSION,"false");
        mprefManager.setString(PrefConstants.FBID,"");
        mprefManager.setString(PrefConstants.USERID,"");
        mprefManager.setString(PrefConstants.GENDER,"");
        mprefManager.setString(PrefConstants.DOB,"");
        mprefManager.setString(PrefConstants.DESIGNATION,"");
        mprefManager.setString(PrefConstants.COMPANY,"");
        mprefManager.setString(PrefConstants.MOBILE,"");
        mprefManager.setString(PrefConstants.SKILLS,"");
        mprefManager.setString(PrefConstants.INTERESTS,"");
        mprefManager.setString(PrefConstants.MUTECONNECTCARD,"false");
        mprefManager.setString(PrefConstants.MUTEPUSHCARD,"false");
        mprefManager.setString(PrefConstants.PRIVATEACCOUNT_DURATION,"3");
        mprefManager.setString(PrefConstants.ADDRESS,"");

        mprefManager.setString(PrefConstants.LINKEDINID,"");
        mprefManager.setString(PrefConstants.PHOTOURL,"");
        mprefManager.setString(PrefConstants.INSTAID,"");
        mprefManager.setString(PrefConstants.INSTAUSERNAME,"");

        mprefManager.setString(PrefConstants.USERID,"");
        mprefManager.setString(PrefConstants.DISPLAYNAME,"");
        mprefManager.setString(PrefConstants.EMAILID,"");
        mprefManager.setString(PrefConstants.FNAME,"");
        mprefManager.setString(PrefConstants.LNAME,"");
        mprefManager.setString(PrefConstants.MOBILE,"");

        mprefManager.setString(PrefConstants.FB_FLAG,"false");
        mprefManager.setString(PrefConstants.LINKEDIN_FLAG,"false");

        mprefManager.setString(PrefConstants.BOOSTSESSION,"true");
    }

    /**
     * Removes every row of the notification counter store, so no unread counts carry over to the
     * next account.
     */
    public void updateNotificationCounters()
    {
        db.deleteAllCounterDatas();
    }

    /**
     * Must run after setContentView, because findViewById returns views only from the inflated
     * layout, and before the restore methods, which use these fields directly.
     */
    public void inititalise()
    {
        mprefManager=new PrefManager(this);
        back_button=(LinearLayout)findViewById(R.id.settings_backbutton);
        signout=(LinearLayout)findViewById(R.id.setting_signout);
        progressDialog=new ProgressDialog(this);

        hour_rb=(RadioButton)findViewById(R.id.radioButton_24);
        week_rb=(RadioButton)findViewById(R.id.radioButton_7);

        rg=(RadioGroup)findViewById(R.id.radiogroup_privateaccount);
        muteCard=(LinearLayout)findViewById(R.id.settings_mutepushCard);
        muteConnect=(LinearLayout)findViewById(R.id.settings_muteconnectrequest);
        privateAccount=(LinearLayout)findViewById(R.id.settings_private_account);
        privateAccountOption=(LinearLayout)findViewById(R.id.settings_private_account_options);


        toggleConnectRequest=(ToggleButton)findViewById(R.id.muteConnectRequestToggle);
        togglePushCard=(ToggleButton)findViewById(R.id.mutePushCardToggle);
        togglePrivateAccount=(ToggleButton)findViewById(R.id.privateAccountToogleToggle);

        db=new CounterDatabase(this);
        people_db=new Database(this);
    }
    /**
     * The order matters: the radio buttons are restored by setPrivateAccount before the group
     * listener is attached at the end, so restoring a stored "1" or "2" sends no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_settings);
        inititalise();
        setPrivateAccount();
        setToggleButtons();
        setToggleButtonsListener();

        signout.setOnClickListener(this);
        back_button.setOnClickListener(this);
        muteCard.setOnClickListener(this);
        muteConnect.setOnClickListener(this);
        privateAccount.setOnClickListener(this);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The 24-hour option maps to code "1" and the 7-day option to "2"; each change of
                // selection sends that code to the server for the current stored user id.
                if(checkedId==R.id.radioButton_24){
                   hour_rb.setChecked(true);
                    Log.d("radioxxxx","day");
                    privateKeyValue="1";
                    setPrivateKey(mprefManager.getString(PrefConstants.USERID,""),privateKeyValue);
                }
                else if(checkedId==R.id.radioButton_7)
                {
                    week_rb.setChecked(true);
                    Log.d("radioxxxx","week");
                    privateKeyValue="2";
                    setPrivateKey(mprefManager.getString(PrefConstants.USERID,""),privateKeyValue);
                }

            }
        });

    }

    /**
     * Only codes "1" and "2" count as private. Any other stored value, including the default "3",
     * shows the toggle off and hides the duration options.
     */
    public void setPrivateAccount()
    {
        if(mprefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION,"3").equals("1") || mprefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION,"3").equals("2")) {
            togglePrivateAccount.setToggleOn();
            privateAccountOption.setVisibility(View.VISIBLE);
            String duration=mprefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION,"");
            if(duration.equals("1"))
            {
                hour_rb.setChecked(true);
            }
            else if(duration.equals("2"))
            {
                week_rb.setChecked(true);
            }
        }
        else
        {
            togglePrivateAccount.setToggleOff();
            privateAccountOption.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact string "true" counts as muted; a missing key falls back to "false", so both
     * toggles start off for a fresh install.
     */
    public void setToggleButtons()
    {
        if(mprefManager.getString(PrefConstants.MUTECONNECTCARD,"false").equals("true"))
        {
            toggleConnectRequest.setToggleOn();
        }
        else
        {
            toggleConnectRequest.setToggleOff();
        }

        if(mprefManager.getString(PrefConstants.MUTEPUSHCARD,"false").equals("true"))
        {
            togglePushCard.setToggleOn();
        }
        else
        {
            togglePushCard.setToggleOff();
        }
    }

    /**
     * Handles taps on the toggle widgets themselves; taps on the surrounding rows go through
     * onClick instead, which sets both the widget and the preference.
     */
    public void setToggleButtonsListener()
    {
        toggleConnectRequest.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on)
                {
                    mprefManager.setString(PrefConstants.MUTECONNECTCARD,"true");
                }
                else
                {
                    mprefManager.setString(PrefConstants.MUTECONNECTCARD,"false");
                }
            }
        });

        togglePushCard.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on)
                {
                    mprefManager.setString(PrefConstants.MUTEPUSHCARD,"true");
                }
                else
                {
                    mprefManager.setString(PrefConstants.MUTEPUSHCARD,"false");
                }

            }
        });


    }


    /**
     * Builds the sign-out confirmation. "Yes" starts the server call and closes the dialog at
     * once, while local data is cleared only later in the response callback.
     */
    private AlertDialog SignoutOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                .setTitle("Sign Out")
                .setMessage("Do you want to Sign Out ?")
                .setIcon(R.drawable.log_out)
                .setPositiveButton("Yes",            new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        signOutApi();
                        dialog.dismiss();
                    }

                }).setNegativeButton("No",                    new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;
    }

    /**
     * Dispatches taps on the setting rows by comparing the view reference with each bound field.
     */
    @Override
    public void onClick(View v) {
         if(v==privateAccount)
        {
            // Visible options mean private mode is on, so the tap turns it off. Code "3" is sent
            // at once, and the radio selection is left checked.
            if(privateAccountOption.getVisibility()==View.VISIBLE)
            {
                privateKeyValue="3";
                setPrivateKey(mprefManager.getString(PrefConstants.USERID,""),privateKeyValue);
                togglePrivateAccount.setToggleOff();
                privateAccountOption.setVisibility(View.GONE);
            }
            else
            {
                privateAccountOption.setVisibility(View.VISIBLE);
                togglePrivateAccount.setToggleOn();
                String duration=mprefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION,"3");
                // A stored "3" pre-selects the 24-hour option. If that changes the group's
                // selection, the group listener sends "1"; if it is still checked from before
                // switching off, "1" is sent here. Turning on with "1" or "2" sends nothing.
                if(duration.equals("1") || duration.equals("3") )
                {
                    if(duration.equals("3") && hour_rb.isChecked())
                    {
                        privateKeyValue="1";
                        setPrivateKey(mprefManager.getString(PrefConstants.USERID,""),privateKeyValue);
                    }
                    hour_rb.setChecked(true);
                }
                else if(duration.equals("2"))
                {
                    week_rb.setChecked(true);
                }
            }
        }
        else if(v==signout)
        {
            AlertDialog diaBox = SignoutOption();
            diaBox.show();
        }
        else if(v==back_button)
        {
            finish();
        }
        else if(v==muteCard)
        {
            if(mprefManager.getString(PrefConstants.MUTEPUSHCARD,"false").equals("true"))
            {
                togglePushCard.setToggleOff();
                mprefManager.setString(PrefConstants.MUTEPUSHCARD,"false");
            }
            else
            {
                togglePushCard.setToggleOn();
                mprefManager.setString(PrefConstants.MUTEPUSHCARD,"true");
            }
        }
        else if(v==muteConnect)
        {
            if(mprefManager.getString(PrefConstants.MUTECONNECTCARD,"false").equals("true"))
            {
                toggleConnectRequest.setToggleOff();
                mprefManager.setString(PrefConstants.MUTECONNECTCARD,"false");
            }
            else
            {
                toggleConnectRequest.setToggleOn();
                mprefManager.setString(PrefConstants.MUTECONNECTCARD,"true");
            }
        }
    }

    /**
     * Shows a blocking progress dialog while the private-account request is in flight; other
     * request ids are ignored.
     */
    @Override
    public void onReqSend(int apiId) {
        if(apiId== SET_PRIVATEACCOUNT_API)
        {
            progressDialog.setMessage("Please wait");
            progressDialog.show();

        }

    }

    /**
     * The duration code is persisted only here, after the request reports success; the response
     * body is not examined.
     */
    @Override
    public void onSuccess(int apiId, String responseString) {
        if(apiId== SET_PRIVATEACCOUNT_API)
        {
            progressDialog.dismiss();
            mprefManager.setString(PrefConstants.PRIVATEACCOUNT_DURATION,privateKeyValue);
        }

    }

    /**
     * Only closes the dialog. The stored duration keeps its previous code while the widgets keep
     * showing the new choice, until setPrivateAccount rebuilds them on the next onCreate.
     */
    @Override
    public void onError(int apiId, String error) {
    if(apiId== SET_PRIVATEACCOUNT_API)
        {
            progressDialog.dismiss();

        }

    }



    /**
     * A new manager is created for each call, tagged with SET_PRIVATEACCOUNT_API, so its callbacks
     * reach the matching branches above. The parameter map is built by
     * NetworkRequestParam.setPrivateAccount from the user id and code.
     */
    private void setPrivateKey(String userId,String value)
    {
        NetworkRequestManager networkRequestManager=new NetworkRequestManager(SET_PRIVATEACCOUNT_API,this);
        NetworkRequestParam networkRequestParam=new NetworkRequestParam();

        HashMap<String,String> reqParam=networkRequestParam.setPrivateAccount(userId,value);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/update_user?",reqParam);
    }

    /**
     * The device's ANDROID_ID identifies which push token to remove. Retrofit calls onResponse for
     * any HTTP reply, including error statuses, so any reply signs the user out locally. Only a
     * transport failure leaves the session intact.
     */
    private void signOutApi()
    {
        progressDialog.setMessage("Signing Out...");
        progressDialog.show();
        String uniqueId= android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The token key is the package prefix plus the device id, e.g. device id "abc123" gives
        // "com.prinotix_abc123".
        Call<SendChat> call=apiService.removeFcm("YOUR_API_KEY","com.prinotix_"+uniqueId);
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                Log.d("savefcm", "response: success");
                progressDialog.dismiss();
                // Preferences and counters are cleared before SignUp opens. finishAffinity then
                // closes every activity in this task, so Back cannot return to signed-in screens.
                setPreferences();
                updateNotificationCounters();
                Intent in =new Intent(Settings.this,SignUp.class);
                startActivity(in);
                finishAffinity();
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {

                Log.d("savefcm", "reponse: error");
                progressDialog.dismiss();
                Toast.makeText(Settings.this,"Something went wrong !",Toast.LENGTH_SHORT).show();

            }
        });

    }
}
