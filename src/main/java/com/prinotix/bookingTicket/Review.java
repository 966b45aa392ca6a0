/*
 * Shows a booking review screen. On creation it reads the per-ticket attendee answers passed in
 * the launching intent and posts them, with the signed-in user's stored profile, to the ticketing
 * API. The reply fills the summary views and sets the booking, amount and contact fields that the
 * click handlers later forward. Pay now goes to PaymentActivity when the grand total is above
 * zero, or straight to PaymentStatus as a free booking otherwise. The edit icon opens
 * UpdatePrimaryDetails, and its result replaces the shown contact details.
 */
package com.prinotix.bookingTicket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatausers;
import com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI;
import com.prinotix.razorPay.PaymentActivity;
import com.prinotix.utils.PrefManager;

import cz.msebera.android.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class Review extends AppCompatActivity implements View.OnClickListener {

    LinearLayout paynowBtn,backBtn,loader,load_finish;
    TextView event_title,event_location,event_date,event_time,ticket_count,ticket_class;
    TextView subtotal,grand_total,processing_fee,gst_on_ticket,gst_on_fees,feCharges;
    TextView name,email,phone,payBtnText;
    TextView currency_tv1,currency_tv2,currency_tv3,currency_tv4,currency_tv5,currency_tv6;
    int SUB_TOTAL = 0;
    int SERVICE_TAX = 0;
    int INTERNET_HANDLING_CHARGE = 0;

    ImageView editUserInfo;
    /**
     * Deserialised from the launching intent in initialise and read once by adduserDatasAPI to
     * build the request.
     */
    ArrayList<TicketDatausers> userList;

    //coupons related starting
    public static ArrayList<CouponDatas> al_coupons;
    //coupons related ending

    public List<NameValuePair> nameValuePairs;

    PrefManager mprefManager;
    ProgressDialog progressDialog;


    /**
     * Request code that ties the UpdatePrimaryDetails launch in updateuserInfo to its reply in
     * onActivityResult.
     */
    int ACTION_PRIMARY_DETAILS = 349;
    //datapass payment method starting
    String EVENT_ID,BOOKING_ID,PRIMARY_NAME,PRIMARY_EMAIL,PRIMARY_NUMBER,PRIMARY_COUNTRY_CODE,GRAND_TOTAL,PAY_AMOUNT,CART_ID,CATAGORY,CURRENCY_TYPE;
    //datapass payment method ending


    public void initialise()
    {
        // The launching intent must carry a bundle under "USERLISTBUNDLE" holding a serializable
        // list under "USERDETAILSLIST", or the next line has no bundle to read from.
        Bundle userListBundle = getIntent().getBundleExtra("USERLISTBUNDLE");
        userList     = (ArrayList<TicketDatausers>) userListBundle.getSerializable("USERDETAILSLIST");


        mprefManager = new PrefManager(Review.this);
        progressDialog = new ProgressDialog(Review.this);
        // Field names do not match the view ids here: processing_fee is bound to review_row_tax,
        // gst_on_ticket to review_row_fees and gst_on_fees to review_row_discount, so onResponse
        // writes total fees into the review_row_tax view.
        processing_fee  = (TextView)findViewById(R.id.review_row_tax);
        gst_on_ticket  = (TextView)findViewById(R.id.review_row_fees);
        gst_on_fees  = (TextView)findViewById(R.id.review_row_discount);

        currency_tv1 = (TextView)findViewById(R.id.review_currency1);
        currency_tv2 = (TextView)findViewById(R.id.review_currency2);
        currency_tv3 = (TextView)findViewById(R.id.review_currency3);
        currency_tv4 = (TextView)findViewById(R.id.review_currency4);
        currency_tv5 = (TextView)findViewById(R.id.review_currency5);
        currency_tv6 = (TextView)findViewById(R.id.review_currency6);
        feCharges = (TextView)findViewById(R.id.review_fe_charges);
        payBtnText = (TextView)findViewById(R.id.review_paybtn_text);
        // The static coupon list is replaced on each initialise, so coupons from an earlier Review
        // screen are dropped before this screen's response appends its own.
        al_coupons  = new ArrayList<>();

        editUserInfo = (ImageView)findViewById(R.id.review_edit_user);
        backBtn = (LinearLayout)findViewById(R.id.review_card_backbutton);
        backBtn.setOnClickListener(this);

        paynowBtn = (LinearLayout)findViewById(R.id.review_paynow_btn);
        loader = (LinearLayout)findViewById(R.id.review_ticket_loader);
        load_finish = (LinearLayout)findViewById(R.id.review_ticket_loading_finish);
        // The loader stays up and the content hidden until onResponse swaps them after filling
        // every view.
        loader.setVisibility(View.VISIBLE);
        load_finish.setVisibility(View.GONE);
        event_title = (TextView)findViewById(R.id.review_ticket_event_title);
        event_location = (TextView)findViewById(R.id.review_ticket_location);
        event_date = (TextView)findViewById(R.id.review_ticket_date);
        event_time = (TextView)findViewById(R.id.review_ticket_start_time);
        ticket_count = (TextView)findViewById(R.id.review_ticket_ticket_count);
        ticket_class = (TextView)findViewById(R.id.review_ticket_class);
        subtotal = (TextView)findViewById(R.id.review_ticket_subtotal);
        grand_total = (TextView)findViewById(R.id.review_ticket_grand_total);
        name  = (TextView)findViewById(R.id.review_ticket_name);
        email = (TextView)findViewById(R.id.review_ticket_email);
        phone = (TextView)findViewById(R.id.review_ticket_mobile);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is set, and initialise must follow
        // setContentView because it looks up views from that layout.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_review);
        //initialise all the views
        initialise();

        //collect all user information that were given in the previous screen
        adduserDatasAPI(userList);

        // The back button's listener is set in initialise; the pay and edit listeners are set
        // here, after the save request has been queued.
        paynowBtn.setOnClickListener(this);
        editUserInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v==paynowBtn)
        {

            // All three contact views must be non-empty. Once onResponse or onActivityResult has
            // set it, the phone text is code + " " + number, so it holds at least a space and
            // always passes this check.
            if((!name.getText().toString().equals("")) && (!email.getText().toString().equals("")) && (!phone.getText().toString().equals("")))
            {
                // GRAND_TOTAL is the server's total kept as text and parsed here. For example, "0"
                // or "0.00" gives 0 and takes the free-booking path, while "150.5" opens
                // PaymentActivity. A negative value also takes the free path.
                if(Float.parseFloat(GRAND_TOTAL) > 0){

                    Intent in   =   new Intent(Review.this,PaymentActivity.class);
                    in.putExtra("bookingId",BOOKING_ID);
                    in.putExtra("currency_type",CURRENCY_TYPE);
                    in.putExtra("grandTotal",GRAND_TOTAL);
                    in.putExtra("primaryName",PRIMARY_NAME);
                    in.putExtra("primaryPhone",PRIMARY_NUMBER);
                    in.putExtra("primaryEmail",PRIMARY_EMAIL);
                    // The payable amount is passed apart from the grand total; both are the text
                    // forms stored in onResponse.
                    in.putExtra("payAmount",PAY_AMOUNT);
                    startActivity(in);
                }
                else{
                    //Zero Ticket Proceed to Success Call
                    setZeroValueTicket();

                }
            }else{

                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
                // After the toast the editor opens at once, so the user can supply the missing
                // details.
                updateuserInfo();
            }
        }else if(v==backBtn)
        {
            finish();
        }else if(v==editUserInfo){
            updateuserInfo();
        }
    }

    /**
     * Prefixing with "" turns a null field into the text "null", which is what the editor receives
     * if it is opened before the response has filled these fields.
     */
    private void updateuserInfo() {
        Intent in   =   new Intent(Review.this,UpdatePrimaryDetails.class);
        in.putExtra("primaryName",""+PRIMARY_NAME);
        in.putExtra("primaryEmail",""+PRIMARY_EMAIL);
        in.putExtra("primaryCode",""+PRIMARY_COUNTRY_CODE);
        in.putExtra("primaryMobile",""+PRIMARY_NUMBER);
        // The reply comes back through onActivityResult with ACTION_PRIMARY_DETAILS.
        startActivityForResult(in,ACTION_PRIMARY_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==ACTION_PRIMARY_DETAILS){
            // Only an OK reply overwrites the values; a cancelled editor keeps the previous
            // contact details. The new values are shown and later forwarded to PaymentActivity,
            // but this screen does not post them to the server.
            if(resultCode==RESULT_OK){
                PRIMARY_NAME= data.getStringExtra("primaryName");
                PRIMARY_EMAIL = data.getStringExtra("primaryEmail");
                PRIMARY_NUMBER = data.getStringExtra("primaryMobile");
                PRIMARY_COUNTRY_CODE = data.getStringExtra("primaryCode");

                name.setText(PRIMARY_NAME);
                email.setText(PRIMARY_EMAIL);
                phone.setText(PRIMARY_COUNTRY_CODE+" "+PRIMARY_NUMBER);

            }
        }
    }

    /**
     * Handles a booking with nothing to pay by going straight to the status screen. It sends a
     * fixed payment id, the mode "Zero Ticket" and the status "success".
     */
    private void setZeroValueTicket() {
        Intent ins = new Intent(Review.this,PaymentStatus.class);
        ins.putExtra("event_id",EVENT_ID);
        ins.putExtra("payment_id","free_bookingid");
        ins.putExtra("total_amount",""+PAY_AMOUNT);
        ins.putExtra("payment_mode","Zero Ticket");
        ins.putExtra("category",CATAGORY);
        ins.putExtra("cart_id",CART_ID);
        ins.putExtra("booking_id",BOOKING_ID);
        Log.d("razorbookingId:",BOOKING_ID);
        ins.putExtra("booking_status","success");

        startActivity(ins);
        // Finishing removes Review from the back stack, so going back from the status screen does
        // not return here.
        finish();
    }

    //save the ticket datas in server with users answerslist
    private void adduserDatasAPI(final ArrayList<TicketDatausers> userList) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        TicketDatausers ticketUserDatas;
        // A flat form map whose keys carry the nesting as bracketed indexes, e.g. the first
        // question of the second ticket is "data[1][question_data][0][q]". Because the indexes sit
        // inside the keys, the HashMap's lack of order does not matter.
        Map<String,String> ticketDatasMap = new HashMap<>() ;
        Call<com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI> call;
        ticketDatasMap.put("skey","YOUR_API_SKEY");
        ticketDatasMap.put("user_id",mprefManager.getString(PrefConstants.USERID,""));
        // Joins the stored first and last names with a space; when both are empty the value is a
        // single space.
        ticketDatasMap.put("primary_name",mprefManager.getString(PrefConstants.FNAME,"")+" "+mprefManager.getString(PrefConstants.LNAME,""));
        ticketDatasMap.put("primary_email",mprefManager.getString(PrefConstants.EMAILID,""));
        // A fixed country code is sent rather than one read from preferences.
        ticketDatasMap.put("country_code","91");
        ticketDatasMap.put("primary_phone",mprefManager.getString(PrefConstants.MOBILE,""));
        for(int i = 0;i<userList.size();i++)
        {
            ticketUserDatas = userList.get(i);
            ticketDatasMap.put("data["+i+"][ticket_id]",ticketUserDatas.getTicketId());
            Log.d("ticketdataz:","data["+i+"][ticket_id] : "+ticketUserDatas.getTicketId());
            // Question indexes restart at 0 for each ticket, so the [i] prefix is what keeps keys
            // from different tickets apart.
            for(int j = 0;j<ticketUserDatas.getUsersQuestionsList().size();j++)
            {
                ticketDatasMap.put("data["+i+"][question_data]["+j+"][q]",ticketUserDatas.getUsersQuestionsList().get(j).getQuestion());
                ticketDatasMap.put("data["+i+"][question_data]["+j+"][ans]",ticketUserDatas.getUsersQuestionsList().get(j).getAnswer());
                Log.d("ticketdataz:","data["+i+"][question_data]["+j+"][q] : "+ticketUserDatas.getUsersQuestionsList().get(j).getQuestion());
                Log.d("ticketdataz:","data["+i+"][question_data]["+j+"][ans] : "+ticketUserDatas.getUsersQuestionsList().get(j).getAnswer());
            }
        }
        // The session id goes as a separate argument to the service method, apart from the form
        // map.
        call = apiService.saveTicketPrimaryData(mprefManager.getString(PrefConstants.SESSION_ID,""),ticketDatasMap);
        // The request runs asynchronously. Retrofit delivers the callback on Android's main
        // thread, which lets both handlers update views directly.
        call.enqueue(new retrofit2.Callback<com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI>() {
            @Override
            public void onResponse(Call<com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI> call, Response<com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI> response) {
                int i;
                SavePrimaryDataAPI obj = response.body();
                // An error status leaves the body null; it is handled as a failure.
                if (obj == null) {
                    // Routing a null body through onFailure gives error statuses the same loader
                    // state and toast as a network failure.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.d("ticks","status : "+obj.getStatus());
                Log.d("ticks","message : "+obj.getMessage());
                event_title.setText(obj.getEventName());
                event_location.setText(obj.getVenue());
                event_date.setText(obj.getEventStartDate());
                event_time.setText(obj.getEventStartTime());
                ticket_count.setText(""+obj.getNoOfTickets());
                String eventCatagoryText = "";

                // Builds one line per cart entry, e.g. two entries give "Gold : 2\nSilver : 1\n",
                // including the trailing newline.
                for (i = 0; i < obj.getCartData().size(); i++) {
                    eventCatagoryText = eventCatagoryText + obj.getCartData().get(i).getCategoryName() + " : " + obj.getCartData().get(i).getQty() + "\n";
                }
                ticket_class.setText(eventCatagoryText);
                CURRENCY_TYPE = obj.getCurrency();
                Log.d("currencyzz","valuee: "+CURRENCY_TYPE);
                // The comparison ignores case, so "INR" and "inr" both match. Any other currency,
                // not only USD, gets the USD symbol on all six labels.
                if(obj.getCurrency().toString().toLowerCase().equals("inr"))
                {
                    currency_tv1.setText(R.string.INR);
                    currency_tv2.setText(R.string.INR);
                    currency_tv3.setText(R.string.INR);
                    currency_tv4.setText(R.string.INR);
                    currency_tv5.setText(R.string.INR);
                    currency_tv6.setText(R.string.INR);
                }else{
                    currency_tv1.setText(R.string.USD);
                    currency_tv2.setText(R.string.USD);
                    currency_tv3.setText(R.string.USD);
                    currency_tv4.setText(R.string.USD);
                    currency_tv5.setText(R.string.USD);
                    currency_tv6.setText(R.string.USD);
                }

                subtotal.setText(""+obj.getTicketPrice());
                gst_on_ticket.setText(""+obj.getGstOnTicket());
                processing_fee.setText(""+obj.getTotalFees());
                gst_on_fees.setText(""+obj.getGstOnFees());
                feCharges.setText(""+obj.getFe());
                // Stored as text because onClick parses it again to choose between paid and free
                // booking.
                GRAND_TOTAL = ""+obj.getGrandTotal();
                grand_total.setText(""+GRAND_TOTAL);
                PAY_AMOUNT  = ""+obj.getPayAmount(); //datapass payment method
                PRIMARY_NAME  = ""+obj.getPrimaryData().getName(); //datapass payment method
                PRIMARY_EMAIL  = ""+obj.getPrimaryData().getEmail(); //datapass payment method
                PRIMARY_COUNTRY_CODE  = ""+obj.getPrimaryData().getCountryCode(); //datapass payment method
                PRIMARY_NUMBER  = ""+obj.getPrimaryData().getPhone(); //datapass payment method
                BOOKING_ID  = ""+obj.getBookingId(); //datapass payment method
                // The server's primary contact replaces what is shown, so any edit made before
                // this response arrived is overwritten.
                name.setText(PRIMARY_NAME);
                email.setText(PRIMARY_EMAIL);
                phone.setText(PRIMARY_COUNTRY_CODE+" "+PRIMARY_NUMBER);
                // The content is revealed only after every summary field above has been set.
                loader.setVisibility(View.GONE);
                load_finish.setVisibility(View.VISIBLE);
                 // Coupons are appended to the static list that initialise cleared, each starting
                 // unselected; null codes or descriptions become the text "null" through the ""
                 // prefix.
                 for(i=0;i<obj.getCouponCodes().size();i++)
                {
                    CouponDatas couponDatas = new CouponDatas();
                    couponDatas.setCouponCode(""+obj.getCouponCodes().get(i).getCouponCode());
                    couponDatas.setCouponDescription(""+obj.getCouponCodes().get(i).getAboutCoupon());
                    couponDatas.setSelected(false);
                    al_coupons.add(couponDatas);
                }

            }
            @Override
            public void onFailure(Call<com.prinotix.network_manager.entities.ticketingAPI.SavePrimaryDataAPI> call, Throwable t) {
                // On failure the screen stays on the loader with the content hidden; nothing here
                // retries the request.
                loader.setVisibility(View.VISIBLE);
                load_finish.setVisibility(View.GONE);
                Toast.makeText(Review.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
