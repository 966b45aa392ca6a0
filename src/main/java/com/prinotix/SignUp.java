/*
 * The send button checks the picked country code and the trimmed number, stores their join in
 * mobile, and posts the code and number through NetworkRequestManager with this activity as
 * callback. onReqSend shows the progress dialog, and both onSuccess and onError dismiss it. A JSON
 * reply whose status is "0" shows the server's message, an unparsable reply shows a generic error,
 * and any other reply opens OTPVerification with the stored number. A separate link opens
 * ForgotPass.
 */
package com.prinotix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.forgotPass.ForgotPass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in by phone: sends the first OTP to country code + number and hands the number to
 * OTPVerification, which checks the code.
 */
public class SignUp extends AppCompatActivity implements View.OnClickListener, HttpConnectionCallBack {
    CountryCodePicker countryCode;
    EditText number;
    Button sendOtp;
    ProgressDialog progressDialog;
    /**
     * Set on each send and read in onSuccess, so the verification screen gets the number of the
     * latest request.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sign_up);
        countryCode = (CountryCodePicker) findViewById(R.id.signup_countrycode);
        number = (EditText) findViewById(R.id.signup_number);
        sendOtp = (Button) findViewById(R.id.signup_getotp);
        progressDialog = new ProgressDialog(this);
        sendOtp.setOnClickListener(this);
        findViewById(R.id.signup_forgot_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUp.this, ForgotPass.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        String code = countryCode.getSelectedCountryCode();
        if (code.equals("") || number.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please fill All Fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code has no plus sign, so "91" and "9876543210" become "919876543210".
        mobile = code + number.getText().toString().trim();
        // The id 2019 comes back as apiId in the callbacks, which ignore it.
        new NetworkRequestManager(2019, this).sendRequest("https://api.example/dev/api/userbio/dologin?",
                new NetworkRequestParam().getOTPNew(code, mobile));
    }

    @Override
    public void onReqSend(int apiId) {
        progressDialog.setMessage("Requesting OTP...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // optString gives "" for a missing status, so only an explicit "0" counts as failure;
            // {"status":"1"} or {} goes on to verification.
            if (jsonObject.optString("status").equals("0")) {
                // getString throws JSONException when message is absent, which lands in the catch
                // below and shows "Error".
                Toast.makeText(this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        // This screen is not finished, so going back from verification returns here with the
        // fields as they were.
        Intent in = new Intent(this, OTPVerification.class);
        in.putExtra("mobile", mobile);
        startActivity(in);
    }

    @Override
    public void onError(int apiId, String error) {
        // Dismissed here as well, so the dialog from onReqSend does not stay up after a failed
        // request.
        progressDialog.dismiss();
        Toast.makeText(this, "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
    }
}
