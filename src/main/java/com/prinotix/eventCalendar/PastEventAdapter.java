/*
 * Binds EventDatas items to calendar-style rows and is shared by the past and upcoming event
 * fragments. Each row shows the start date split into day, short month and year by getday, plus
 * the event name and image. Each row also gets a coloured date block drawn at random. The event id
 * goes into a Bundle tag, and taps go to the listener passed in, which reads that tag back.
 */
package com.prinotix.eventCalendar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.eventCal.EventDatas;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PastEventAdapter extends RecyclerView.Adapter<PastEventAdapter.MyViewHolder> {

    Context context;
    /**
     * This is the caller's list, not a copy. The fragment refills it and calls
     * notifyDataSetChanged, and getItemCount and onBindViewHolder read it directly.
     */
    ArrayList<EventDatas> eventList;
    Random random;
    /**
     * These are hex colour strings for Color.parseColor. The binder indexes into them with a
     * random number.
     */
    String[] colors = {"#8e44ad", "#2ecc71", "#3498db" , "#e74c3c", "#f39c12"};
    View.OnClickListener onClickListener;

    public PastEventAdapter(Context context, ArrayList<EventDatas> eventList, View.OnClickListener onClickListener) {
        this.context = context;
        this.eventList = eventList;
        random = new Random();
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_cal_raw, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventDatas obj = eventList.get(position);
        // getday parses the start date again on each of these three calls. A date that fails to
        // parse yields null for all three parts.
        holder.eventDate.setText(getday(obj.getStartDate(),"date"));
        holder.eventMonth.setText(getday(obj.getStartDate(),"month"));
        holder.eventYear.setText(getday(obj.getStartDate(),"year"));
        holder.eventTitle.setText(obj.getEventName());
        // Picasso loads the image asynchronously. fit() resizes it to the ImageView's measured
        // size, so the load waits until the view has been laid out.
        Picasso.with(context).load(obj.getImageUrl()).fit().into(holder.eventImage);
        // nextInt(4) returns 0 to 3, which keeps the index inside colors. A new colour is drawn on
        // every bind, so a row can change colour when it scrolls back into view.
        int n = random.nextInt(4);
        holder.calBg.setBackgroundColor(Color.parseColor(colors[n]));
        // A fresh Bundle is made for every bind, so a recycled row always carries the id of the
        // event it now shows.
        Bundle b = new Bundle();
        b.putString("eventId", obj.getEventId());
        holder.cal_layout.setTag(b);
        holder.cal_layout.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    /**
     * Looks up each row's views once when the row is created, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView eventDate, eventYear, eventMonth, eventTitle;
        ImageView eventImage;
        LinearLayout calBg, cal_layout;
        public MyViewHolder(View v) {
            super(v);
            eventDate = (TextView)v.findViewById(R.id.event_cal_date);
            eventMonth = (TextView)v.findViewById(R.id.event_cal_month);
            eventYear = (TextView)v.findViewById(R.id.event_cal_year);
            eventTitle = (TextView)v.findViewById(R.id.event_cal_name);
            eventImage = (ImageView)v.findViewById(R.id.event_cal_image);
            calBg = (LinearLayout)v.findViewById(R.id.event_cal_date_bg);
            cal_layout = (LinearLayout) v.findViewById(R.id.event_cal_layout);
        }
    }

    // Parses a dd-MM-yyyy date and returns the requested part, or null
    public String getday(String dateFormat, String returnType) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing. Only ParseException is caught, so a null input string is not turned into a null
        // result here.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = format.parse(dateFormat);

            // All five parts are formatted whatever returnType asks for.
            // android.text.format.DateFormat.format returns a CharSequence, hence the casts. The
            // "MMM" and "EEEE" names follow the device locale.
            String weekday = (String) DateFormat.format("EEEE", date);
            String stringMonth = (String) DateFormat.format("MMM", date);
            String monthInInt = (String) DateFormat.format("MM", date);
            String dates = (String) DateFormat.format("dd", date);
            String year = (String) DateFormat.format("yyyy", date);
            // Accepted returnType values are "day" (full weekday name), "date" (two-digit day),
            // "month" (short month name) and "year" (four digits). Any other value falls through
            // to null.
            if (returnType.equals("day")) {
                return weekday;
            } else if (returnType.equals("date")) {
                return dates;
            } else if (returnType.equals("month")) {
                return stringMonth;
            } else if (returnType.equals("year")) {
                return year;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
