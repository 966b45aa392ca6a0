/*
 * Lets the user pick ticket quantities for one event, keeps a running total in a single currency,
 * mirrors each count change into a server-side cart and hands the selection on to UserDetails. On
 * creation it clears the stored session and the cart, then loads the event. The event response
 * fills the header, an optional category spinner and the ticket list. classListTemp holds every
 * ticket, and classList is the shown subset, which is the same list object the adapter renders.
 * Plus and minus clicks update the count and total at once, then call addtoCartAPI, which undoes
 * the change if the call fails. The first cart call stores the session cookie in preferences, and
 * later cart calls send it back.
 */
package com.prinotix.bookingTicket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.bookingTicket.entity.PickAClassAdapter;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.get_SingleEvent.GetSingleEventEntity;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatum;
import com.prinotix.network_manager.entities.get_single_event_new.TicketCategory;
import com.prinotix.network_manager.entities.ticketingAPI.AddtoCart;
import com.prinotix.utils.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is passed to the adapter, and onClick expects the row plus and minus views to carry
 * a Bundle tag holding "position", an index into classList.
 */
public class PickAClass2 extends AppCompatActivity implements View.OnClickListener {

    LinearLayout loader, load_finish, spinnerLayout;
    PickAClassAdapter pickAClassAdapter;
    RecyclerView rv;
    LinearLayout proceedBtn, backBtn;
    ProgressDialog progressDialog;
    PrefManager prefManager;

    String EVENT_ID;

    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * reassigned, and each refill is followed by notifyDataSetChanged.
     */
    ArrayList<TicketDatum> classList;
    /**
     * Holds the same TicketDatum objects as classList, so a count set through either list is seen
     * in both.
     */
    ArrayList<TicketDatum> classListTemp;
    ArrayList<TicketCategory> ticketcatagoryList;

    /**
     * An empty string means no currency is locked yet. The first plus click while the total is 0
     * sets the lock. Because the field is static it is shared by all instances, and initialise
     * resets it.
     */
    public static String SELECTED_CURRENCY_TYPE;


    TextView event_title, event_location, event_day, event_date, event_month, currency_tv, grand_total;
    /**
     * The sum of price times count over the selected tickets. For example, two tickets priced
     * "150" give 300.0, which is shown as "300.0". A total of exactly 0 is what releases the
     * currency lock.
     */
    float TOTAL_AMOUNT;
    Boolean isMultiTicketing;

