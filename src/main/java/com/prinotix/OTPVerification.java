/*
 * Verifies a mobile number with a one-time code. The number arrives as an intent extra, and a
 * 30-second countdown gates the resend button. While the activity is in the foreground, a receiver
 * watches incoming SMS and copies a six-character code from matching messages into the input box.
 * Once the box holds six or more characters the text watcher sends a login request; both requests
 * report back through onReqSend, onSuccess and onError, told apart by their ids. A successful
 * login stores the profile and a "true" session flag in preferences and opens HomePage on a fresh
 * task.
 */
package com.prinotix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPVerification extends AppCompatActivity implements View.OnClickListener, HttpConnectionCallBack {

    EditText textBox;
    LinearLayout verifyBtn;
    TextView mobile_display;
    LinearLayout resendOtpBtn;
    TextView resendSec;
    String mobileNumber;
    PrefManager mprefManager;
    ProgressDialog progressDialog;

    /**
     * Request code that onRequestPermissionsResult matches for the READ_SMS request.
     */
    private static final int PERMISSION_REQUEST_CODE_SMS = 1;
    /**
     * Filter for the SMS-received broadcast; its action is added in onResume.
     */
    IntentFilter inf = new IntentFilter();

    private void initialise() {

        mprefManager = new PrefManager(this);
        mobile_display = (TextView) findViewById(R.id.otp_verification_mobile_display);
        progressDialog = new ProgressDialog(this);
        textBox = (EditText) findViewById(R.id.otp_text_box);
        verifyBtn = (LinearLayout) findViewById(R.id.verify_btn);
        resendOtpBtn = (LinearLayout) findViewById(R.id.verify_resend_btn);
        resendSec = (TextView) findViewById(R.id.verify_resend_sec);
        Intent in = getIntent();
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a "mobile" extra; the number is displayed with a leading plus sign.
        mobileNumber = in.getExtras().getString("mobile");
        mobile_display.setText("OTP Sent to +" + mobileNumber);

    }

    public void resendOtp() {

        // 30-second countdown ticking once a second; the label shows whole seconds by integer
        // division, e.g. 29,400 ms left reads "Resend OTP in 29 sec.".
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                resendSec.setText("Resend OTP in " + millisUntilFinished / 1000 + " sec.");
            }

            // When the countdown ends, the button is enabled, restyled and given its click
            // listener.
            public void onFinish() {
                resendSec.setText("Resend OTP");
                resendOtpBtn.setEnabled(true);
                resendOtpBtn.setClickable(true);
                resendOtpBtn.setBackgroundResource(R.drawable.proceed_btn);
                resendSec.setTextColor(Color.parseColor("#ffffff"));

                resendOtpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Requests a new code, greys out and disables the button again, then
                        // restarts the countdown, so a resend is possible at most once every 30
                        // seconds.
                        getOTP(mobileNumber);
                        resendOtpBtn.setBackgroundResource(R.drawable.dialor_bg);
                        resendSec.setTextColor(Color.parseColor("#78909c"));
                        resendOtpBtn.setEnabled(false);
                        resendOtpBtn.setClickable(false);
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
        setContentView(R.layout.activity_otpverification);
        // Must follow setContentView, because it looks up the views that resendOtp and textWatcher
        // then use.
        initialise();
        checkPermissions();
        resendOtp();
        textWatcher();

    }

    protected void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so only codes that arrive while
        // the screen is in the foreground are picked up.
        inf.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(DetectOTPReceiver, inf);
    }

    protected void onPause() {
        super.onPause();
        unregisterReceiver(DetectOTPReceiver);
    }


    public void checkPermissions(){

        // READ_SMS is requested only when it is not yet granted; the outcome arrives in
        // onRequestPermissionsResult.
        if (!checkPermission("android.permission.READ_SMS", getApplicationContext(), this)) {
            requestPermission("android.permission.READ_SMS", PERMISSION_REQUEST_CODE_SMS,getApplicationContext(),this);
        }
    }


    private void textWatcher() {

        textBox.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every change: each edit that leaves six or more characters enables the
                // button and sends a login request with the current text, so typing a seventh
                // character sends another. Text set by the SMS receiver passes through here too,
                // so an auto-filled code is submitted without a tap.
                if (s.length() >= 6) {

                    verifyBtn.setEnabled(true);
                    verifyBtn.setClickable(true);
                    verifyBtn.setAlpha(1);
                    getLoginInfo(mobileNumber,textBox.getText().toString());

                }
                else {
                    // Under six characters the button is disabled and dimmed to half opacity.
                    verifyBtn.setEnabled(false);
                    verifyBtn.setClickable(false);
                    verifyBtn.setAlpha(0.5f);

                }
            }
        });
    }

    /**
     * Clicks are not handled here; the resend button gets its own listener when the countdown
     * ends.
     */
    @Override
    public void onClick(View v) {

    }

    private BroadcastReceiver DetectOTPReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
            if (bundle != null) {
                //---retrieve the SMS message received---
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                // Each PDU in the broadcast is decoded into one message and checked on its own.
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String address = currentMessage.getDisplayOriginatingAddress();
                    // short sender addresses cannot carry the expected sender ID
                    if (address == null || address.length() < 9) {
                        continue;
                    }
                    // Characters 3 to 8 of the sender address must equal the fixed sender ID; the
                    // length check above guarantees the address has at least 9 characters, enough
                    // for this slice.
                    String senderNum = address.substring(3, 9);
                    String message = currentMessage.getDisplayMessageBody();
                    if (senderNum.equals("CHKDIN") && message.length() >= 62) {
                        // if the SMS is from specific senderID
                        String secret = message.substring(56, 62);
                        // The code is taken from a fixed position, characters 56 to 61, which is
                        // why the body must have at least 62 characters; the verify button is
                        // enabled here directly as well.
                        textBox.setText(secret);
                        verifyBtn.setAlpha(1);
                        verifyBtn.setEnabled(true);
                        verifyBtn.setClickable(true);
                    }
                }
            }
        }
    };


    @Override
    public void onReqSend(int apiId) {

        // 2019 is the id getOTP gives its request and 2020 the id getLoginInfo gives; either one
        // shows the same cancelable progress dialog.
        if (apiId == 2019) {

            progressDialog.setMessage("Requesting OTP...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        } else if (apiId == 2020) {

            progressDialog.setMessage("Verifying OTP...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

    }

    @Override
    public void onSuccess(int apiId, String responseString) {

        if (apiId == 2019) {

            progressDialog.dismiss();

            try {

                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("status")) {

                    String status = jsonObject.getString("status");
                    // Only status "0" shows the server's message; any other status shows nothing,
                    // and a response without a status shows "Error".
                    if (status.equals("0")) {
                        Toast.makeText(this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                }else {

                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (apiId == 2020) {

            try {

                JSONObject jsonObject = new JSONObject(responseString);
                // A "data" object in the response means the code was accepted.
                if (jsonObject.has("data")) {

                    JSONObject data = jsonObject.getJSONObject("data");
                    // The session flag is set before the profile fields are read. getString throws
                    // on any missing field, and the catch then resets the flag to "false", so an
                    // incomplete profile still leaves the session off. Only google_photo is
                    // optional.
                    mprefManager.setString(PrefConstants.SESSION, "true");
                    mprefManager.setString(PrefConstants.USERID, "" + data.getString("id"));
                    mprefManager.setString(PrefConstants.MOBILE, "" + data.getString("username"));
                    mprefManager.setString(PrefConstants.EMAILID, "" + data.getString("email"));
                    mprefManager.setString(PrefConstants.DISPLAYNAME, "" + data.getString("displayname"));
                    mprefManager.setString(PrefConstants.FNAME, "" + data.getString("firstname"));
                    mprefManager.setString(PrefConstants.LNAME, "" + data.getString("lastname"));
                    mprefManager.setString(PrefConstants.DOB, "" + data.getString("dob"));
                    mprefManager.setString(PrefConstants.GENDER, "" + data.getString("gender"));
                    mprefManager.setString(PrefConstants.FBID, "" + data.getString("fbid"));
                    mprefManager.setString(PrefConstants.LINKEDINID, "" + data.getString("linkedin_id"));
                    mprefManager.setString(PrefConstants.LINKEDINURL, "" + data.getString("linkedin_url"));
                    mprefManager.setString(PrefConstants.PHOTOPRIORITY, "" + data.getString("photo_priority"));
                    mprefManager.setString(PrefConstants.LINKEDINPHOTOURL, "" + data.getString("linkedin_photo_url"));
                    mprefManager.setString(PrefConstants.INSTAUSERNAME, "" + data.getString("insta_username"));
                    mprefManager.setString(PrefConstants.ADDRESS, "" + data.getString("address"));
                    mprefManager.setString(PrefConstants.COMPANY, "" + data.getString("business_company"));
                    mprefManager.setString(PrefConstants.DESIGNATION, "" + data.getString("business_designation"));
                    mprefManager.setString(PrefConstants.INTERESTS, "" + data.getString("business_tags"));
                    mprefManager.setString(PrefConstants.PHOTOURL, "" + data.getString("photo"));
                    mprefManager.setString(PrefConstants.INSTAID, "" + data.getString("insta_userid"));
                    mprefManager.setString(PrefConstants.BIO, "" + data.getString("bio"));
                    mprefManager.setString(PrefConstants.SKILLS, "" + data.getString("skills"));
                    mprefManager.setString(PrefConstants.GOOGLE_ID, "" + data.getString("google_id"));
                    if(data.has("google_photo"))
                        mprefManager.setString(PrefConstants.GOOGLE_PHOTO_URL, "" + data.getString("google_photo"));

                    progressDialog.dismiss();
                    openHomePage();

                } else {

                    // A response without "data" is reported as a wrong code.
                    progressDialog.dismiss();
                    Toast.makeText(this, "Incorrect OTP" , Toast.LENGTH_SHORT).show();

                }


            } catch (JSONException e) {
                e.printStackTrace();
                mprefManager.setString(PrefConstants.SESSION, "false");
                progressDialog.dismiss();
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onError(int apiId, String error) {

        // A failure of either request only closes the progress dialog; no message is shown.
        if (apiId == 2019) {
            progressDialog.dismiss();
        } else if (apiId == 2020) {
            progressDialog.dismiss();
        }

    }

    private void getOTP(String mobile) {
        // Id 2019 identifies this request in the callbacks; NetworkRequestParam builds the
        // parameters from the key string and the number.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2019, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getOTPNew("YOUR_OTP_API_KEY", mobile);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/dologin?", reqParam);
    }


    private void getLoginInfo(String username,String otp) {
        // Id 2020 identifies this request in the callbacks; the parameters carry the number as
        // username together with the entered code.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2020, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getLoginInfoNew("YOUR_LOGIN_API_KEY", username,otp);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/getlogininfo?", reqParam);
    }

    private void openHomePage(){

        Intent intent =new Intent(OTPVerification.this,HomePage.class);
        // CLEAR_TASK together with NEW_TASK starts HomePage as the only activity on a new task, so
        // Back cannot return to this screen or any earlier one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void requestPermission(String strPermission,int perCode,Context _c,Activity _a){

        // Requests the permission only when the system says no rationale is needed; when a
        // rationale should be shown, nothing is requested.
        if(!ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)){
            ActivityCompat.requestPermissions(_a, new String[]{strPermission},perCode);
        }

    }

    public static boolean checkPermission(String strPermission,Context _c,Activity _a){

        // True only when the permission is granted for the given context.
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_SMS:

                // An empty result array, as when the request is interrupted, is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
