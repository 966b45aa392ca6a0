/*
 * Lets the user pick a meeting date and time within limits passed in the launching Intent, then
 * sends the choice to a server. It sends a reschedule when a meeting_id extra is present and a new
 * meeting otherwise. The date picker is bounded by offsets from the current time, and the time
 * picker rejects hours outside START_TIME_HOUR and END_TIME_HOUR. The email field is filled from
 * preferences and locked until the pencil icon is tapped. Network results arrive through the
 * HttpConnectionCallBack methods, which show a progress dialog while sending and close the screen
 * afterwards, setting RESULT_OK only on success.
 */
package com.prinotix.chatFunction;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.Calendar;
import java.util.HashMap;

public class SetMeeting extends Activity implements View.OnClickListener, HttpConnectionCallBack {
    Button create;
    TextView date, time, email, optional_text;
    ImageView pencil;

    PrefManager mprefManager;
    /**
     * Millisecond offsets added to the current time to bound the date picker; a missing extra
     * reads as 0, so if both are missing only the current day can be picked.
     */
    public long TIME_TO_START;
    public long TIME_TO_END;

    /**
     * Hour limits in 24-hour form used by onTimeSet: morning picks are compared with
     * START_TIME_HOUR, afternoon and evening picks with END_TIME_HOUR.
     */
    public long START_TIME_HOUR;
    public long END_TIME_HOUR;

    public long START_TIME_MIN;
    public long END_TIME_MIN;

    private int mYear;
    private int mMonth;
    private int mDay;

    private int mHour;
    private int mMinute;

