/*
 * Takes the number from ForgotPass under "NEW_MOBILE", lets the user enter the OTP and a new
 * password, and sends all three to the set-password endpoint. A 60-second countdown keeps the
 * resend button inert, and after that one click requests a new OTP and restarts the countdown.
 * While the screen is resumed, an SMS receiver fills the OTP field from messages of one fixed
 * sender. Both requests report to onSuccess, which tells them apart by words in the response, not
 * by apiId.
 */
package com.prinotix.forgotPass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;

import java.util.HashMap;

public class ForgotPassOTPCheck extends AppCompatActivity implements HttpConnectionCallBack {
  EditText insertotp,newPass;
  Button done,resend;
  String mobile;
  /**
   * One filter is kept for the activity's lifetime, and onResume adds the SMS action to it before
   * each registration.
   */
  IntentFilter inf = new IntentFilter();
  public void initialise(){
    insertotp = (EditText) findViewById(R.id.forgotpass_checkotp_otpspace);
    newPass = (EditText) findViewById(R.id.forgotpass_checkotp_newpass);
    done = (Button) findViewById(R.id.forgotpass_checkotp_done);
    resend = (Button) findViewById(R.id.forgotpass_checkotp_resend);
    // Requires the starting intent to carry extras with NEW_MOBILE, as ForgotPass supplies.
    mobile = getIntent().getExtras().getString("NEW_MOBILE");
  }
  public void resendOtp(){
    // Runs 60000 ms with a tick every 1000 ms, and the resend button has no listener until the
    // first countdown ends.
    CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms remaining shows "59 sec.".
        resend.setText("Resend OTP in "+ millisUntilFinished/1000 +" sec.");
      }

      @Override
      public void onFinish() {
        resend.setText("Resend OTP");
        // ARGB colours that give the button its active look once it can be clicked.
        resend.setBackgroundColor(0xFF2B69CF);
        resend.setTextColor(0xFFFFFFFF);
        // The resend listener is attached each time a countdown ends and removed by its click,
        // so each click sends one OTP and starts one new countdown.
        resend.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            resend.setOnClickListener(null);
            forgotPassRequestOtp(mobile);
            // Grey colours show the button as locked while the new countdown runs.
            resend.setBackgroundColor(0xFFB7B7B7);
            resend.setTextColor(0xFF5B5B5B);
            resendOtp();
          }
        });
      }
    }.start();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().hide();
    setContentView(R.layout.forgotpass_checkotp);
    initialise();
    // Starts the countdown at once, so resend is locked for the first minute after the OTP was
    // requested.
    resendOtp();
    done.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The OTP is checked before the password, so when both are empty the user is asked for the
        // OTP first.
        if (!insertotp.getText().toString().trim().equals("") && !insertotp.getText().toString().trim().equals("") ){
          if (!newPass.getText().toString().trim().equals("") && !newPass.getText().toString().trim().equals(null)) {
            // Emptiness is tested on trimmed text, but the OTP and password are sent as typed.
            String otp = insertotp.getText().toString();
            String newPassword = newPass.getText().toString();
            setNewPass(mobile,otp,newPassword);
          }else {
            Toast.makeText(ForgotPassOTPCheck.this, "Insert New Password", Toast.LENGTH_SHORT).show();
          }
        }else {
          Toast.makeText(ForgotPassOTPCheck.this, "Insert OTP", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void setNewPass(String mobile, String otp, String newPassword) {
    // 1008 marks the set-password request, and 1007 marks the OTP request.
    NetworkRequestManager networkRequestManager = new NetworkRequestManager(1008, this);
    NetworkRequestParam networkRequestParam = new NetworkRequestParam();
    HashMap<String, String> reqParam = networkRequestParam.setNewPassword(mobile,otp,newPassword);
    networkRequestManager.sendRequest("https://api-host.example/dev/api/bio/set_pwd?", reqParam);
  }

  private void forgotPassRequestOtp(String mobile) {
    NetworkRequestManager networkRequestManager = new NetworkRequestManager(1007, this);
    NetworkRequestParam networkRequestParam = new NetworkRequestParam();
    HashMap<String, String> reqParam = networkRequestParam.forgotPassOTPRequest(mobile);
    networkRequestManager.sendRequest("https://api-host.example/dev/api/bio/forgot_pwd?", reqParam);
  }

  // Fills the OTP field from an incoming SMS sent by the OTP sender
  private BroadcastReceiver DetectOTPReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        // The "pdus" extra holds the raw SMS parts, and each part is parsed and checked on its
        // own.
        final Object[] pdusObj = (Object[]) bundle.get("pdus");
        for (int i = 0; i < pdusObj.length; i++) {
          SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
          String senderNum = currentMessage.getDisplayOriginatingAddress();
          String message = currentMessage.getDisplayMessageBody();
          // The sender must match exactly, and the length guard keeps substring(48) from throwing.
          if(senderNum.equals("MM-OTPSMS") && message.length() >= 48){
            // Takes everything from character 48 onward as the OTP; a shorter body is skipped.
            String secret = message.substring(48);
            setOTP(secret);
          }
        }
      }
    }
  };
  @Override
  protected void onResume() {
    super.onResume();
    inf.addAction("android.provider.Telephony.SMS_RECEIVED");
    // Registering here and unregistering in onPause keeps the receiver active only while the
    // screen is in front and keeps the two calls paired.
    registerReceiver(DetectOTPReceiver, inf);
  }

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver(DetectOTPReceiver);
  }

  public void setOTP(String otp){
    // Overwrites whatever the user has typed in the OTP field.
    insertotp.setText(otp);
  }
  @Override
  public void onReqSend(int apiId) {

  }

  @Override
  public void onSuccess(int apiId, String responseString) {
    // Set-password success ("done") closes the screen, resend success shows a toast, and a wrong
    // OTP shows its toast. Any other reply is ignored.
    if (responseString.toLowerCase().contains("done")){
      Toast.makeText(this, "Password Updated", Toast.LENGTH_SHORT).show();
      finish();
    }else if (responseString.toLowerCase().contains("sucessfully")){
      Toast.makeText(this, "OTP Send", Toast.LENGTH_SHORT).show();
    }else if(responseString.toLowerCase().contains("wrong")){
      Toast.makeText(this, "You Entered a Wrong OTP", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onError(int apiId, String error) {

  }
}
