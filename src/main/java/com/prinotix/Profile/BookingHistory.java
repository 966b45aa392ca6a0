/*
 * Lists the signed-in user's ticket bookings fetched from the server, each row with a QR image of
 * its payment id. onCreate builds the views, sends the request for the stored user id, and lets a
 * pull to refresh send it again. The request manager reports back through onReqSend, onSuccess and
 * onError, and each acts only for request id 6000. onReqSend shows the loader, onSuccess parses
 * the "data" array into BookingHistoryDatas rows held in al, and onError shows the list again with
 * a message. The inner adapter draws rows from al and opens a QR dialog when one is tapped.
 */
package com.prinotix.Profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.customClass.CustomLayout;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.prinotix.viewpager.BHQRCodeDisplay;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingHistory extends AppCompatActivity implements View.OnClickListener ,HttpConnectionCallBack {
   RecyclerView rv;
    /**
     * The backing list is shared with the adapter. Only onSuccess changes it, and the adapter
     * reads it on every bind.
     */
    ArrayList<BookingHistoryDatas> al;
    MyAdapter ma;
    LinearLayout backBtn;
    PrefManager mprefManager;
    /**
     * These are the three page states (loader, list and empty notice), and each callback sets
     * their visibility.
     */
    LinearLayout page_loading_layout,page_ready_layout,page_empty_layout;
    SwipeRefreshLayout swipeRefreshLayout;

    private void initialiesView() {
        mprefManager=new PrefManager(this);
        al = new ArrayList<BookingHistoryDatas>();
        rv = (RecyclerView) findViewById(R.id.bh_recycle_view);
        ma=new MyAdapter();
        backBtn = (LinearLayout)findViewById(R.id.bh_backbutton);



        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);
        page_ready_layout=(LinearLayout)findViewById(R.id.booking_history_ready_layout);
        page_loading_layout=(LinearLayout)findViewById(R.id.booking_history_loading_layout);
        page_empty_layout=(LinearLayout)findViewById(R.id.bh_empty);
        // The page starts in the loading state until the first answer arrives.
        page_loading_layout.setVisibility(View.VISIBLE);
        page_ready_layout.setVisibility(View.GONE);
        page_empty_layout.setVisibility(View.GONE);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.bh_swipeRefreshLayout);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_booking_history);
        initialiesView();
        backBtn.setOnClickListener(this);

        // An unset user id is sent as empty text.
        bookingHistory(mprefManager.getString(PrefConstants.USERID,""));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bookingHistory(mprefManager.getString(PrefConstants.USERID,""));

           }
        });
    }

    @Override
    public void onClick(final View v)
    {
        if(v==backBtn)
            finish();

    }

    private void bookingHistory(String userId) {
        // 6000 is the value that the callbacks compare apiId against. A new manager is built for
        // each request.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(6000, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.bookingHistory(userId);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/ticket_history?", reqParam);
    }

    @Override
    public void onReqSend(int apiId) {
        if(apiId==6000)
        {
            // This runs for refreshes too, so a pull hides the current list until the answer
            // comes.
            page_loading_layout.setVisibility(View.VISIBLE);
            page_ready_layout.setVisibility(View.GONE);
            page_empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        if(apiId==6000)
        {
            try {

                JSONObject jsonObject=new JSONObject(responseString);
                // A reply without a "data" key shows the empty notice. A reply with an empty array
                // shows the list with no rows.
                if(jsonObject.has("data")) {
                    JSONArray resultArray = jsonObject.getJSONArray("data");
                    page_loading_layout.setVisibility(View.GONE);
                    page_ready_layout.setVisibility(View.VISIBLE);
                    page_empty_layout.setVisibility(View.GONE);
                    // Clearing and notifying before the loop keeps the adapter from binding old
                    // positions against the new, smaller list.
                    al.clear();
                    ma.notifyDataSetChanged();

                    for (int i = 0; i < resultArray.length(); i++) {

                        JSONObject item = (JSONObject) resultArray.get(i);
                        BookingHistoryDatas obj = new BookingHistoryDatas();

                        // getString throws JSONException when a key is missing. The catch below
                        // then ends parsing, leaving rows already added in place and the layouts
                        // as set above the loop.
                        String id = item.getString("id");
                        String paymentId = item.getString("payment_id");
                        String eventName = item.getString("ticket_title");
                        String eventVenue = item.getString("ticket_venue");
                        String eventId = item.getString("event_id");
                        String className = item.getString("ticket_cat_name");
                        String noOfTickt = item.getString("no_of_ticket");
                        String bookingDone = item.getString("name_data");
                        String status = item.getString("status");
                        String time = item.getString("event_time");
                        String date = item.getString("event_date");


                        obj.setEventId(eventId);
                        // The payment id is stored as the booking id, which the row displays and
                        // encodes in its QR image.
                        obj.setBookingId(paymentId);
                        obj.setEventName(eventName);
                        obj.setEventlocation(eventVenue);
                        obj.setCatagory(className);
                        obj.setTicketCount(noOfTickt);
                        obj.setDate(date);
                        obj.setTime(time);

                        al.add( obj);
                        ma.notifyDataSetChanged();

                    }
                    swipeRefreshLayout.setRefreshing(false);
                    page_loading_layout.setVisibility(View.GONE);
                    page_ready_layout.setVisibility(View.VISIBLE);
                    page_empty_layout.setVisibility(View.GONE);
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    page_loading_layout.setVisibility(View.GONE);
                    page_ready_layout.setVisibility(View.GONE);
                    page_empty_layout.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(int apiId, String error) {
        if(apiId==6000)
        {
            swipeRefreshLayout.setRefreshing(false);
            page_loading_layout.setVisibility(View.GONE);
            // On failure the rows from the last success stay and are shown again.
            page_ready_layout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


        public MyAdapter() {
            super();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.booking_history_row, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Row views are reused, so each bind sets every field from the item at this position.
            final BookingHistoryDatas m = al.get(position);

            final String event_name = m.getEventName();

            String event_date=m.getDate();
            String event_location = m.getEventlocation();
            // Concatenating with "" turns a null value into the text "null" instead of failing.
            String bookingStatus = m.getBooking_status()+"";
            final String bookingId = m.getBookingId()+"";
            String catagory=m.getCatagory()+"";
            String ticketCount=m.getTicketCount()+"";



            holder.bh_eventname.setText(event_name);
            holder.bh_eventlocation.setText(event_location);
            holder.bh_date.setText(event_date);
            holder.bh_catagory.setText(catagory);
            holder.bh_bookingId.setText(bookingId);
            holder.bh_eventname.setText(event_name);
            holder.bh_eventlocation.setText(event_location);
            holder.bh_ticketCount.setText(ticketCount);
            holder.bh_time.setText(m.getTime());

            // Builds a 300 by 300 QR chart image of the booking id; the id goes into the query
            // without escaping.
            String qr_codeURL="https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl="+bookingId+"&choe=UTF-8";
            Picasso.with(BookingHistory.this).load(qr_codeURL).into(holder.qr_codeLayout);



            holder.bh_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a row opens a dialog that gets the same payment id under
                    // "paymentId".
                    BHQRCodeDisplay frag = new BHQRCodeDisplay();
                    frag.setCancelable(true);
                    Bundle args = new Bundle();
                    args.putString("paymentId", bookingId);
                    frag.setArguments(args);
                    frag.show(getSupportFragmentManager(), "f");


                }
            });


        }


        @Override
        public int getItemCount() {
            // The row count follows al directly, so it changes as soon as al does;
            // notifyDataSetChanged must follow each change.
            return al.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView bh_eventname, bh_eventlocation, bh_date, bh_bookingId, bh_catagory,bh_ticketCount,bh_time;
            CustomLayout qr_codeLayout;

            LinearLayout bh_layout_click;



            /**
             * Each row view is looked up once here, so binds only set values.
             */
            public ViewHolder(View v) {
                super(v);

                bh_layout_click = (LinearLayout) v.findViewById(R.id.bh_layout_click);
                bh_time= (TextView)v.findViewById(R.id.bh_time);
                qr_codeLayout = (CustomLayout) v.findViewById(R.id.bh_qrcode);
                bh_date = (TextView) v.findViewById(R.id.bh_date);
                bh_eventname = (TextView) v.findViewById(R.id.bh_event_name);
                bh_eventlocation = (TextView) v.findViewById(R.id.bh_location);
                bh_bookingId = (TextView) v.findViewById(R.id.bh_tnX_id);
                bh_catagory = (TextView)v.findViewById(R.id.bh_catagory);
                bh_ticketCount = (TextView)v.findViewById(R.id.bh_ticket_count);
            }

        }
    }
}
