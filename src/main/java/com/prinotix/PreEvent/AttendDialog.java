/*
 * Builds a yes/no AlertDialog. Yes starts one iamAttending call, which shows a ProgressDialog and
 * sends the stored user id and coordinates together with the event id. It then toasts the reply's
 * data and calls the listener when the reply asks for a code. No only closes the dialog. The
 * call's state (preferences, context, progress dialog) lives in fields set in onCreateDialog, so
 * iAmAttending can only run after it.
 */
package com.prinotix.PreEvent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.prinotix.banner.AttendCodeDialog;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_iam_attening.GetIAmAttending;
import com.prinotix.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks whether the user attends the event given under "event_id" and tells the server. When the
 * server asks for a code (type "1"), the listener is asked to open AttendCodeDialog. When the
 * framework makes this dialog again, the target fragment is the listener.
 */
@SuppressLint("ValidFragment")
public class AttendDialog extends DialogFragment {
    /**
     * Set by the one-argument constructor for a fresh dialog. After the framework recreates the
     * dialog through the empty constructor, it stays null until onCreateDialog takes the target
     * fragment.
     */
    AttendCodeDialog.OnAttendOTPSuccessListener onAttendOTPSuccessListener;
    PrefManager mprefManager;
    ProgressDialog progressDialog;
    Context context;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, for example after
     * a configuration change.
     */
    public AttendDialog() {}

    public AttendDialog(AttendCodeDialog.OnAttendOTPSuccessListener onAttendOTPSuccessListener) {
        this.onAttendOTPSuccessListener = onAttendOTPSuccessListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must hold event_id; a dialog shown without any arguments throws here.
        final String eventId = getArguments().getString("event_id");
        if (onAttendOTPSuccessListener == null) {
            // The cast throws a ClassCastException when the target fragment does not implement the
            // listener; with no target set, the listener stays null.
            onAttendOTPSuccessListener = (AttendCodeDialog.OnAttendOTPSuccessListener) getTargetFragment();
        }
        // The reply arrives after this dialog is gone, so it reports through the activity.
        context = getActivity();
        mprefManager = new PrefManager(context);
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setMessage("Are you attending this event?");
        ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A button click dismisses the AlertDialog, so the request and its callbacks use
                // only the fields captured above.
                iAmAttending(eventId);
            }
        });
        // A null listener makes the No button just dismiss the dialog.
        ab.setNegativeButton("No", null);
        return ab.create();
    }

    private void iAmAttending(String eventId) {
        // The ProgressDialog is built on the activity, not on this dialog, so it can stay up after
        // this dialog has closed.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Latitude and longitude come from preferences as strings, empty when none were stored,
        // and not from a fresh location fix.
        Call<GetIAmAttending> call = apiService.iamAttending("YOUR_GOOGLE_API_KEY", "YOUR_API_KEY",
                mprefManager.getString(PrefConstants.USERID, ""), eventId,
                mprefManager.getString(PrefConstants.LATITUDE, ""),
                mprefManager.getString(PrefConstants.LONGITUDE, ""));
        call.enqueue(new Callback<GetIAmAttending>() {
            @Override
            public void onResponse(Call<GetIAmAttending> call, Response<GetIAmAttending> response) {
                // The spinner is dismissed before the body is inspected.
                progressDialog.dismiss();
                GetIAmAttending obj = response.body();
                // An error status has no body: it is a failure.
                if (obj == null) {
                    // A missing body goes through onFailure with a null Throwable, so it shows the
                    // same message; onFailure never reads t.
                    onFailure(call, null);
                    return;
                }
                // Concatenating with the empty string turns the data into text, so a null data
                // shows as "null" instead of throwing.
                Toast.makeText(context, "" + obj.getData(), Toast.LENGTH_SHORT).show();
                // Only the exact string "1" asks for a code, so a value such as "01" or " 1" does
                // not match and the flow ends after the toast.
                if (obj.getType().equals("1")) {
                    onAttendOTPSuccessListener.onOTPRequested();
                }
            }

            @Override
            public void onFailure(Call<GetIAmAttending> call, Throwable t) {
                progressDialog.dismiss();
                // One message covers network errors, conversion errors and replies without a body.
                Toast.makeText(context, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