    /**
     * Must run after setContentView because it looks views up by id. It also creates the lists
     * before the adapter is built on classList.
     */
    private void initialise() {
        prefManager = new PrefManager(this);
        classListTemp = new ArrayList<>();
        SELECTED_CURRENCY_TYPE = "";
        event_title = (TextView) findViewById(R.id.pick_a_class2_title);
        event_location = (TextView) findViewById(R.id.pick_a_class2_location);
        event_day = (TextView) findViewById(R.id.pick_a_class2_day);
        event_date = (TextView) findViewById(R.id.pick_a_class2_date);
        event_month = (TextView) findViewById(R.id.pick_a_class2_month);
        currency_tv = (TextView) findViewById(R.id.pick_a_class2_currency_symbol);
        grand_total = (TextView) findViewById(R.id.pickaclass2_grand_total);
        spinnerLayout=(LinearLayout)findViewById(R.id.pickaclassSpinerLayout);
        TOTAL_AMOUNT = (float) 0.0;
        ticketcatagoryList=new ArrayList<>();
        loader = (LinearLayout) findViewById(R.id.pick_a_class_loader);
        load_finish = (LinearLayout) findViewById(R.id.pick_a_class_load_finish);
        proceedBtn = (LinearLayout) findViewById(R.id.pickaclass2_proceedbtn);
        backBtn = (LinearLayout) findViewById(R.id.pickaclass2_card_backbutton);
        backBtn.setOnClickListener(this);
        proceedBtn.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        rv = (RecyclerView) findViewById(R.id.pickaclass2_recyclerview);
        rv.setNestedScrollingEnabled(false);
        classList = new ArrayList<>();
        pickAClassAdapter = new PickAClassAdapter(getApplicationContext(), classList, PickAClass2.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PickAClass2.this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(pickAClassAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_pick_aclass2);
        initialise();
        // Null if the launching intent did not put "event_id".
        EVENT_ID = getIntent().getStringExtra("event_id");

        // Empties the stored session before any cart call, so the first add-to-cart opens a fresh
        // session. The cart-clear request and the event request both run asynchronously and can
        // complete in either order.
        clearCart();
        getEventbyIdAPI(EVENT_ID);
    }

    /**
     * Builds items parallel to the category list, so spinner position i maps to
     * ticketCategoryLists index i. Android normally reports the initial selection as well, so once
     * the spinner is laid out the list is narrowed to the first category.
     */
    private void setSpinnerData(final ArrayList<TicketCategory> ticketCategoryLists) {
        Spinner dropdown;
        String[] items = new String[ticketCategoryLists.size()];
        for(int i=0;i<ticketCategoryLists.size();i++){
            items[i]=ticketCategoryLists.get(i).getCategoryName();
        }
        dropdown = (Spinner)findViewById(R.id.pickAclassSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Show only the tickets of the selected category and reset their counts, and with
                // them the total, the currency lock and the cart
                classList.clear();
                TOTAL_AMOUNT = 0;
                grand_total.setText(TOTAL_AMOUNT + "");
                SELECTED_CURRENCY_TYPE = "";
                setCurrency(SELECTED_CURRENCY_TYPE);
                clearCart();
                // Keeps the tickets whose category field equals the chosen category's id. With
                // categories [A, B] and position 1, only the tickets of B remain, each with count
                // 0.
                for(int j=0;j<classListTemp.size();j++){
                    if(ticketCategoryLists.get(position).getCategoryId().equals(classListTemp.get(j).getTicketCatagory())){
                       classList.add(classListTemp.get(j));
                       // Resets the shared object, so classList shows the zero too. Tickets of
                       // other categories keep their counts until their own category is chosen.
                       classListTemp.get(j).setSelectedTicket(0);
                    }
                }
                pickAClassAdapter.notifyDataSetChanged();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getEventbyIdAPI(String eventId) {

        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // User id, latitude and longitude come from preferences and default to empty strings.
        Call<GetSingleEventEntity> call = apiService.getSingleEvent("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), eventId, prefManager.getString(PrefConstants.LATITUDE, ""), prefManager.getString(PrefConstants.LONGITUDE, ""));
        call.enqueue(new Callback<GetSingleEventEntity>() {
            @Override
            public void onResponse(Call<GetSingleEventEntity> call, Response<GetSingleEventEntity> response) {

                // Runs on any response, error statuses included, so the loader never stays up.
                loader.setVisibility(View.GONE);
                load_finish.setVisibility(View.VISIBLE);
                // An error status leaves the body null.
                if (response.body() == null) {
                    Toast.makeText(PickAClass2.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("apimsg", "value:" + response.body().getMessage());
                Log.d("apimsg", "value:" + response.body().getStatus());
                // Only status "1" fills the screen. Any other status leaves the list empty without
                // a message.
                if (response.body().getStatus().equals("1")) {

                    if(response.body().getMessage().getTicketCategories().size()>0) {
                        spinnerLayout.setVisibility(View.VISIBLE);
                        // Appends. Loading happens only once, from onCreate, so the list is filled
                        // a single time.
                        ticketcatagoryList.addAll(response.body().getMessage().getTicketCategories());
                        setSpinnerData(ticketcatagoryList);
                    }else{
                        spinnerLayout.setVisibility(View.GONE);
                    }
                    event_title.setText(response.body().getMessage().getTitle());
                    event_location.setText(response.body().getMessage().getVenueName());
                    // getday expects eventStarts as "dd-MM-yyyy" and returns null if parsing
                    // fails, which leaves the field blank.
                    event_day.setText(getday(response.body().getMessage().getEventStarts(), "day"));
                    event_month.setText(getday(response.body().getMessage().getEventStarts(), "month"));
                    event_date.setText(getday(response.body().getMessage().getEventStarts(), "date"));
                    Log.d("apimsg", "value: inside");

                    classList.clear();

                    // Shows every ticket for now. When categories exist, the spinner's selection
                    // later replaces this with one category.
                    classList.addAll(response.body().getMessage().getTicketData());
                    classListTemp.addAll(response.body().getMessage().getTicketData());
                    // classList was just cleared and refilled, so index i lines up with the ticket
                    // data. Zeroing the count here also zeroes it in classListTemp.
                    for (int i = 0; i < response.body().getMessage().getTicketData().size(); i++) {
                        TicketDatum obj = classList.get(i);
                        obj.setSelectedTicket(0);
                    }
                    pickAClassAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<GetSingleEventEntity> call, Throwable t) {
                loader.setVisibility(View.GONE);
                load_finish.setVisibility(View.VISIBLE);
                Toast.makeText(PickAClass2.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void clearCart() {
        // Cleared before the request is sent, so the next addtoCartAPI takes the first-call path
        // whatever the server replies. The clear request carries no session cookie; success is
        // only logged and failure is ignored.
        prefManager.setString(PrefConstants.SESSION_ID, "");
        RetrofitApiServices apiServices = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<SendChat> call = apiServices.clearCart("YOUR_API_KEY");
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                Log.d("clearCart", "success");
            }
            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
            }
        });
    }


    /**
     * quantity is the new absolute count for this ticket, not a change of +1 or -1; change is that
     * +1 or -1, undone on ticket if the call fails.
     */
    private void addtoCartAPI(String ticketId, String eventId, String quantity, final TicketDatum ticket, final int change) {
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Log.d("tickz:", "ticketId :" + ticketId + ": eventId :" + eventId + " quant:" + quantity);

        Call<AddtoCart> call = null;

        // The first add-to-cart call opens a session; later calls reuse its cookie
        if (prefManager.getString(PrefConstants.SESSION_ID, "").equals("")) {
            // The dialog is non-cancelable and shown only on the first call. It blocks further
            // taps until the cookie is stored, so a second tap cannot open a second session.
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            call = apiService.addToCartFirst("YOUR_API_KEY", ticketId, eventId, quantity);

        } else {
            call = apiService.addToCart(prefManager.getString(PrefConstants.SESSION_ID, ""), "YOUR_API_KEY", ticketId, eventId, quantity);
        }

        call.enqueue(new Callback<AddtoCart>() {
            @Override
            public void onResponse(Call<AddtoCart> call, Response<AddtoCart> response) {
                AddtoCart obj = response.body();
                // An error status leaves the body null; it is handled as a failure.
                if (obj == null) {
                    // Routes through the same rollback as a network failure.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                String BOOKING_ID = obj.getBookingId();
                Log.d("tickz", "bookingId :" + BOOKING_ID);
                Log.d("tickz", "status :" + obj.getStatus());
                Log.d("tickz", "message :" + obj.getMessage());
                // The first successful response's cookie becomes the session. Set-Cookie values
                // are joined by the list's toString with the brackets removed, so ["a=1", "b=2"]
                // is stored as "a=1, b=2".
                if (prefManager.getString(PrefConstants.SESSION_ID, "").equals("")) {
                    String cookieToken = response.headers().values("Set-Cookie").toString().replace("[", "").replace("]", "");
                    prefManager.setString(PrefConstants.SESSION_ID, "" + cookieToken);
                    // Dismissed only here, because the dialog is shown only when no session
                    // existed.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AddtoCart> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("erro567", "" + t.getMessage());
                // The cart did not take this change, so the count, total and currency lock go back.
                ticket.setSelectedTicket(ticket.getSelectedTicket() - change);
                TOTAL_AMOUNT -= change * Float.parseFloat(ticket.getPrice());
                grand_total.setText(TOTAL_AMOUNT + "");
                SELECTED_CURRENCY_TYPE = TOTAL_AMOUNT == 0 ? "" : "" + ticket.getCurrency();
                setCurrency(SELECTED_CURRENCY_TYPE);
                pickAClassAdapter.notifyDataSetChanged();
                Toast.makeText(PickAClass2.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.row_counter_plus) {
            // The position indexes the shown list, not classListTemp.
            int position = ((Bundle) v.getTag()).getInt("position");
            TicketDatum obj = classList.get(position);
            // Only tickets of the currently selected currency can be combined
            if (SELECTED_CURRENCY_TYPE.equals(obj.getCurrency()) || SELECTED_CURRENCY_TYPE.equals("")) {
                int selectedTicket = obj.getSelectedTicket();
                selectedTicket++;

                // The count and total change before the server answers. The request sends the new
                // absolute count, and the callback undoes the change on failure.
                obj.setSelectedTicket(selectedTicket);
                addtoCartAPI("" + obj.getTicketId(), EVENT_ID, "" + selectedTicket, obj, 1);

                // Tested before the price is added, so only the first ticket of an empty selection
                // sets the lock.
                if (TOTAL_AMOUNT == 0) {
                    SELECTED_CURRENCY_TYPE = "" + obj.getCurrency();
                    setCurrency(SELECTED_CURRENCY_TYPE);

                }

                // The price is a string. A value that is not numeric throws NumberFormatException.
                // For example, "250" on a total of 0 gives 250.0.
                float price = Float.parseFloat(obj.getPrice());
                Log.d("amount", "added: " + price);
                Log.d("amount", "total: " + TOTAL_AMOUNT);
                TOTAL_AMOUNT += price;


                grand_total.setText(TOTAL_AMOUNT + "");
                pickAClassAdapter.notifyDataSetChanged();
                Log.d("amount", "total added: " + TOTAL_AMOUNT);

            }
        } else if (v.getId() == R.id.row_counter_minus) {
            int position = ((Bundle) v.getTag()).getInt("position");
            TicketDatum obj = classList.get(position);
            // Ignores a minus at zero or on a ticket of a currency other than the locked one.
            if (obj.getSelectedTicket() > 0 && (SELECTED_CURRENCY_TYPE.equals(obj.getCurrency()) || SELECTED_CURRENCY_TYPE.equals(""))) {
                int selectedTicket = obj.getSelectedTicket();
                selectedTicket--;
                obj.setSelectedTicket(selectedTicket);

                addtoCartAPI("" + obj.getTicketId(), EVENT_ID, "" + selectedTicket, obj, -1);

                float price = Float.parseFloat(obj.getPrice());
                TOTAL_AMOUNT -= price;
                grand_total.setText(TOTAL_AMOUNT + "");
                // Once the total returns to zero, tickets of any currency can be chosen again.
                if (TOTAL_AMOUNT == 0) {
                    SELECTED_CURRENCY_TYPE = "";
                    setCurrency(SELECTED_CURRENCY_TYPE);
                }
                pickAClassAdapter.notifyDataSetChanged();
            }
        }
        else if (v == proceedBtn) {
            // Counts only the shown list, so counts left in tickets of other categories do not
            // count.
            int totalTicket = 0;
            for (int i = 0; i < classList.size(); i++) {
                totalTicket += classList.get(i).getSelectedTicket();
            }
            if (totalTicket > 0) {
                Intent in = new Intent(PickAClass2.this, UserDetails.class);
                in.putExtra("EVENT_ID", EVENT_ID);
                // Goes through the Serializable overload of putExtra. The total is passed as its
                // float text, such as "300.0".
                in.putExtra("CLASS_LIST", classList);
                in.putExtra("GRAND_TOTAL", "" + TOTAL_AMOUNT);
                startActivity(in);
            } else {
                Toast.makeText(PickAClass2.this, "Select Atleast 1 Ticket", Toast.LENGTH_SHORT).show();
            }
        }else if (v == backBtn) {
            finish();
        }
    }

    /**
     * Only "INR" and "USD" map to symbol resources. Any other code, including the empty lock,
     * blanks the symbol.
     */
    private void setCurrency(String currencyType) {
        if (currencyType.equals("INR")) {
            currency_tv.setText(R.string.INR);
        } else if (currencyType.equals("USD")) {
            currency_tv.setText(R.string.USD);
        } else {
            currency_tv.setText("");
        }
    }

    /**
     * The weekday is the full name (EEEE), the month is the short name (MMM) and the date is two
     * digits (dd), all in the device locale. A parse failure or an unrecognised returnType returns
     * null.
     */
    public String getday(String dateFormat, String returnType) {
        String dayOfTheWeek = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date mDate = sdf.parse(dateFormat);

            dayOfTheWeek = (String) DateFormat.format("EEEE", mDate);
            String stringMonth = (String) DateFormat.format("MMM", mDate);
            String dates = (String) DateFormat.format("dd", mDate);
            String year = (String) DateFormat.format("yyyy", mDate);

            if (returnType.equals("day")) {
                return dayOfTheWeek;
            }else if (returnType.equals("date")) {
                return dates;
            }
            else if (returnType.equals("month")) {
                return stringMonth;
            }
            else if (returnType.equals("year")) {
                return year;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
