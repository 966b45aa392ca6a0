/*
 * Lists scheduled meetings from a list of MeetingDatas. Each row shows name, date, email, subject
 * and photo. The add-to-calendar button is handled inside this adapter, while the delete button
 * and the photo go to an outside listener that gets the row position from the view tags.
 * addToCalendar turns a row's date text into an insert-event intent for the device calendar.
 * AskOption builds a confirm dialog whose Delete button calls deleteMeeting on a new MySchedules
 * instance.
 */
package com.prinotix.Profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MyScheduleAdapter extends RecyclerView.Adapter<MyScheduleAdapter.MyViewHolder>
{
    Context context;
    /**
     * The caller's list, shared by reference, so any change it makes must be followed by a notify
     * call.
     */
    ArrayList<MeetingDatas> scheduleList;
    private int lastPosition = -1;
    /**
     * Handles delete and photo taps, reading the row position from the tag stored under the
     * clicked view's id.
     */
    View.OnClickListener mClickListener;

    public MyScheduleAdapter(ArrayList<MeetingDatas> scheduleList,Context context,View.OnClickListener clickListener)
    {
        this.scheduleList = scheduleList;
        this.context = context;
        mClickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        CircularImageView propic;
        TextView usernames,date,email,subject;
        LinearLayout addToCalendarBtn,deleteMeeting;

        public MyViewHolder(View v)
        {
            super(v);
            propic = (CircularImageView)v.findViewById(R.id.meeting_row_photo);
            usernames = (TextView)v.findViewById(R.id.meeting_row_name);
            date = (TextView)v.findViewById(R.id.meeting_row_date);
            email = (TextView)v.findViewById(R.id.meeting_row_email);
            subject = (TextView)v.findViewById(R.id.meeting_row_sub);
            addToCalendarBtn = (LinearLayout)v.findViewById(R.id.meeting_addtocalendar);
            deleteMeeting = (LinearLayout) v.findViewById(R.id.meeting_deletemeeting);
        }

        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.meeting_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        MeetingDatas meetingDatas = scheduleList.get(position);
        String user_id= meetingDatas.getUser_id();
        final String name = meetingDatas.getName();
        String photoUrl = meetingDatas.getImage_url();
        final String date = meetingDatas.getDatetime();
        String email = meetingDatas.getEmail();
        final String subject = meetingDatas.getSubject();
        String meeting_id = meetingDatas.getMeeting_id();
        // Prefixing "" makes fbId a String even when getFbId returns a non-String value.
        final String fbId = ""+meetingDatas.getFbId();

        holder.usernames.setText(""+name);
        holder.date.setText(date);
        holder.email.setText(email);
        holder.subject.setText(subject);

        // The photo logic matches the request adapter: the bundled picture or the URL first, then
        // the fbId picture replaces it, because Picasso cancels the earlier load into the same
        // view.
        if(photoUrl.equals("") || photoUrl.equals(null))
        {
            Picasso.with(context).load(R.drawable.userpic).placeholder(R.drawable.userpic)
                    .resize(200, 200).error(R.drawable.userpic).into(holder.propic);
        }
        else
        {
            Picasso.with(context).load(photoUrl).placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic).into(holder.propic);
        }

        if(!fbId.equals("") && !fbId.equals(null))
        {
            Picasso.with(context).load("https://graph.facebook.com/" + fbId + "/picture?type=large")
                    .placeholder(R.drawable.userpic)
                    .resize(200, 200).error(R.drawable.userpic).into(holder.propic);
        }

        // The handler captures this binding's date, name and subject, so a recycled row gets a new
        // handler each time it is bound.
        holder.addToCalendarBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addToCalendar(date,name,subject);
            }
        });

        // The position is stored under the view's own id so that the shared listener can tell
        // which row was tapped; rebinding overwrites it.
        holder.deleteMeeting.setTag(holder.deleteMeeting.getId(),position);
        holder.deleteMeeting.setOnClickListener(mClickListener);

        // The photo is tagged the same way, so one listener can handle photo taps from any row.
        holder.propic.setTag(holder.propic.getId(),position);
        holder.propic.setOnClickListener(mClickListener);

        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder)
    {
        holder.clearAnimation();
    }

    /**
     * Each position animates only the first time it is bound, because lastPosition only increases.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Builds an ACTION_INSERT intent with the calendar event MIME type, so the device calendar app
     * opens with the fields filled in.
     */
    public void addToCalendar(String dateTime,String name,String subject)
    {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");

        Calendar cal = Calendar.getInstance();
        long startTime = cal.getTimeInMillis();
        long endTime = cal.getTimeInMillis() + 60 * 60 * 1000;

        // The meeting's datetime text, as the server gives it ("4:45 PM 6-Mar-2030"), goes in as
        // milliseconds in beginTime (now, if it cannot be read), and the event is marked all day.
        try {
            // SimpleDateFormat reads the text in the device's default time zone, so the same text
            // gives a different millisecond value in a different zone; Locale.ENGLISH keeps
            // English month abbreviations readable whatever the device language.
            startTime = new SimpleDateFormat("h:m a d-MMM-yyyy", Locale.ENGLISH).parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        intent.putExtra("beginTime", startTime);
        intent.putExtra("allDay", true);
        intent.putExtra("title", name);
        intent.putExtra("description",subject);

        // If no installed app handles the insert intent, startActivity throws an
        // ActivityNotFoundException.
        context.startActivity(intent);
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(); Delete passes the
     * meeting id to deleteMeeting on a newly created MySchedules and then dismisses the dialog.
     */
    private AlertDialog AskOption(final String meetingId)
    {
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage("Do you want to Delete this Meeting?")
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MySchedules mySchedules = new MySchedules();
                        mySchedules.deleteMeeting(meetingId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and deletes nothing.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;

    }

}
