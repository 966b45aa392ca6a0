/*
 * Lets the user set two emergency contact numbers, each combined with a chosen country code. On
 * open, the two stored numbers are shown in the fields without their country code. Pressing save
 * checks both fields and sends one update request only when both are valid. Preferences are
 * updated and the screen closes only after the server confirms. The progress dialog is created in
 * onReqSend and closed in onSuccess or onError, so those two callbacks rely on the request manager
 * having called onReqSend first.
 */
package com.prinotix.Profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;

public class SOSSettings extends AppCompatActivity implements View.OnClickListener,HttpConnectionCallBack{

    PrefManager prefManager;


    EditText number1,number2;
    LinearLayout save_btn;
    CountryCodePicker country_code1,country_code2;
    ProgressDialog progressDialog;

    /**
     * Hold the values built at save time, or "null" for an invalid field, so onSuccess can store
     * exactly what was sent.
     */
    String sos1,sos2;

    private void initialise(){
        prefManager=new PrefManager(this);
        number1=(EditText)findViewById(R.id.sos_settings_number1);
        number2=(EditText)findViewById(R.id.sos_settings_number2);
        save_btn=(LinearLayout) findViewById(R.id.sos_settings_save_btn);
        country_code1=(CountryCodePicker)findViewById(R.id.sos_settings_country_code1);
        country_code2=(CountryCodePicker)findViewById(R.id.sos_settings_country_code2);
    }

    // Stored numbers carry the country code; show only the last 10 digits
    private void setNumbers(){
        String mobNumber1 = prefManager.getString(PrefConstants.SOS_NUMBER_ONE, "");
        String mobNumber2 = prefManager.getString(PrefConstants.SOS_NUMBER_TWO, "");
        // Keeps the last 10 characters, e.g. "911234567890" shows as "1234567890"; shorter stored
        // values leave the field empty.
        if(mobNumber1.length()>=10)
            number1.setText(mobNumber1.substring(mobNumber1.length() - 10));
        if(mobNumber2.length()>=10)
            number2.setText(mobNumber2.substring(mobNumber2.length() - 10));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sossettings);
        initialise();
        setNumbers();
        save_btn.setOnClickListener(this);
    }

    private void saveSOSNumbers(String userId, String sosOne,String sosTwo) {
        // Request id 1002 ties this update to the callbacks below, which ignore all other ids.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1002, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.saveSOSNumbers(userId,sosOne,sosTwo);
        networkRequestManager.sendRequest("https://backend.example/dev/api/userbio/update_user?", reqParam);
    }

    @Override
    public void onClick(View v) {
        if(v==save_btn) {
            // The length check runs on the trimmed text, so a field of 10 or more characters
            // counts as valid; a field of 9 gets the "null" marker and a toast.
            sos1=""+number1.getText().toString().trim();
            sos2=""+number2.getText().toString().trim();
            if(sos1.length()>=10)
            sos1 = country_code1.getSelectedCountryCode()+number1.getText().toString().trim();
            else {
                sos1="null";
                Toast.makeText(this, "Please give a valid First Number", Toast.LENGTH_SHORT).show();
            }
            // The request is sent from inside the second check so that it goes out only when both
            // numbers are valid; if both are invalid, both toasts are shown.
            if(sos2.length()>=10) {
                sos2 = country_code2.getSelectedCountryCode() + number2.getText().toString().trim();
                if (!sos1.equals("null"))
                    saveSOSNumbers(prefManager.getString(PrefConstants.USERID, ""), sos1, sos2);
            }
            else {
                sos2="null";
                Toast.makeText(this, "Please give a valid Second Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReqSend(int apiId) {
        if (apiId==1002 ){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Updating..");
            // Cancelable, so the user can close the spinner while the request is still running;
            // the callbacks still dismiss it afterwards.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        if(apiId==1002){
            progressDialog.dismiss();
            Toast.makeText(this, "SOS Numbers Updated", Toast.LENGTH_SHORT).show();
            // Preferences change only after a successful reply, so a failed update keeps the
            // numbers that were shown when the screen opened.
            prefManager.setString(PrefConstants.SOS_NUMBER_ONE,sos1);
            prefManager.setString(PrefConstants.SOS_NUMBER_TWO,sos2);
            finish();
        }
    }

    @Override
    public void onError(int apiId, String error) {
        if(apiId==1002){
            // The screen stays open on failure so the user can retry with the same input.
            progressDialog.dismiss();
            Toast.makeText(this, "Error Occured. Please try after some time", Toast.LENGTH_SHORT).show();
        }
    }
}