    /**
     * 0 while the email field is locked and 1 while it is editable; the pencil listener flips it.
     */
    int pencilFlag = 0;

    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.setmeeting_activity);


        mprefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);

        // Declared final so the create button's listener can use them; they are read once when the
        // screen is created.
        final String friendId = getIntent().getStringExtra("friend_id");
        final String eventId = getIntent().getStringExtra("event_id");


        TIME_TO_START = getIntent().getLongExtra("time_to_start", 0);
        TIME_TO_END = getIntent().getLongExtra("time_to_end", 0);

        START_TIME_HOUR = getIntent().getLongExtra("start_time_hour", 0);
        END_TIME_HOUR = getIntent().getLongExtra("end_time_hour", 0);
        Log.d("timexx :", "timeto start" + TIME_TO_START);
        Log.d("timexx :", "timeto end" + TIME_TO_END);
        Log.d("timexx :", "start time hour" + START_TIME_HOUR);
        Log.d("timexx :", "end time hour" + END_TIME_HOUR);


        pencil = (ImageView) findViewById(R.id.meeting_pencil);
        date = (TextView) findViewById(R.id.input1);
        time = (TextView) findViewById(R.id.input2);
        email = (TextView) findViewById(R.id.input3);
        optional_text = (TextView) findViewById(R.id.input4);
        create = (Button) findViewById(R.id.create);

        // The email field starts locked; only the pencil icon makes it editable.
        email.setEnabled(false);

        email.setFocusable(false);


        // Only a non-empty stored address replaces the field's text; otherwise the layout's own
        // text stays.
        if (!mprefManager.getString(PrefConstants.EMAILID, "").equals("") && !mprefManager.getString(PrefConstants.EMAILID, "").equals(null)) {
            email.setText(mprefManager.getString(PrefConstants.EMAILID, ""));
        }



        create.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String date_entered;


                date_entered = date.getText().toString();
                String time_entered = time.getText().toString().trim();
                String email_id = email.getText().toString();
                String opt_text = optional_text.getText().toString();

                Log.d("timeattendee ", time.getText().toString().trim());


                String s1 = date_entered + "T" + time_entered;


                // A meeting_id extra means an existing meeting is being moved. The reschedule path
                // is then used and the optional text is not sent; otherwise a new meeting is
                // created with that text. Both paths send the time text, a space and then the date
                // text.
                if (getIntent().getStringExtra("meeting_id") != null) {
                    String meeting_id = getIntent().getStringExtra("meeting_id");

                    reScheduleMeeting(mprefManager.getString(PrefConstants.USERID, ""), friendId, time_entered + " " + date_entered, meeting_id, eventId);


                } else {
                    setMeeting(mprefManager.getString(PrefConstants.USERID, ""), friendId, time_entered + " " + date_entered, opt_text, eventId);


                }


            }
        });


        pencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling alone does not make the field focusable again after
                // setFocusable(false), hence setFocusableInTouchMode(true); locking undoes both.
                if (pencilFlag == 0) {
                    email.setEnabled(true);

                    email.setFocusableInTouchMode(true);

                    pencilFlag = 1;
                } else {
                    email.setEnabled(false);
                    email.setFocusable(false);


                    pencilFlag = 0;
                }
            }
        });


        date.setOnClickListener(this);
        time.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        if (v == date) {

            // Process to get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date; the selectable range is limited below.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Joins day, short month name and year with dashes, without
                            // zero-padding: day 5 with monthOfYear 2 gives "5-Mar-" followed by
                            // the year.
                            SetMeeting.this.date.setText(dayOfMonth + "-" + getMonth(monthOfYear) + "-" + year);

                        }
                    }, mYear, mMonth, mDay);

            // Both limits are offsets from the moment the dialog opens, not from a fixed date.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + TIME_TO_START);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + TIME_TO_END);
            datePickerDialog.show();
        }

        if (v == time) {
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);


            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // Hours 0 to 11 are AM and must be at least START_TIME_HOUR, and hours 12 to
                    // 23 are PM and must be below END_TIME_HOUR. With limits 9 and 18, hour 8 is
                    // rejected and 10 with minute 5 shows "10:5 AM". Hour 12 with minute 30 gives
                    // hour12 0, which becomes 12, so "12:30 PM" is shown, and hour 18 is rejected.
                    // A rejected pick leaves the earlier text in place.
                    if (hourOfDay < 12 && hourOfDay >= 0) {
                        if (hourOfDay < START_TIME_HOUR) {
                            Toast.makeText(SetMeeting.this, "Invalid Time", Toast.LENGTH_SHORT).show();

                        } else {
                            SetMeeting.this.time.setText(hourOfDay + ":" + minute + " AM");
                        }
                    } else {
                        if (hourOfDay < END_TIME_HOUR) {
                            int hour12 = hourOfDay - 12;
                            if (hour12 == 0) {
                                hour12 = 12;
                            }
                            SetMeeting.this.time.setText(hour12 + ":" + minute + " PM");
                        } else {
                            Toast.makeText(SetMeeting.this, "Invalid Time", Toast.LENGTH_SHORT).show();
                        }
                    }
                    Log.d("timeattendee ", SetMeeting.this.time.getText().toString());


                }
            }, mHour, mMinute, false);
            timePickerDialog.show();


        }
    }

    private void setMeeting(String userId, String friendid, String meetingDate, String message, String eventId) {


        // The id 2009 goes to the request manager and is handed back to the callbacks below, which
        // do not branch on it.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2009, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.setMeeting(userId, friendid, meetingDate, message, eventId);
        networkRequestManager.sendRequest("https://meetings.example/dev/api/bio/set_meeting/?", reqParam);
    }


    private void reScheduleMeeting(String userId, String friendid, String meetingDate, String meetingId, String eventId) {
        // The id 2023 marks the reschedule request; the callbacks treat it the same way as a new
        // meeting.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2023, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();

        HashMap<String, String> reqParam = networkRequestParam.reScheduleMeeting(userId, friendid, meetingDate, meetingId, eventId);
        networkRequestManager.sendRequest("https://meetings.example/dev/api/bio/reschedule_meeting?", reqParam);

    }


    @Override
    public void onReqSend(int apiId) {

        // Shown when either request is sent and dismissed in both onSuccess and onError.
        progressDialog.setTitle("Please wait");
        progressDialog.show();
    }

    @Override
    public void onSuccess(int apiId, String responseString) {

        // Any success closes the screen with RESULT_OK so the caller can react; the response body
        // is not read.
        progressDialog.dismiss();

        Toast.makeText(SetMeeting.this, "Sent..", Toast.LENGTH_SHORT).show();
        Intent returnIntent = new Intent();

        setResult(RESULT_OK, returnIntent);
        finish();


    }

    @Override
    public void onError(int apiId, String error) {
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        progressDialog.dismiss();

        Toast.makeText(SetMeeting.this, "Error", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Maps Calendar's zero-based month, where 0 is January, to a three-letter name; any value
     * outside 0 to 11 returns null, which the date text would show as "null".
     */
    public String getMonth(int monthOfYear) {

        String month = null;
        switch (monthOfYear) {
            case 0:
                month = "Jan";
                break;
            case 1:
                month = "Feb";
                break;

            case 2:
                month = "Mar";
                break;

            case 3:
                month = "Apr";
                break;

            case 4:
                month = "May";
                break;

            case 5:
                month = "Jun";
                break;

            case 6:
                month = "Jul";
                break;

            case 7:
                month = "Aug";
                break;

            case 8:
                month = "Sep";
                break;

            case 9:
                month = "Oct";
                break;

            case 10:
                month = "Nov";
                break;

            case 11:
                month = "Dec";
                break;


        }

        return month;
    }
}
