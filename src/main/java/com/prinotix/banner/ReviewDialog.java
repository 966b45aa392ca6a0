/*
 * Builds an alert dialog around a layout with two rating bars, a comment box and a submit button,
 * then posts the review through the Retrofit service. onClick checks that both ratings are set,
 * drops their fractions and passes them with the trimmed comment to submitReview. submitReview
 * shows a progress dialog while the call runs asynchronously. A reply with status "1" thanks the
 * user and closes the dialog, and any other status shows the server's message and leaves the
 * dialog open.
 */
package com.prinotix.banner;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user rate the event (two ratings and a comment) and sends the review.
 */
public class ReviewDialog extends DialogFragment implements View.OnClickListener {
    RatingBar rating1, rating2;
    EditText comment;
    Button submit;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    Context context;

    /**
     * An empty public constructor lets the fragment manager recreate the dialog.
     */
    public ReviewDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because the toasts and the Retrofit callback need a context after
        // onCreateDialog returns.
        context = getActivity();
        prefManager = new PrefManager(context);
        // Inflated with no parent because AlertDialog.Builder attaches the view through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_review_dialog, null);
        rating1 = (RatingBar) v.findViewById(R.id.review_rating1);
        rating2 = (RatingBar) v.findViewById(R.id.review_rating2);
        comment = (EditText) v.findViewById(R.id.review_comment);
        submit = (Button) v.findViewById(R.id.review_submitBtn);
        submit.setOnClickListener(this);
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setView(v);
        return ab.create();
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            // A bar at 0 counts as unrated, so both bars must be above zero before anything is
            // sent.
            if (rating1.getRating() == 0 || rating2.getRating() == 0) {
                Toast.makeText(context, "Please rate the event", Toast.LENGTH_SHORT).show();
            } else {
                // The int cast drops any fraction, so a 3.5-star rating is sent as "3".
                submitReview("" + (int) rating1.getRating(), "" + (int) rating2.getRating(), comment.getText().toString().trim());
            }
        }
    }

    private void submitReview(String ratingOne, String ratingTwo, String com) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<SendChat> call = apiService.submitReview("YOUR_GOOGLE_API_KEY", "YOUR_API_KEY",
                prefManager.getString(PrefConstants.USERID, ""), "27564", ratingOne, ratingTwo, com);
        // enqueue runs the call in the background and delivers both callbacks on the main thread,
        // so they can touch the views.
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                progressDialog.dismiss();
                if (response.body().getStatus().equals("1")) {
                    Toast.makeText(context, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                progressDialog.dismiss();
                // Network and conversion failures end here with a generic message, and the dialog
                // stays open.
                Toast.makeText(context, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
