/*
 * Shows the outcome of a payment, chosen by the "booking_status" extra. For "success" it reads the
 * booking and payment ids, sends an asynchronous capture request, and shows the success body at
 * once. When the request answers, the response fills in the ticket details and a QR image, and the
 * loading panel gives way to a generated or error panel. Any other status shows the failure body,
 * where retry returns to the previous screen and cancel goes to HomePage. A pending display mode
 * also exists, using the same image, text and button views.
 */
package com.prinotix.bookingTicket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.HomePage;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.ticketingAPI.CapturePaymentDatas;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentStatus extends AppCompatActivity {
    LinearLayout payment_layout_success;
    LinearLayout payment_layout_failure;
    LinearLayout payment_layout_pending;
    ImageView payment_status_image;
    TextView payment_status_text;
    LinearLayout payment_status_btn;
    TextView payment_status_button_text;
    TextView ticket_eventName;
    TextView ticket_venue;
    TextView ticket_catName;
    TextView ticket_time;
    TextView ticket_date;
    TextView ticket_ticketCount;
    TextView ticket_paymentId;
    TextView emailId;
    /**
     * Only the exact string "success" selects the success path; otherwise BOOKING_ID and
     * PAYMENT_ID stay null.
     */
    String BOOKING_STATUS;
    String BOOKING_ID;
    String PAYMENT_ID;
    LinearLayout ticketGenerating;
    LinearLayout ticketGenerated;
    LinearLayout ticketGeneratingError;
    LinearLayout generated_ticket;
    /**
     * Supplies the session id sent with the capture request.
     */
    PrefManager prefManager;
    ImageView qr_code;

    private void initialise() {
        emailId = (TextView) findViewById(R.id.payment_status_email);
        ticketGenerating = (LinearLayout) findViewById(R.id.payment_status_generating_loading);
        ticketGenerated = (LinearLayout) findViewById(R.id.payment_status_generating_finish);
        ticketGeneratingError = (LinearLayout) findViewById(R.id.payment_status_generating_error);
        generated_ticket = (LinearLayout) findViewById(R.id.payment_status_generated_ticket_layout);
        prefManager = new PrefManager(this);
        payment_layout_failure = (LinearLayout) findViewById(R.id.payment_status_body_failure);
        payment_layout_success = (LinearLayout) findViewById(R.id.payment_status_body_success);
        payment_layout_pending = (LinearLayout) findViewById(R.id.payment_status_body_pending);
        payment_status_image = (ImageView) findViewById(R.id.payment_status_image);
        payment_status_text = (TextView) findViewById(R.id.payment_status_text);
        payment_status_btn = (LinearLayout) findViewById(R.id.payment_status_button);
        payment_status_button_text = (TextView) findViewById(R.id.payment_status_button_text);
        ticket_eventName = (TextView) findViewById(R.id.payment_status_event_name);
        ticket_venue = (TextView) findViewById(R.id.payment_status_venue);
        ticket_catName = (TextView) findViewById(R.id.payment_status_cat_name);
        ticket_time = (TextView) findViewById(R.id.payment_status_time);
        ticket_date = (TextView) findViewById(R.id.payment_status_date);
        ticket_ticketCount = (TextView) findViewById(R.id.payment_status_ticket_count);
        ticket_paymentId = (TextView) findViewById(R.id.payment_status_payment_id);
        qr_code = (ImageView) findViewById(R.id.payment_status_qrcode);


        BOOKING_STATUS = getIntent().getStringExtra("booking_status");

        // The ids are read only here, since only the success path sends them to the server.
        if (BOOKING_STATUS.equals("success")) {
            BOOKING_ID = getIntent().getStringExtra("booking_id");

            PAYMENT_ID = getIntent().getStringExtra("payment_id");
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_payment_status);

        // initialise must run before the branch because it sets BOOKING_STATUS and looks up every
        // view that setSuccess and setFailure change.
        initialise();

        if (BOOKING_STATUS.equals("success")) {

            // capturePayment only enqueues the request and returns, so setSuccess runs before any
            // response arrives; the callbacks fill in the ticket views later.
            capturePayment(BOOKING_ID, PAYMENT_ID);
            setSuccess();

        } else {
            setFailure();
        }
    }

    /**
     * Shows only the success body, hides the pending and failure bodies, and makes the shared
     * button go to HomePage.
     */
    private void setSuccess() {
        payment_status_image.setImageResource(R.drawable.status_success);
        payment_status_text.setText("Your Payment is Successful");
        payment_status_text.setTextColor(Color.parseColor("#3cb54b"));
        payment_status_button_text.setText("OK");
        payment_layout_success.setVisibility(View.VISIBLE);
        payment_layout_pending.setVisibility(View.GONE);
        payment_layout_failure.setVisibility(View.GONE);


        payment_status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomePage.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if HomePage is already in the back stack, the
                // activities above it, including this one, are closed and that instance is brought
                // forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
    }

    /**
     * The failure body has its own retry and cancel buttons, so the shared button text is hidden
     * instead of relabelled.
     */
    private void setFailure() {
        Button payment_retry;
        Button payment_cancel;
        payment_retry = (Button) findViewById(R.id.payment_failure_retry_btn);
        payment_cancel = (Button) findViewById(R.id.payment_failure_cancel_btn);
        payment_status_image.setImageResource(R.drawable.status_failure);
        payment_status_text.setText("Your Payment was not Completed");
        payment_status_text.setTextColor(Color.parseColor("#d33030"));
        payment_layout_success.setVisibility(View.GONE);
        payment_layout_pending.setVisibility(View.GONE);
        payment_layout_failure.setVisibility(View.VISIBLE);
        payment_status_button_text.setVisibility(View.GONE);


        payment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomePage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        payment_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen returns to whichever activity started it, so the user can
                // try paying again.
                finish();
            }
        });
    }

    /**
     * Same layout switching as setSuccess, but with the pending body, and its HomePage intent
     * carries no "EXIT" extra.
     */
    private void setPending() {
        payment_status_image.setImageResource(R.drawable.status_pending);
        payment_status_text.setText("Your Payment is Pending");
        payment_status_text.setTextColor(Color.parseColor("#ff9a03"));
        payment_layout_success.setVisibility(View.GONE);
        payment_layout_pending.setVisibility(View.VISIBLE);
        payment_layout_failure.setVisibility(View.GONE);
        payment_status_button_text.setText("Ok");
        payment_status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomePage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

    }

    /**
     * Sends the booking and payment ids as a form map with "new" set to "1", passing the stored
     * session id (or "" if none is stored) as a separate argument. Retrofit's enqueue runs the
     * request off the main thread and delivers the callbacks back on Android's main thread, so
     * they may update views directly.
     */
    private void capturePayment(String id, String paymentId) {
        Map<String, String> capturePayment = new HashMap<>();
        capturePayment.put("skey", "YOUR_SKEY");
        capturePayment.put("booking_id", id);
        capturePayment.put("payment_id", paymentId);
        capturePayment.put("new", "1");


        RetrofitApiServices apiService = RetrofitApiManager.getClientWithOutBaseUrl().create(RetrofitApiServices.class);
        Call<CapturePaymentDatas> call = apiService.capturePayment(prefManager.getString(PrefConstants.SESSION_ID, ""), capturePayment);
        call.enqueue(new Callback<CapturePaymentDatas>() {
            @Override
            public void onResponse(Call<CapturePaymentDatas> call, Response<CapturePaymentDatas> response) {
                // Retrofit gives a null body for non-2xx responses or an empty body, which is
                // treated the same as a network failure.
                CapturePaymentDatas obj = response.body();

                // No body (e.g. server error): show the ticket error state
                if (obj == null) {
                    ticketGenerating.setVisibility(View.GONE);
                    ticketGeneratingError.setVisibility(View.VISIBLE);
                    // The ticket area is shown in both outcomes; the generated or error panel
                    // inside it tells which one happened.
                    generated_ticket.setVisibility(View.VISIBLE);
                    return;
                }

                ticket_eventName.setText(obj.getEventName());
                ticket_venue.setText(obj.getVenueName());
                ticket_date.setText(obj.getCreatedAt());
                ticket_time.setText(obj.getCreatedAt());
                String ticket_count = obj.getNoOfTickets();
                ticket_ticketCount.setText(ticket_count);
                emailId.setText("Your ticket has been mailed to " + obj.getEmail());
                String paymentId = obj.getPaymentId();
                ticket_paymentId.setText(paymentId);
                // The QR image is fetched from a chart web service with the returned payment id as
                // its content, at 100 by 100 pixels. Picasso loads it asynchronously into qr_code.
                String qr_codeURL = "https://chart.googleapis.com/chart?chs=100x100&cht=qr&chl=" + paymentId + "&choe=UTF-8";
                Picasso.with(PaymentStatus.this).load(qr_codeURL).into(qr_code);


                // Debug logging of each response field under one tag.
                Log.d("paymentresponse :", "status :" + obj.getStatus());
                Log.d("paymentresponse :", "paymentId :" + obj.getPaymentId());
                Log.d("paymentresponse :", "venueName :" + obj.getVenueName());
                Log.d("paymentresponse :", "eventName :" + obj.getEventName());
                Log.d("paymentresponse :", "eventId :" + obj.getEventId());
                Log.d("paymentresponse :", "bookingId :" + obj.getBookingId());
                Log.d("paymentresponse :", "email :" + obj.getEmail());
                Log.d("paymentresponse :", "ticketCount :" + obj.getNoOfTickets());
                Log.d("paymentresponse :", "captured :" + obj.getCaptured());
                Log.d("paymentresponse :", "created :" + obj.getCreatedAt());


                // Panels are switched only after all fields are filled, so the ticket never
                // appears half populated.
                ticketGenerating.setVisibility(View.GONE);
                ticketGenerated.setVisibility(View.VISIBLE);
                generated_ticket.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<CapturePaymentDatas> call, Throwable t) {
                // The "" + prefix makes a null message log as "null" instead of passing null to
                // Log.d.
                Log.d("error999", "" + t.getMessage());
                ticketGenerating.setVisibility(View.GONE);
                ticketGeneratingError.setVisibility(View.VISIBLE);
                generated_ticket.setVisibility(View.VISIBLE);
            }
        });

    }
}
