/*
 * Asks the user for a four-character code to confirm attendance at an event and sends it to the
 * server. Along with the code, the request carries the user id and the last latitude and longitude
 * kept in PrefManager, and the event id taken from the dialog arguments. Only a reply with status
 * "1" reaches the listener through onOTPSuccess. Other replies and failures show a toast and leave
 * the dialog open.
 */
package com.prinotix.banner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_iam_attening.GetIAmAttending;
import com.prinotix.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint warning is suppressed because of the constructor that takes a listener. If the
 * framework recreates this dialog, it uses the no-argument constructor, and initialise then takes
 * the target fragment, or else the activity, as the listener.
 */
@SuppressLint("ValidFragment")
public class AttendCodeDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Holds the AlertDialog that onCreateDialog builds and returns.
     */
    Dialog dialog;
    EditText otp;
    Button submit;
    PrefManager mprefManager;
    OnAttendOTPSuccessListener onAttendOTPSuccessListener;
    String EVENT_ID;

    /**
     * The framework uses this constructor when it recreates the dialog, and in that case the
     * listener is looked up in initialise.
     */
    public AttendCodeDialog(){}

    public AttendCodeDialog(OnAttendOTPSuccessListener onAttendOTPSuccessListener){
        this.onAttendOTPSuccessListener = onAttendOTPSuccessListener;
    }

    private void initialise(View v){
        if (onAttendOTPSuccessListener == null) {
            // The cast throws ClassCastException if the target fragment or the activity does not
            // implement OnAttendOTPSuccessListener.
            onAttendOTPSuccessListener = (OnAttendOTPSuccessListener) (getTargetFragment() != null ? getTargetFragment() : getActivity());
        }
        // The caller must set arguments with an "eventId" string before showing the dialog, since
        // getArguments is read here without a null check.
        EVENT_ID = getArguments().getString("eventId");
        mprefManager = new PrefManager(getContext());
        otp = (EditText) v.findViewById(R.id.attend_OTP);
        submit = (Button) v.findViewById(R.id.attend_submitBtn);
        submit.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_attend_code_dialog,null);
        initialise(v);
        ab.setView(v);
        dialog = ab.create();
        return dialog;
    }

    private void sendOtp(String eventId, String OTP){
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // PrefManager supplies "" for a user id or coordinate that has not been stored.
        Call<GetIAmAttending> call = apiService.iamAttendingSendOTP("YOUR_GOOGLE_API_KEY","YOUR_API_KEY",
                mprefManager.getString(PrefConstants.USERID,""), eventId,mprefManager.getString(PrefConstants.LATITUDE,""),
                mprefManager.getString(PrefConstants.LONGITUDE,""), OTP);
        call.enqueue(new Callback<GetIAmAttending>() {
            @Override
            public void onResponse(Call<GetIAmAttending> call, Response<GetIAmAttending> response) {
                GetIAmAttending obj = response.body();
                // Only a status of "1" notifies the listener. Any other status shows the server's
                // data as a toast; an error status with no body is a failure.
                if(obj == null){
                    onFailure(call, null);
                }else if(obj.getStatus().equals("1")){
                    onAttendOTPSuccessListener.onOTPSuccess();
                }else{
                    Toast.makeText(getContext(), ""+obj.getData(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetIAmAttending> call, Throwable t) {
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == submit){
            // After trimming, the text must be exactly four characters long; only its length is
            // checked, not whether it holds digits.
            if(otp.getText().toString().trim().length()==4){
                sendOtp(EVENT_ID,otp.getText().toString().trim());
            }else{
                Toast.makeText(getContext(), "Please type a valid OTP", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Implemented by the host that shows the dialog; within this class, onOTPSuccess is called
     * only after the server returns status "1".
     */
    public interface OnAttendOTPSuccessListener{
        void onOTPRequested();
        void onOTPSuccess();
    }
}
