/*
 * Verifies a mobile number passed in the "NEW_MOBILE" extra using a one-time code. The user types
 * the code, or an SMS receiver fills it in, and the done button sends it to the check_otp
 * endpoint. A 30-second countdown on the resend button spaces out repeat requests to get_otp and
 * restarts itself after each click. Both requests report back through the same onSuccess, which
 * tells them apart by words in the response text rather than by apiId. When the server says the
 * code is verified, it saves the number to preferences and closes the screen.
 */
package com.prinotix.ProfileEdit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.HashMap;

public class OTPPage extends AppCompatActivity implements HttpConnectionCallBack{

    EditText insertotp;
    Button done;
    Button resend;
    /**
     * Read once in initialise; used by both requests and stored to preferences after verification.
     */
    String mobile;


    /**
     * The SMS_RECEIVED action is added to this filter in onResume, and every registration of the
     * receiver uses it.
     */
    IntentFilter intentFilter =new IntentFilter();

    public void initialise(){
        insertotp = (EditText) findViewById(R.id.insertotp_otpspace);
        done = (Button)findViewById(R.id.insertotp_done);

        resend = (Button)findViewById(R.id.insertotp_resend);

        Bundle bundle = this.getIntent().getExtras();
        mobile = bundle.getString("NEW_MOBILE");

    }
    public void resendOtp()
    {
        // Counts 30000 ms down in 1000 ms steps; the resend button gets a click listener only in
        // onFinish, so the first resend is possible only after 30 seconds.
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 12400 ms left shows "Resend OTP in 12
                // sec."
                resend.setText("Resend OTP in "+millisUntilFinished / 1000+" sec.");
            }

            public void onFinish() {
                resend.setText("Resend OTP");
                resend.setBackgroundColor(0xff2B69CF);
                resend.setTextColor(Color.WHITE);
                resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One request per countdown: the next onFinish sets this listener again.
                        resend.setOnClickListener(null);
                        requestotp(mobile);
                        // Clicking requests a new code, restyles the button and starts a fresh
                        // countdown, so resend requests stay at least 30 seconds apart.
                        resend.setBackgroundColor(0xffB7B7B7);
                        resend.setTextColor(0xff5B5B5B);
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

        setContentView(R.layout.activity_otppage);

        // Must run before resendOtp and the done listener, since both use the views and the mobile
        // value it fills.
        initialise();
        resendOtp();
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input only shows a toast; no request is sent.
                if(insertotp.getText().toString().trim().equals("")){
                    Toast.makeText(OTPPage.this,"Insert OTP",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The code is sent untrimmed; the trim above is used only for the emptiness
                    // test.
                    String otp = insertotp.getText().toString();
                    check_otp(mobile,otp);
                }
            }
        });
    }

    private void check_otp(String mobile,String otp) {

        // 1004 is the apiId handed back to the callbacks, though onSuccess never reads it.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1004,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.updateNumberCheckOTP(mobile,otp);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/check_otp?",reqParam);
    }



    private void requestotp(String mobile) {

        // Same pattern as check_otp, with apiId 1003 and the get_otp endpoint; the result lands in
        // the shared onSuccess.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1003,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.updateNumberRequestOTP(mobile);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/get_otp?",reqParam);

    }



    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {

        // The checks run in order on the lower-cased text, so a response containing "verified"
        // counts as success even if it also contains a later keyword; text matching none of them
        // shows a generic error.
        if(responseString.toLowerCase().contains("verified")){
            Toast.makeText(OTPPage.this,"OTP is correct",Toast.LENGTH_SHORT).show();
            // Only this branch stores the number and finishes; a wrong code leaves the screen open
            // for another try.
            new PrefManager(this).setString(PrefConstants.MOBILE,mobile);
            finish();
        }
        else if(responseString.toLowerCase().contains("sucessfully")){
            Toast.makeText(this, "OTP Send", Toast.LENGTH_SHORT).show();
        }
        else if(responseString.toLowerCase().contains("wrong")){
            Toast.makeText(OTPPage.this,"You Entered a Wrong OTP",Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(OTPPage.this,"Error",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int apiId, String error) {
        Toast.makeText(OTPPage.this,"Error",Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in the foreground, with each register matched by an unregister.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(DetectOTPReceiver,intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(DetectOTPReceiver);
    }

    private BroadcastReceiver DetectOTPReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String senderNum="";
            String message = "";
            String otp = "";
            // Each PDU is parsed on its own, so for a message split across several PDUs the sender
            // and position checks apply to each part separately, not to the joined text.
            if (bundle != null) {
                // get sms objects
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus == null) {
                    return;
                }
                // large message might be broken into many
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    senderNum = msg.getDisplayOriginatingAddress();

                    message = msg.getDisplayMessageBody();

                    // Only messages from this sender id with at least 62 characters are used; the
                    // length test keeps substring(56,62) in range, and it takes the six characters
                    // at indexes 56 to 61.
                    if("MM-OTPSMS".equals(senderNum) && message != null && message.length() >= 62){
                        // the OTP sits at a fixed position in the message text
                        otp=""+message.substring(56,62);
                        setOTP(otp);
                    }
                }
            }

        }
    };


    /**
     * Overwrites whatever the user typed; the done button still has to be pressed to verify.
     */
    public void setOTP(String otp){
        insertotp.setText(otp);
    }

}
