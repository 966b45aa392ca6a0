/*
 * The OTP button joins the picker's country code, which has no plus sign, with the trimmed number,
 * keeps the result in mobilenumber, and sends it through NetworkRequestManager with this activity
 * as callback. The reply returns through onSuccess or onError. On success the same stored number
 * goes to OTPPage as NEW_MOBILE and this screen closes, so the number verified there is the one
 * the OTP was requested for.
 */
package com.prinotix.ProfileEdit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;

/**
 * Asks for the new mobile number, requests its OTP and hands the number to OTPPage.
 */
public class UpdateMobileNumber extends AppCompatActivity implements HttpConnectionCallBack {
    LinearLayout backbtn;
    CountryCodePicker new_countrycode;
    EditText new_number;
    Button getotp;
    /**
     * Holds the number of the last request; onSuccess forwards this value, not the current text of
     * the field.
     */
    String mobilenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_update_mobile_number);
        backbtn = (LinearLayout) findViewById(R.id.update_mobile_backbtn);
        new_countrycode = (CountryCodePicker) findViewById(R.id.update_mobile_countrycode);
        new_number = (EditText) findViewById(R.id.update_mobile_number);
        getotp = (Button) findViewById(R.id.update_mobile_getotp);
        getotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countrycodewithoutplus = new_countrycode.getSelectedCountryCode();
                // Both parts are required, and only the number is trimmed; code "44" with "
                // 7700900123 " sends "447700900123".
                if (!countrycodewithoutplus.equals("") && !new_number.getText().toString().trim().equals("")) {
                    mobilenumber = countrycodewithoutplus + new_number.getText().toString().trim();
                    Toast.makeText(UpdateMobileNumber.this, "Requesting OTP...", Toast.LENGTH_SHORT).show();
                    requestotp(mobilenumber);
                } else {
                    Toast.makeText(UpdateMobileNumber.this, "Please fill All Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestotp(String mobile) {
        // The id given here comes back as apiId in the callbacks, which ignore it because this
        // screen sends one kind of request.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1003, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.updateNumberRequestOTP(mobile);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/get_otp?", reqParam);
    }

    /**
     * Nothing is shown on send; the toast in the click handler is the only feedback before the
     * reply.
     */
    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        Log.d("UPDATEMOB", responseString);
        // Success is recognised by a case-insensitive substring of the reply text, not by parsing;
        // any other reply shows a generic error and keeps this screen open.
        if (responseString.toLowerCase().contains("sucessfully")) {
            Intent in = new Intent(UpdateMobileNumber.this, OTPPage.class);
            in.putExtra("NEW_MOBILE", mobilenumber);
            startActivity(in);
            finish();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int apiId, String error) {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }
}
