/*
 * Collects a country code and phone number, joins them into one digit string, and asks the server
 * to send a password-reset OTP to that number. The reply comes back through onSuccess, which reads
 * words in the response text. A success reply opens ForgotPassOTPCheck with the number and closes
 * this screen, and any other reply shows a toast. The mobilenumber field carries the number from
 * the click handler to onSuccess.
 */
package com.prinotix.forgotPass;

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

public class ForgotPass extends AppCompatActivity implements HttpConnectionCallBack {
  LinearLayout backbtn;
  CountryCodePicker new_countrycode;
  EditText new_number;
  Button getotp;
  /**
   * Set by the OTP button handler before the request goes out, and read again in onSuccess to pass
   * on to the next screen.
   */
  String mobilenumber;
  private void initaliseViews() {
    backbtn = (LinearLayout) findViewById(R.id.forgotpass_backbtn);
    new_countrycode = (CountryCodePicker) findViewById(R.id.forgot_pass_new_countrycode);
    new_number = (EditText) findViewById(R.id.forgot_pass_new_number);
    getotp = (Button) findViewById(R.id.forgot_pass_getotp);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().hide();
    setContentView(R.layout.activity_forgot_pass);
    initaliseViews();
    getotp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String countrycodewithoutplus = new_countrycode.getSelectedCountryCode();
        // Both the picker's code and the trimmed number must be non-empty, or only the toast is
        // shown.
        if (!countrycodewithoutplus.equals("") && !new_number.getText().toString().trim().equals("")){
          mobilenumber = new_number.getText().toString().trim();
          // Code and number are joined with no plus or separator: "44" and "7000000000" give
          // "447000000000".
          mobilenumber = countrycodewithoutplus+mobilenumber;
          Toast.makeText(ForgotPass.this, "Requesting OTP...", Toast.LENGTH_SHORT).show();
          forgotPassRequestOtp(mobilenumber);
        }else {
          Toast.makeText(ForgotPass.this, "Please fill All Fields", Toast.LENGTH_SHORT).show();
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

  private void forgotPassRequestOtp(String mobile) {
    // 1007 is passed as the request id, but the callbacks here ignore apiId.
    NetworkRequestManager networkRequestManager = new NetworkRequestManager(1007, this);
    NetworkRequestParam networkRequestParam = new NetworkRequestParam();
    HashMap<String, String> reqParam = networkRequestParam.forgotPassOTPRequest(mobile);
    networkRequestManager.sendRequest("https://api-host.example/dev/api/bio/forgot_pwd?", reqParam);
  }

  @Override
  public void onReqSend(int apiId) {

  }

  @Override
  public void onSuccess(int apiId, String responseString) {
    Log.d("UPDATEMOB",responseString);
    // A substring test on the lowercased body, so a reply such as "OTP Sent Sucessfully" counts as
    // success whatever its case.
    if (responseString.toLowerCase().contains("sucessfully")){
      Intent in = new Intent(ForgotPass.this,ForgotPassOTPCheck.class);
      in.putExtra("NEW_MOBILE",mobilenumber);
      startActivity(in);
      // Closing this screen means Back from the OTP screen does not return here.
      finish();
    }else if (responseString.toLowerCase().contains("not found")){
      Toast.makeText(this, "You are not a registered User", Toast.LENGTH_SHORT).show();
    }else {
      Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Network errors are not shown to the user, who can tap the button again.
   */
  @Override
  public void onError(int apiId, String error) {

  }
}
