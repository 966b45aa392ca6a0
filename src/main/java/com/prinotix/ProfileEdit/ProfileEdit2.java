/*
 * Lets the user edit email, address, gender and date of birth, while the mobile number is only
 * shown here and is changed on another screen. initialize loads the cached values from PrefManager
 * into the T-prefixed fields and finds the views. update_profile_details copies those fields into
 * the form, and onClick gathers the edits and calls updateUser. The request callbacks show a
 * progress dialog; on success they write the edited values back to preferences and close, and on
 * error the screen stays open. The T-prefixed fields are the shared state: they are loaded at
 * start, overwritten by the form and the date picker, and saved after success.
 */
package com.prinotix.ProfileEdit;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ProfileEdit2 extends AppCompatActivity implements View.OnClickListener,HttpConnectionCallBack{
    LinearLayout backbtn;
    RadioGroup rg;
    RadioButton rb,rbMale,rbFemale;
    Button save;
    TextView dob_button,phone;
    EditText email,addressLine;
    PrefManager mprefManager;
    ProgressDialog progressDialog;
    String TUname,TEmail,TAddress,TGender,TDob;
    ImageView mobile_edit;

    /**
     * The picker month is zero-based, so one is added. Choosing 5 March 2000 gives year 2000,
     * monthOfYear 2 and day 5, and stores the unpadded "5/3/2000" in TDob, which is the value sent
     * and saved.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            TDob = String.valueOf(dayOfMonth)+"/"+String.valueOf(monthOfYear+1)+"/"+String.valueOf(year);
            Log.d("yyyyTdobA",""+TDob);
            dob_button.setText(TDob);
        }
    };

    /**
     * Parses a day/month/year string and formats it back with the same pattern, which zero-pads
     * the day and month: "5/3/2000" becomes "05/03/2000". A ParseException is only printed.
     */
    public String convertDate(String date) {
        Log.d("yyyyTdobB",""+date);
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date myDate = null;
        try {
            myDate = newDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("yyyyTdobC",""+myDate);
        newDateFormat.applyPattern("dd/MM/yyyy");
        String myDateString = newDateFormat.format(myDate);

        return myDateString;
    }

    /**
     * Must run after setContentView, because every findViewById here searches that layout. Each
     * cached string defaults to "" when its key is absent, and TUname is loaded from the MOBILE
     * key.
     */
    public void initialize(){
        mprefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);

        TUname = mprefManager.getString(PrefConstants.MOBILE,"");
        TEmail = mprefManager.getString(PrefConstants.EMAILID,"");
        TAddress = mprefManager.getString(PrefConstants.ADDRESS,"");
        TGender = mprefManager.getString(PrefConstants.GENDER,"");
        TDob = mprefManager.getString(PrefConstants.DOB,"");
        Log.d("yyyyTdobE",""+TDob);

        backbtn = (LinearLayout) findViewById(R.id.editprofile2_backbtn);
        rg = (RadioGroup) findViewById(R.id.radiogroup_profile);
        save = (Button) findViewById(R.id.savebtn_profile2);
        dob_button = (TextView) findViewById(R.id.dobbutton_profile);
        email = (EditText) findViewById(R.id.email_profile);
        phone = (TextView) findViewById(R.id.profile_mobile_number);
        addressLine=(EditText) findViewById(R.id.profile_adressline);
        mobile_edit = (ImageView) findViewById(R.id.profile_mobile_edit);
        rbMale = (RadioButton) findViewById(R.id.radioButton_male);
        rbFemale = (RadioButton) findViewById(R.id.radioButton_female);

    }

    public void update_profile_details(){
        email.setText(TEmail);
        phone.setText(TUname);
        addressLine.setText(TAddress);
        // The match is exact and case-sensitive, so any other stored value leaves both radio
        // buttons unchecked.
        if (TGender.equals("Male")){
            rbMale.setChecked(true);
        }else if (TGender.equals("Female")){
            rbFemale.setChecked(true);
        }

        // An empty date or "01/01/1970" is treated as unset and shows the placeholder label
        // instead.
        if(!TDob.equals(null) && !TDob.equals("") && !TDob.equals("01/01/1970")){
            dob_button.setText(convertDate(TDob));
        }else{
            dob_button.setText(" Date of Birth");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
        setContentView(R.layout.activity_profile_edit2);
        // The order matters: initialize needs the content view, and update_profile_details needs
        // the fields and views it sets up. Both run before the listeners are attached.
        initialize();
        update_profile_details();
        mobile_edit.setOnClickListener(this);
        dob_button.setOnClickListener(this);
        save.setOnClickListener(this);
        backbtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The number may have changed on OTPPage.
        phone.setText(mprefManager.getString(PrefConstants.MOBILE,""));
    }

    /**
     * Passes today's month and day, with the year minus 26, as fragment arguments and registers
     * ondate, so a chosen date lands in TDob and on dob_button.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Start the dialog at today's date, 26 years back
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR)-26);
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */

        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "Date Picker");
    }

    @Override
    public void onClick(View v) {
        if(v==dob_button){
            showDatePicker();
        }else if(v==save){
            // The phone text goes into TUname only so it can be saved to preferences after
            // success; updateUser does not send it.
            TUname = phone.getText().toString();
            TEmail = email.getText().toString();
            TAddress = addressLine.getText().toString();
            int radio_id = rg.getCheckedRadioButtonId();
            rb = (RadioButton) findViewById(radio_id);

            // With nothing checked the id is -1 and rb is null, so rb is read only in the else
            // branch, where the checked button's label becomes TGender.
            if (rg.getCheckedRadioButtonId() == -1)
            {
                TGender = "";
            }
            else
            {
                TGender = rb.getText().toString();
            }

            // TDob is the last date picked, or the stored value if the picker was not used.
            updateUser(mprefManager.getString(PrefConstants.USERID,""),TEmail,TAddress,TGender,TDob);

        }else if (v == backbtn){
            finish();
        }else if(v==mobile_edit){
            Intent in = new Intent(this,UpdateMobileNumber.class);
            startActivity(in);
        }
    }

    private void updateUser(String userID,String emailID,String address,String genders,String dobs) {
        // onReqSend, onSuccess and onError act only when apiId is 1002, the same id given to the
        // manager here.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1002,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.updateProfile_Card(userID,emailID,address,genders,dobs);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/update_user?",reqParam);
    }

    @Override
    public void onReqSend(int apiId) {
        if(apiId==1002){
            progressDialog.setMessage("Updating Profile...");
            // Cancelable, so the back key can hide the dialog; dismissing it does not stop the
            // request in this code.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        // Preferences are written only here, after the server reply, so the cache that initialize
        // reads changes only on success. The response body is not read.
        if(apiId==1002){
            progressDialog.dismiss();
            mprefManager.setString(PrefConstants.MOBILE,TUname);
            mprefManager.setString(PrefConstants.EMAILID,TEmail);
            mprefManager.setString(PrefConstants.ADDRESS,TAddress);
            mprefManager.setString(PrefConstants.GENDER,TGender);
            Log.d("yyyyTdobD",""+TDob);
            mprefManager.setString(PrefConstants.DOB,TDob);
            Toast.makeText(this,"Profile Updated",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onError(int apiId, String error) {
        // Nothing is saved and the screen stays open, so the form keeps the edits for a retry.
        if(apiId==1002){
            progressDialog.dismiss();
            Toast.makeText(this,"Something went wrong, Please try again later",Toast.LENGTH_SHORT).show();
        }
    }
}
