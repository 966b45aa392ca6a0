/*
 * Shows one ticket category of an event and lets the user choose how many tickets to buy before
 * moving on to attendee details. onCreate reads the event id and category from the intent and
 * starts a request. The reply arrives in onSuccess, which fills the event labels, finds the
 * matching category in ticket_data and passes the allowed maximum to setTicketCounter. The plus
 * and minus listeners it installs share COUNTER_VALUE and keep the count between 1 and that
 * maximum. The proceed button forwards the event id, the category and the shown count to
 * UserDetails.
 */
package com.prinotix.bookingTicket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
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
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketCount extends AppCompatActivity implements View.OnClickListener, HttpConnectionCallBack {

    TextView ticket_count, event_title, event_location, event_time, event_rate, event_day, event_date, event_month;
    LinearLayout minus_button, plus_button, backBtn, proceedBtn;
    LinearLayout loader, load_finish;
    String EVENT_ID, CATAGORY;
    PrefManager mprefManager;
    /**
     * The current ticket count. It starts at 1 and is read and changed by both counter listeners;
     * the label is rewritten only when a tap changes it.
     */
    int COUNTER_VALUE = 1;
    /**
     * Upper cap per booking. A category's remaining stock is clamped to it, so with 12 tickets
     * left the counter still stops at 5.
     */
    int MAX_TICKET_LIMIT = 5;
    String MULTIPLE_CURRENCY;

    private void initialise(){
        mprefManager = new PrefManager(this);
        backBtn = (LinearLayout)findViewById(R.id.ticket_card_backbutton);
        backBtn.setOnClickListener(this);
        loader = (LinearLayout)findViewById(R.id.ticket_count_loader);
        load_finish = (LinearLayout)findViewById(R.id.ticket_count_load_finish);
        // The loader stays visible and the content stays hidden until the event reply is handled
        // in onSuccess.
        loader.setVisibility(View.VISIBLE);
        load_finish.setVisibility(View.GONE);
        plus_button = (LinearLayout)findViewById(R.id.counter_plus);
        minus_button = (LinearLayout)findViewById(R.id.counter_minus);
        ticket_count = (TextView)findViewById(R.id.counter_value);
        event_title = (TextView)findViewById(R.id.ticket_count_event_title);
        event_location = (TextView)findViewById(R.id.ticket_count_event_location);
        event_day = (TextView)findViewById(R.id.ticket_count_event_day);
        event_date = (TextView)findViewById(R.id.ticket_count_event_date);
        event_month = (TextView)findViewById(R.id.ticket_count_event_month);
        event_time = (TextView)findViewById(R.id.ticket_count_event_time);
        event_rate = (TextView)findViewById(R.id.ticket_count_event_rate);
        proceedBtn = (LinearLayout)findViewById(R.id.ticket_count_proceedbtn);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_ticket_count);
        initialise();
        // Both extras feed the request and the category match in onSuccess, and are passed on
        // unchanged to UserDetails.
        EVENT_ID = getIntent().getStringExtra("event_id");
        CATAGORY = getIntent().getStringExtra("category");
        proceedBtn.setOnClickListener(this);
        // The user id comes from preferences and is empty when none is stored. The reply comes
        // back later through onSuccess or onError.
        getEventbyId(mprefManager.getString(PrefConstants.USERID,""),EVENT_ID);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity. The counter buttons get their own listeners from
        // setTicketCounter, so their taps are not handled here.
        if (v == proceedBtn){
            Intent in = new Intent(TicketCount.this, UserDetails.class);
            in.putExtra("event_id",EVENT_ID);
            in.putExtra("category",CATAGORY);
            // The count is read from the label text rather than from COUNTER_VALUE, so the last
            // shown value is sent, as a string.
            in.putExtra("ticket_count",""+ticket_count.getText().toString());
            startActivity(in);
        }else if (v == backBtn){
            finish();
        }
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        {
            // 2018 is the id given to NetworkRequestManager in getEventbyId; replies carrying any
            // other id are ignored.
            if (apiId == 2018) {
                try {

                    String location;
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Without a message object the reply counts as an error, and the method
                    // returns before the loader is swapped for the content.
                    if (jsonObject.has("message")) {
                        JSONObject message = jsonObject.getJSONObject("message");
                        String event_id = message.getString("id");
                        String event_name = message.getString("title");
                        String eventDay = message.getString("start_time");
                        location = message.getString("venue_name");
                        MULTIPLE_CURRENCY = message.getString("multiple_currency");
                        event_title.setText(event_name);
                        event_location.setText(location);
                        // getday parses start_time as yyyy-MM-dd HH:mm:ss. If parsing fails, each
                        // of these three labels is set to null.
                        event_day.setText(getday(eventDay, "day"));
                        event_month.setText(getday(eventDay, "month"));
                        event_date.setText(getday(eventDay, "date"));
                        JSONArray ticketDataArray = message.getJSONArray("ticket_data");
                        // Every entry whose category equals the intent's category is applied. If
                        // several match, the last one sets the labels and the counter listeners.
                        for (int classcount = 0; classcount < ticketDataArray.length(); classcount++) {
                            JSONObject ticketData = ticketDataArray.getJSONObject(classcount);
                            String catagory = ticketData.getString("category");
                            if (catagory.equals(CATAGORY)) {
                                String total_reg_close = ticketData.getString("reg_last_date");
                                String total_reg_close_time = ticketData.getString("reg_last_time");
                                String ticket_date_start = ticketData.getString("start_date");
                                String ticket_date_start_time = ticketData.getString("start_time");
                                String ticket_date_end = ticketData.getString("end_date");
                                String price = ticketData.getString("price");
                                String total_tickets = ticketData.getString("total_tickets");
                                String sold_out = ticketData.getString("sold_out");
                                event_time.setText(CATAGORY);
                                event_rate.setText(price);
                                // Stock sets the counter's upper bound. A stock of 0 closes the
                                // screen with a toast, a stock above MAX_TICKET_LIMIT is cut to
                                // that limit, and any other stock is used as is; for example,
                                // total_tickets 3 gives a maximum of 3.
                                int maxTickets = Integer.parseInt(total_tickets);
                                if (maxTickets == 0){
                                    Toast.makeText(this, "All Ticket Sold Out", Toast.LENGTH_SHORT).show();
                                    // finish() only schedules the close, so the loop and the
                                    // loader swap below still run.
                                    finish();
                                }else if (maxTickets > MAX_TICKET_LIMIT){
                                    setTicketCounter(MAX_TICKET_LIMIT);
                                }else {
                                    setTicketCounter(maxTickets);
                                }

                            }
                        }
                    } else {
                        Toast.makeText(TicketCount.this, "Error Login", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loader.setVisibility(View.GONE);
                load_finish.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onError(int apiId, String error) {
        // Only the loader is hidden; the content panel stays hidden while the toast shows.
        loader.setVisibility(View.GONE);
        Toast.makeText(TicketCount.this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    private void getEventbyId(String userid, String id){
        // The id 2018 ties this request to the branch in onSuccess.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2018, TicketCount.this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        // Longitude and latitude come from preferences and are empty when unset.
        HashMap<String, String> reqParam = networkRequestParam.getEventbyID(userid, id,mprefManager.getString(PrefConstants.LONGITUDE,""), mprefManager.getString(PrefConstants.LATITUDE,""));
        networkRequestManager.sendRequest("https://events.example/dev/api/bio/single_event?", reqParam);

    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss timestamp and returns one part of it. "day" gives the full
     * weekday name, "month" the short month name, "date" the two-digit day of the month (day 5
     * gives "05") and "year" the four-digit year. Any other returnType, or text that does not
     * parse, returns null.
     */
    public String getday(String dateFormat, String returnType) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d = sdf.parse(dateFormat);
            String day           = (String) DateFormat.format("EEEE", d); // Thursday
            String stringMonth = (String) DateFormat.format("MMM", d); // Jun
            String date  = (String) DateFormat.format("dd", d); // 20
            String year  = (String) DateFormat.format("yyyy", d); // 2013
            if (returnType.equals("day")){
                return day;
            }else  if (returnType.equals("date")){
                return date;
            }else  if (returnType.equals("month")){
                return stringMonth;
            }else  if (returnType.equals("year")){
                return year;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Installs the plus and minus handlers for the given maximum. Each call replaces the earlier
     * listeners, and the final parameter lets the anonymous classes capture the bound.
     */
    private void setTicketCounter(final int maxTickets){
        plus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace for a maximum of 3: from 1, a tap gives 2 and re-enables minus, and the
                // next tap gives 3 and disables plus. Further taps change nothing.
                if (COUNTER_VALUE < maxTickets){
                    COUNTER_VALUE ++;
                    ticket_count.setText(""+ COUNTER_VALUE);
                }
                // With a maximum of 1 the count cannot grow, so the first tap only disables plus.
                if (COUNTER_VALUE == maxTickets){
                    plus_button.setClickable(false);
                    plus_button.setEnabled(false);
                    plus_button.setAlpha((float) 0.5);
                }else if (COUNTER_VALUE == 2){
                    minus_button.setClickable(true);
                    minus_button.setEnabled(true);
                    minus_button.setAlpha((float) 1.0);
                }
            }
        });

        minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1, and reaching 1 disables minus.
                if (COUNTER_VALUE > 1){
                    COUNTER_VALUE --;
                    ticket_count.setText(""+ COUNTER_VALUE);
                }
                if (COUNTER_VALUE == 1){
                    minus_button.setClickable(false);
                    minus_button.setEnabled(false);
                    minus_button.setAlpha((float) 0.5);
                }else if (COUNTER_VALUE == (maxTickets-1) ){
                    plus_button.setClickable(true);
                    plus_button.setEnabled(true);
                    plus_button.setAlpha((float) 1.0);
                }
            }
        });
    }

}
