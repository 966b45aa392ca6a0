/*
 * Edits the primary contact's name, email, phone and country code, and returns the edited values
 * to the calling screen. initialise fills the form from the intent extras. The update button shows
 * a progress dialog and sends the form through Retrofit with the stored session id. When the
 * server answers, the entered values go back as RESULT_OK and the screen closes.
 */
package com.prinotix.bookingTicket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.utils.PrefManager;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UpdatePrimaryDetails extends AppCompatActivity implements View.OnClickListener {

    LinearLayout backBtn, updateBtn;
    EditText fullName, email, phone, code;
    String PRIMARY_NAME, PRIMARY_EMAIL, PRIMARY_MOBILE;
    int PRIMARY_CODE;
    CountryCodePicker countryCodePicker;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    private void initialise() {
        progressDialog = new ProgressDialog(this);
        prefManager = new PrefManager(this);
        backBtn = (LinearLayout)findViewById(R.id.update_user_backbutton);
        updateBtn = (LinearLayout)findViewById(R.id.update_user_info_update_btn);
        fullName = (EditText)findViewById(R.id.user_info_update_fullname);
        email = (EditText)findViewById(R.id.user_info_update_email);
        phone = (EditText)findViewById(R.id.user_info_update_phone);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.primary_details_code);
        PRIMARY_NAME = getIntent().getStringExtra("primaryName");
        PRIMARY_EMAIL = getIntent().getStringExtra("primaryEmail");
        PRIMARY_MOBILE = getIntent().getStringExtra("primaryMobile");
        // The caller must pass primaryCode as a decimal string. A missing or non-numeric value
        // makes parseInt throw, and the screen fails to open.
        PRIMARY_CODE = Integer.parseInt(getIntent().getStringExtra("primaryCode"));
        fullName.setText(PRIMARY_NAME);
        email.setText(PRIMARY_EMAIL);
        phone.setText(PRIMARY_MOBILE);
        // The picker is set from the numeric calling code, not from a country name.
        countryCodePicker.setCountryForPhoneCode(PRIMARY_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_update_primary_details);
        initialise();
        backBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
    }

    private void updateUserDetailsAPi(){
        // Values are read from the views when the request is sent. onResponse reads the views
        // again, so edits made while the request is pending are returned but were not sent.
        Map<String, String> primaryDatas = new HashMap<>();
        primaryDatas.put("skey", "YOUR_API_SKEY");
        primaryDatas.put("primary_name", fullName.getText().toString());
        primaryDatas.put("country_code", ""+countryCodePicker.getSelectedCountryCode());
        primaryDatas.put("primary_email", ""+email.getText().toString());
        primaryDatas.put("primary_phone", ""+phone.getText().toString());
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The session id comes from preferences and is empty when none is stored.
        Call<SendChat> call = apiService.updatePrimaryDetails(prefManager.getString(PrefConstants.SESSION_ID, ""), primaryDatas);
        call.enqueue(new retrofit2.Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                progressDialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("primaryName",fullName.getText().toString());
                returnIntent.putExtra("primaryEmail",email.getText().toString());
                returnIntent.putExtra("primaryMobile",phone.getText().toString());
                // The country code is read from the picker again, not taken from PRIMARY_CODE, so
                // a changed selection is returned.
                returnIntent.putExtra("primaryCode",countryCodePicker.getSelectedCountryCode());
                setResult(RESULT_OK,returnIntent);
                finish();

            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                // On a network failure the dialog is dismissed and the screen stays open with the
                // form intact, so the user can tap update again.
                progressDialog.dismiss();
                Toast.makeText(UpdatePrimaryDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn){
            finish();
        }else if (v == updateBtn){
            // The dialog is shown before sending and dismissed in both callbacks.
            progressDialog.setMessage("Updating...");
            progressDialog.show();
            updateUserDetailsAPi();
        }
    }
}
