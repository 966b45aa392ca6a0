/*
 * Shows a booking's price breakdown, lets the user apply or remove a coupon, and takes payment
 * through Razorpay Checkout. initialise copies the booking, contact and amount extras from the
 * launching Intent into fields and sets the currency labels. Each coupon call is a Retrofit
 * request keyed by the stored session id; a non-null response overwrites GRANDTOTAL, PAY_AMOUNT
 * and the breakdown views. startPayment reads those two fields when Pay is tapped, so the latest
 * coupon response decides the charge. Razorpay then calls onPaymentSuccess or onPaymentError,
 * which open PaymentStatus and close this screen.
 */
package com.prinotix.razorPay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.bookingTicket.CouponCodeList;
import com.prinotix.bookingTicket.PaymentStatus;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI;
import com.prinotix.utils.PrefManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends Activity implements PaymentResultListener, View.OnClickListener{
    private static final String TAG = PaymentActivity.class.getSimpleName();
    String BOOKING_ID ,CATAGORY,PRIMARY_NAME,PRIMARY_PHONE,PRIMARY_EMAIL;
    /**
     * Amounts are held as strings. GRANDTOTAL is the figure shown to the user and PAY_AMOUNT is
     * the figure charged; both start from Intent extras and each coupon response replaces them.
     */
    String DISPLAY_AMOUNT,PAY_AMOUNT,GRANDTOTAL,CURRENCY_TYPE;
    TextView processingFee,gstOnTicket,gstOnFees,totalAmount,discountAmount,grandTotal,payBtnText,coupon_text,currency_tv,currency_tv1,currency_tv2,currency_tv3,currency_tv4,currency_tv5;
    LinearLayout couponReview,backBtn,coupon_remove_btn,payNowbtn,coupon_unselected_layout,coupon_selected_layout;
    PrefManager prefManager;
    /**
     * Request code for the coupon picker, checked again in onActivityResult; any value works as
     * long as both places read this field.
     */
    int ACTION_ADD_COUPON=2346;
    ProgressDialog progressDialog;
    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * activity_payment layout.
     */
    private void initialise() {
        progressDialog=new ProgressDialog(this);
        payNowbtn=(LinearLayout)findViewById(R.id.razor_paynow_btn);
        totalAmount=(TextView)findViewById(R.id.activity_payment_totalAmount);
        discountAmount=(TextView)findViewById(R.id.activity_payment_discountAmount);
        gstOnTicket=(TextView)findViewById(R.id.activity_payment_gstOnTickets);
        gstOnFees=(TextView)findViewById(R.id.activity_payment_gstOnFees);
        processingFee=(TextView)findViewById(R.id.activity_payment_processingFees);
        grandTotal=(TextView)findViewById(R.id.activity_payment_grandTotal);
        payBtnText=(TextView)findViewById(R.id.activity_payment_paynowBtn);
        couponReview=(LinearLayout)findViewById(R.id.coupon_applied_review);
        backBtn=(LinearLayout)findViewById(R.id.razor_backbutton);
        coupon_selected_layout=(LinearLayout)findViewById(R.id.razor_coupon_selected_layout);
        coupon_unselected_layout=(LinearLayout)findViewById(R.id.razor_coupon_unselected_layout);
        coupon_remove_btn=(LinearLayout)findViewById(R.id.razor_coupon_remove);
        coupon_text=(TextView)findViewById(R.id.razor_coupon_text);
        currency_tv=(TextView)findViewById(R.id.paymentActivity_currency);
        currency_tv1=(TextView)findViewById(R.id.paymentActivity_currency1);
        currency_tv2=(TextView)findViewById(R.id.paymentActivity_currency2);
        currency_tv3=(TextView)findViewById(R.id.paymentActivity_currency3);
        currency_tv4=(TextView)findViewById(R.id.paymentActivity_currency4);
        currency_tv5=(TextView)findViewById(R.id.paymentActivity_currency5);
        prefManager = new PrefManager(this);
        backBtn.setOnClickListener(this);
        coupon_remove_btn.setOnClickListener(this);
        coupon_unselected_layout.setOnClickListener(this);
        payNowbtn.setOnClickListener(this);
        BOOKING_ID=getIntent().getStringExtra("bookingId");
        CURRENCY_TYPE=getIntent().getStringExtra("currency_type");
        GRANDTOTAL=getIntent().getStringExtra("grandTotal");
        PRIMARY_NAME=getIntent().getStringExtra("primaryName");
        PRIMARY_PHONE=getIntent().getStringExtra("primaryPhone");
        PRIMARY_EMAIL=getIntent().getStringExtra("primaryEmail");
        PAY_AMOUNT=getIntent().getStringExtra("payAmount");
        Log.d("currencyxxx",""+CURRENCY_TYPE);
        // The currency_type extra must be present; any value other than "INR" is labelled as USD.
        if(CURRENCY_TYPE.equals("INR"))
        {
            currency_tv.setText(R.string.INR);
            currency_tv1.setText(R.string.INR);
            currency_tv2.setText(R.string.INR);
            currency_tv3.setText(R.string.INR);
            currency_tv4.setText(R.string.INR);
            currency_tv5.setText(R.string.INR);
           payBtnText.setText("Pay : INR "+GRANDTOTAL);

        }else {
            currency_tv.setText(R.string.USD);
            currency_tv1.setText(R.string.USD);
            currency_tv2.setText(R.string.USD);
            currency_tv3.setText(R.string.USD);
            currency_tv4.setText(R.string.USD);
            currency_tv5.setText(R.string.USD);
            payBtnText.setText("Pay : USD "+GRANDTOTAL);
        }
        // Total and grand total both start at the grand total extra; the other breakdown rows keep
        // their layout text until a coupon response fills them.
        totalAmount.setText(GRANDTOTAL);
        grandTotal.setText(GRANDTOTAL);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initialise();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has started finishing, so it only enqueues the request. System back
        // therefore clears the session's coupon, while the on-screen backBtn just calls finish and
        // sends no request.
        removeCoupononBackPress();
    }

    /**
     * Builds the Checkout options JSON and opens the Razorpay screen; the outcome arrives later
     * through the PaymentResultListener methods on this activity.
     */
    public void startPayment() {
        Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Event Tickets");
            options.put("description", ""+PRIMARY_NAME);
            options.put("image", "https://tickets.example/images/razor_logo.png");
            // Only USD adds display_currency. The charge currency set below is always INR.
            if(CURRENCY_TYPE.equals("USD"))
            {
                options.put("display_currency", "USD");
            }

          Log.d("displayamount45656","value: "+Double.parseDouble(PAY_AMOUNT)*100);
           options.put("currency", "INR");
            // amount is passed in the smallest currency unit
            options.put("amount",Math.round(Double.parseDouble(PAY_AMOUNT)*100));
            options.put("display_amount",GRANDTOTAL);
            // The booking id is sent both as top-level order ids and inside notes, so it travels
            // with the payment record either way.
            options.put("shopping_order_id", BOOKING_ID);
            options.put("merchant_order_id", BOOKING_ID);
            Log.d("razorbookingId:",BOOKING_ID);

            JSONObject notes=new JSONObject();
            notes.put("receipt", BOOKING_ID);
            notes.put("shopping_order_id", BOOKING_ID);
            notes.put("merchant_order_id", BOOKING_ID);

            options.put("notes",notes);
           JSONObject preFill = new JSONObject();
           preFill.put("email", "" + PRIMARY_EMAIL);
           preFill.put("contact", "" + PRIMARY_PHONE);

           options.put("prefill", preFill);
            JSONObject modal = new JSONObject();
            // Passed as the string "false", not as a JSON boolean.
            modal.put("escape", "false");
            options.put("modal", modal);


            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Intent in=new Intent(PaymentActivity.this, PaymentStatus.class);
            in.putExtra("payment_id",""+razorpayPaymentID);
            in.putExtra("booking_id",BOOKING_ID);
            in.putExtra("booking_status","success");
            Log.d("payment success:","value: "+razorpayPaymentID+" bookingId :"+BOOKING_ID);
            startActivity(in);
           finish();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Intent in=new Intent(PaymentActivity.this,PaymentStatus.class);
            in.putExtra("category",CATAGORY);
            in.putExtra("booking_status","failure");
            startActivity(in);
            finish();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    @Override
    public void onClick(View v) {
        if(v==backBtn)
        {
            finish();
        }
        else if(v==coupon_unselected_layout)
        {
            Intent in=new Intent(PaymentActivity.this, CouponCodeList.class);
            startActivityForResult(in,ACTION_ADD_COUPON);
        }
        else if(v==coupon_remove_btn)
        {
            removeCoupon();
        }
        else if(v==payNowbtn)
        {
           startPayment();

    }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTION_ADD_COUPON) {
            if (resultCode == RESULT_OK) {
                String newCoupon=data.getStringExtra("newCoupon");
                Log.d("coupons:","value: "+newCoupon);
                addNewCoupon(newCoupon);
            }
        }
    }

    /**
     * Opens PaymentStatus directly without Checkout, tagging the transaction id as "zeroticket"
     * and the payment mode as "Zero Ticket", and passes PAY_AMOUNT as the total.
     */
    private void setZeroTicketTransaction() {
        Intent in=new Intent(PaymentActivity.this, PaymentStatus.class);
        in.putExtra("transaction_id","zeroticket");
        in.putExtra("total_amount",""+PAY_AMOUNT);
        Log.d("payxxx","pay :"+PAY_AMOUNT+" display : nothing");

        in.putExtra("payment_mode","Zero Ticket");
        in.putExtra("category",CATAGORY);
        in.putExtra("booking_id",BOOKING_ID);
        Log.d("razorbookingId:",BOOKING_ID);

        in.putExtra("bookingstatus","success");
        startActivity(in);
        finish();
    }
    /**
     * Shows a blocking progress dialog and sends the session id, the key string and the chosen
     * code. Retrofit on Android delivers these callbacks on the main thread, so views can be
     * updated directly.
     */
    private void addNewCoupon(final String couponCode) {
        progressDialog.setMessage("Applying Coupon..");
        progressDialog.show();
        final RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Call<SavePrimaryDataAPI>call=apiService.applyCoupon(prefManager.getString(PrefConstants.SESSION_ID, ""),"API_KEY_PLACEHOLDER",couponCode);
        call.enqueue(new Callback<SavePrimaryDataAPI>() {
            @Override
            public void onResponse(Call<SavePrimaryDataAPI> call, Response<SavePrimaryDataAPI> response) {
                progressDialog.dismiss();
                SavePrimaryDataAPI obj=response.body();
                // Retrofit gives a null body for non-2xx responses. The dialog is already
                // dismissed, and the previous totals and coupon layout stay as they were.
                if (obj == null) {
                    Toast.makeText(PaymentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                    coupon_text.setText(couponCode);
                    // Both amounts are replaced, so a later Pay tap charges the discounted
                    // PAY_AMOUNT while the button shows GRANDTOTAL.
                    GRANDTOTAL=""+obj.getGrandTotal();
                    PAY_AMOUNT=""+obj.getPayAmount();
                    // The currency label now comes from the response, not from CURRENCY_TYPE.
                    payBtnText.setText("Pay : "+obj.getCurrency()+" "+GRANDTOTAL);
                    totalAmount.setText(""+obj.getTicketPrice());
                    discountAmount.setText(""+obj.getDiscount());
                    gstOnTicket.setText(""+obj.getGstOnTicket());
                    gstOnFees.setText(""+obj.getGstOnFees());
                    processingFee.setText(""+obj.getTotalFees());
                    grandTotal.setText(""+GRANDTOTAL);
                    // Swaps the coupon area to the applied state: the review row and selected
                    // layout are shown and the add-coupon layout is hidden.
                    couponReview.setVisibility(View.VISIBLE);
                    coupon_unselected_layout.setVisibility(View.GONE);
                    coupon_selected_layout.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFailure(Call<SavePrimaryDataAPI> call, Throwable t) {
                // On a network failure the previous amounts and coupon state stay in place.
                progressDialog.dismiss();
                Log.d("errorz","reason :"+t.getMessage());
                Toast.makeText(PaymentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverses addNewCoupon through the same flow. On a non-null body it restores the add-coupon
     * layout and reloads every amount from the server's response.
     */
    private void removeCoupon() {
        progressDialog.setMessage("Removing Coupon..");
        progressDialog.show();
        final RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Call<SavePrimaryDataAPI>call=apiService.removeCoupon(prefManager.getString(PrefConstants.SESSION_ID, ""),"API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<SavePrimaryDataAPI>() {
            @Override
            public void onResponse(Call<SavePrimaryDataAPI> call, Response<SavePrimaryDataAPI> response) {
                progressDialog.dismiss();
                SavePrimaryDataAPI obj=response.body();
                if (obj == null) {
                    Toast.makeText(PaymentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                coupon_unselected_layout.setVisibility(View.VISIBLE);
                coupon_selected_layout.setVisibility(View.GONE);
                // The server's totals without the discount replace both fields, so the next
                // payment charges the full amount.
                GRANDTOTAL=""+obj.getGrandTotal();
                PAY_AMOUNT=""+obj.getPayAmount();
                couponReview.setVisibility(View.GONE);
                payBtnText.setText("Pay : "+obj.getCurrency()+" "+GRANDTOTAL);
                totalAmount.setText(""+obj.getTicketPrice());
                discountAmount.setText(""+obj.getDiscount());
                gstOnTicket.setText(""+obj.getGstOnTicket());
                gstOnFees.setText(""+obj.getGstOnFees());
                processingFee.setText(""+obj.getTotalFees());
                grandTotal.setText(""+GRANDTOTAL);

            }

            @Override
            public void onFailure(Call<SavePrimaryDataAPI> call, Throwable t) {
                // If removal fails, the screen still shows the coupon as applied and the
                // discounted amounts stay in effect.
                progressDialog.dismiss();
                Log.d("errorz","reason :"+t.getMessage());
                Toast.makeText(PaymentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });


    }
    /**
     * Sent while the activity is finishing, so it shows no dialog and ignores the response body;
     * only a failure produces a toast.
     */
    private void removeCoupononBackPress(){
        final RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<SavePrimaryDataAPI>call=apiService.removeCoupon(prefManager.getString(PrefConstants.SESSION_ID, ""),"API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<SavePrimaryDataAPI>() {
            @Override
            public void onResponse(Call<SavePrimaryDataAPI> call, Response<SavePrimaryDataAPI> response) {
                Log.d("responsez","status : "+"success");

            }

            @Override
            public void onFailure(Call<SavePrimaryDataAPI> call, Throwable t) {
                Log.d("errorz","reason :"+t.getMessage());
                Toast.makeText(PaymentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
