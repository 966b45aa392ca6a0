/*
 * Collects answers from each attendee of a booking and hands the list to the Review screen.
 * onCreate reads the event id, total and list of ticket classes from the intent. It then starts an
 * async fetch that fills only the event title and venue, and at once builds one attendee entry per
 * selected ticket in addQuestionClass. The attendee list is the one given to UserDetailsAdapter
 * for the RecyclerView. If no attendee has questions, the screen goes straight to Review;
 * otherwise the proceed button checks that every question has an answer before starting Review.
 */
package com.prinotix.bookingTicket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_SingleEvent.GetSingleEventEntity;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatausers;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatum;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketdataUsersQuestions;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UserDetails extends AppCompatActivity implements View.OnClickListener {

    LinearLayout backBtn, proceedBtn;
    public String EVENT_NAME;
    RecyclerView rv;
    String EVENT_ID, GRAND_TOTAL;
    TextView event_title, event_location;
    ListView insertDatasLV;
    LinearLayout loader, load_finish;
    /**
     * The same list is handed to the adapter in initialise, so entries added here show after
     * notifyDataSetChanged.
     */
    ArrayList<TicketDatausers> userList;
    /**
     * Replaced in onCreate by the CLASS_LIST extra; the empty list made in initialise is not the
     * one addQuestionClass reads.
     */
    ArrayList<TicketDatum> classList;
    PrefManager mprefManager;
    UserDetailsAdapter userDetailsAdapter;
    /**
     * Set by addQuestionClass. It stays true only when no created attendee received any question.
     */
    boolean hasNoQuestions;

    private void initialise(){
        mprefManager = new PrefManager(this);
        backBtn = (LinearLayout)findViewById(R.id.user_info_backbutton);
        backBtn.setOnClickListener(this);
        proceedBtn = (LinearLayout)findViewById(R.id.user_details_proceedbtn);
        proceedBtn.setOnClickListener(this);
        event_title = (TextView)findViewById(R.id.userinfo_event_title);
        event_location = (TextView) findViewById(R.id.user_info_event_location);
        loader = (LinearLayout)findViewById(R.id.user_details_loader);
        load_finish = (LinearLayout)findViewById(R.id.user_details_load_finsih);
        loader.setVisibility(View.VISIBLE);
        load_finish.setVisibility(View.GONE);
        userList = new ArrayList<>();
        classList = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.userInfo_RV);
        rv.setNestedScrollingEnabled(false);
        userDetailsAdapter = new UserDetailsAdapter(this, userList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(userDetailsAdapter);
    }

    /**
     * For each class, adds one attendee per selected ticket, numbered across all classes. Each
     * attendee gets its own new copies of that class's questions, so answers stay separate.
     * Example: class A with 2 tickets and 1 question, plus class B with 1 ticket and none, gives
     * Attendee :1 and :2 with one question each and Attendee :3 with none; hasNoQuestions ends
     * false.
     */
    public void addQuestionClass(){
        hasNoQuestions = true;
        int attendeeCount = 0;
        for (int i=0;i< classList.size(); i++){
            TicketDatum obj = classList.get(i);
            for (int j=0;j<obj.getSelectedTicket();j++){
                attendeeCount++;
                TicketDatausers ticketDatausers = new TicketDatausers();
                ticketDatausers.setEventId(EVENT_ID);
                ticketDatausers.setCatagory(obj.getCategory());
                Log.d("ticketId",""+obj.getTicketId());
                ticketDatausers.setTicketId(""+ obj.getTicketId());
                ticketDatausers.setNickName("Attendee :"+ attendeeCount);
                ticketDatausers.setSelectedTicket(obj.getSelectedTicket());
                List<TicketdataUsersQuestions> usersQuestionsList = new ArrayList<>();
                Log.d("questionSize","value :"+classList.get(i).getQuestions().size());
                for (int k=0; k<classList.get(i).getQuestions().size();k++){
                    // Any question on any created attendee keeps the user on this screen.
                    hasNoQuestions = false;
                    TicketdataUsersQuestions question = new TicketdataUsersQuestions();
                    question.setTicketId(obj.getQuestions().get(k).getTicketId());
                    question.setCreateAt(obj.getQuestions().get(k).getCreateAt());
                    question.setId(obj.getQuestions().get(k).getId());
                    question.setQuestion(obj.getQuestions().get(k).getQuestion());
                    question.setType(obj.getQuestions().get(k).getType());
                    question.setData(obj.getQuestions().get(k).getData());
                    question.setEventId(obj.getQuestions().get(k).getEventId());
                    usersQuestionsList.add(question);
                }
                ticketDatausers.setUsersQuestionsList(usersQuestionsList);
                userList.add(ticketDatausers);
                userDetailsAdapter.notifyDataSetChanged();
            }
            Log.d("classxx",":"+obj.getCategory()+"  users :"+obj.getQuestions().size()+" tickets :"+obj.getSelectedTicket());
        }
        // With nothing to answer, Review gets the list directly and this screen closes, so back
        // from Review skips it.
        if (hasNoQuestions){
            Intent in = new Intent(UserDetails.this, Review.class);
            Bundle args = new Bundle();
            args.putSerializable("USERDETAILSLIST", userList);
            in.putExtra("USERLISTBUNDLE",args);
            startActivity(in);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user_details);
        // Sets up Joda-Time for Android before any Joda-Time use.
        JodaTimeAndroid.init(this);
        initialise();
        EVENT_ID = getIntent().getStringExtra("EVENT_ID");
        GRAND_TOTAL = getIntent().getStringExtra("GRAND_TOTAL");
        // CLASS_LIST must be present; a missing extra leaves classList null and addQuestionClass
        // fails on size().
        classList = (ArrayList<TicketDatum>) getIntent().getSerializableExtra("CLASS_LIST");
        getEventsbyIdAPI(EVENT_ID);
        // Runs before the async fetch returns; the attendee list does not depend on that reply.
        addQuestionClass();
    }

    private void getEventsbyIdAPI(String eventId){
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The user id, latitude and longitude come from preferences and are empty when unset.
        Call<GetSingleEventEntity> call = apiService.getSingleEvent("YOUR_API_SKEY",mprefManager.getString(PrefConstants.USERID, ""), eventId, mprefManager.getString(PrefConstants.LATITUDE, ""),mprefManager.getString(PrefConstants.LONGITUDE, ""));
        call.enqueue(new retrofit2.Callback<GetSingleEventEntity>() {
            @Override
            public void onResponse(Call<GetSingleEventEntity> call, Response<GetSingleEventEntity> response) {
                // An error status leaves the body null; it is handled as a failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Only the title and venue are taken from the reply; it is not used to build
                // attendees.
                EVENT_NAME = response.body().getMessage().getTitle();
                event_title.setText(EVENT_NAME);
                event_location.setText(response.body().getMessage().getVenueName());
                // The loader is hidden on a response and on a failure; the title and venue show
                // only on a response.
                loader.setVisibility(View.GONE);
                load_finish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<GetSingleEventEntity> call, Throwable t) {
                loader.setVisibility(View.GONE);
                Toast.makeText(UserDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn){
            finish();
        }else if (v == proceedBtn) {
            Log.d("listSize","value :"+classList.size());
            boolean isValidationOk = true;
            // Every answer of every attendee is checked. One blank answer anywhere blocks Review,
            // while attendees without questions pass.
            for (int i=0;i < userList.size();i++ ){
                for (int k=0; k<userList.get(i).getUsersQuestionsList().size(); k++){
                    // Concatenating with "" turns a null answer into "null", so unanswered
                    // questions fail the check below, as does the literal text null.
                    String answers = ""+userList.get(i).getUsersQuestionsList().get(k).getAnswer();
                    Log.d("userzz", "question :"+ userList.get(i).getUsersQuestionsList().get(k).getQuestion());
                    Log.d("userzz", "answer :"+ answers);
                    if (answers.equals("") || answers.equals( null) || answers.equals("null")){
                        isValidationOk = false;
                    }
                }
                Log.d("userzz", "---------------------------------------");
            }
            if (isValidationOk == true){
                Intent in = new Intent(UserDetails.this, Review.class);
                Bundle args = new Bundle();
                args.putSerializable("USERDETAILSLIST", userList);
                in.putExtra("USERLISTBUNDLE",args);
                // Unlike the no-question path, this screen is not finished, so back from Review
                // returns here with the list and its answers still held.
                startActivity(in);
            }else {
                Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Wraps a string as a text/plain OkHttp request body. OkHttp encodes it as UTF-8 because the
     * type names no charset.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Returns false for null; otherwise returns true only if the whole text matches Android's
     * EMAIL_ADDRESS pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
