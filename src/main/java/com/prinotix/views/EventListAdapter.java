/*
 * Renders event cards for a timeline, binding each BannerDatas item's name, venue, city, price,
 * currency, offer, date parts and image. The live, attending and ticket flags decide the state of
 * a single action button. Click handling belongs to the listener passed in. Every clickable button
 * and image gets that listener plus a Bundle tag holding the event id, the banner_response text
 * and an isLive flag, so the listener can tell which event was tapped. Dates are split into
 * display parts by getday, and cards pop in the first time each new position is bound.
 */
package com.prinotix.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customClass.CustomLayout;
import com.prinotix.R;
import com.prinotix.utils.PrefManager;
import com.prinotix.viewpager.BannerDatas;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.MyViewHolder> {
    ArrayList<BannerDatas> eventList;
    Context context;
    Typeface roboto_thin;
    Typeface roboto_regular;
    Typeface roboto_light;
    View.OnClickListener onClickListener;
    /**
     * Copied into each row's Bundle at bind time, so it must be set before rows bind. Rows bound
     * earlier keep the older value.
     */
    public String banner_response;
    /**
     * Holds every view of a timeline_banner_recycle_row, found once when the row is inflated.
     * mCustomLayout is both the Picasso image target and a click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView event_name , second_location;
        LinearLayout sponsored_bg_layout;
        TextView offer_text;
        LinearLayout  live_layout,banner_title_layout , book_btn;
        TextView min_amount;
        TextView city_name;
        TextView event_day,event_date,event_year,book_btn_text,currency_tv;
        LinearLayout onwards_layout;

        CustomLayout mCustomLayout;


        public MyViewHolder(View v) {
            super(v);
            sponsored_bg_layout=(LinearLayout) v.findViewById(R.id.timeline_sponsored_layout);
            this.offer_text=(TextView) v.findViewById(R.id.timeline_offer_text);
            this.min_amount = (TextView) v.findViewById(R.id.timeline_row_min_amount);
            this.city_name = (TextView) v.findViewById(R.id.timeline_row_city_name);
            this.event_day = (TextView) v.findViewById(R.id.timeline_row_day);
            this.event_date = (TextView) v.findViewById(R.id.timeline_row_date);
            this.event_year = (TextView) v.findViewById(R.id.timeline_row_year);
            this.book_btn_text = (TextView) v.findViewById(R.id.timeline_book_btn_text);
            this.currency_tv = (TextView) v.findViewById(R.id.timeline_currency);
            this.banner_title_layout = (LinearLayout) v.findViewById(R.id.timeline_banner_title_layout);
            this.event_name = (TextView)v.findViewById(R.id.second_event_name);
            this.second_location = (TextView)v.findViewById(R.id.second_location);
            book_btn = (LinearLayout)v.findViewById(R.id.timeline_booknow_btn);
            mCustomLayout=(CustomLayout) v.findViewById(R.id.timeline_image_layout);
            onwards_layout=(LinearLayout) v.findViewById(R.id.onwards_layout);
            live_layout=(LinearLayout) v.findViewById(R.id.timeline_banner_live_layout);

        }
        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }
PrefManager mprefManager;
    private int lastPosition = -1;

    /**
     * Loads the three Roboto typefaces from assets once here, so binding reuses them instead of
     * reading font files for each row.
     */
    public EventListAdapter(ArrayList<BannerDatas> eventList, Context context, View.OnClickListener onClickListener) {
        this.eventList = eventList;
        this.context=context;
        this.onClickListener=onClickListener;
        mprefManager=new PrefManager(context);
        roboto_regular=  Typeface.createFromAsset(this.context.getAssets(), "font/Roboto-Regular.ttf");
        roboto_thin=  Typeface.createFromAsset(this.context.getAssets(), "font/Roboto-Thin.ttf");
        roboto_light=  Typeface.createFromAsset(this.context.getAssets(), "font/Roboto-Light.ttf");

    }

    /**
     * Leaves the list, context, listener and fonts unset. Binding and getItemCount rely on values
     * only the other constructor assigns.
     */
    public EventListAdapter() {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timeline_banner_recycle_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BannerDatas m = eventList.get(position);
        holder.event_name.setText(m.getEvent_name());
        holder.event_name.setTypeface(roboto_regular);
        holder.second_location.setText(m.getEvent_venue());
        holder.second_location.setTypeface(roboto_light);
        String chkdinTicket = m.getChkdinTicket();
        final String webTicket = m.getTicket_uri();
        String image_url = m.getImage_url();
       int speakerCount  =  m.getSpeakerCount();
        String dateFormat = m.getEvent_date();
        holder.city_name.setText(m.getCity_name());
        // One Bundle per bind is shared by the book button tag and the image tag. When a live
        // branch below sets isLive to "true", both taps see it.
        final Bundle bundle = new Bundle();
        bundle.putString("eventId", m.getEvent_id());
        bundle.putString("responseString",banner_response);
        bundle.putString("isLive","false");
        // Only an exact "INR" selects the INR string resource; any other currency code shows the
        // USD one.
        if(m.getCurrency().equals("INR"))
        {
            holder.currency_tv.setText(R.string.INR);
        }
        else {
            holder.currency_tv.setText(R.string.USD);
        }

        if(m.getIsLive().trim().equals("true"))
        {
            holder.live_layout.setVisibility(View.VISIBLE);
        }
        else
        {   holder.live_layout.setVisibility(View.GONE);

        }
        String min_amount = m.getMinAmount();
        holder.min_amount.setText(min_amount);
        String offer = m.getEventOffer();
        // An offer of "0" hides the sponsored band. The live branches below hide it again whatever
        // the offer is.
        if (offer.equals("0")) {
            holder.sponsored_bg_layout.setVisibility(View.GONE);
        }
        else
        {
            holder.sponsored_bg_layout.setVisibility(View.VISIBLE);
            holder.offer_text.setText(offer);

        }
        // Each call reparses the same text for one part, so the three views get the short weekday,
        // the two-digit day and the short month name.
        holder.event_day.setText(getday(dateFormat,"day"));
        holder.event_date.setText(getday(dateFormat,"date"));
        holder.event_year.setText(getday(dateFormat,"month"));
        Picasso.with(context).load(image_url).into(holder.mCustomLayout);

        // Branches are tried in order. Live and not attending offers Attend; live and attending
        // shows a dimmed, disabled Attending. Other cases fall through to the ticket code: 1
        // offers BOOK with the onwards price, 2 shows SOLD OUT and 0 offers READ MORE. Flags are
        // trimmed, so " true" counts as live.
        if(m.getIsLive().trim().equals("true") && m.getIsAttend().trim().equals("false"))
        {
            holder.book_btn.setVisibility(View.VISIBLE);
            holder.onwards_layout.setVisibility(View.GONE);
            holder.sponsored_bg_layout.setVisibility(View.GONE);
            holder.book_btn_text.setText("Attend");
            holder.book_btn.setAlpha(1.0f);
            holder.book_btn.setEnabled(true);
            holder.book_btn.setBackgroundResource(R.drawable.green_button);
            bundle.putString("isLive", "true");
            holder.book_btn.setTag(bundle);
            holder.book_btn.setOnClickListener(onClickListener);
        }

        else if(m.getIsLive().trim().equals("true") && m.getIsAttend().trim().equals("true"))
        {
            holder.book_btn.setVisibility(View.VISIBLE);
            holder.onwards_layout.setVisibility(View.GONE);
            holder.sponsored_bg_layout.setVisibility(View.GONE);
            holder.book_btn_text.setText("Attending");
            holder.book_btn.setBackgroundResource(R.drawable.green_button);

            bundle.putString("isLive", "true");
            holder.book_btn.setTag(bundle);
            // Dimming, disabling and marking it unclickable keep taps from reaching any listener
            // the recycled view may still hold.
            holder.book_btn.setAlpha(.3f);
            holder.book_btn.setEnabled(false);
            holder.book_btn.setClickable(false);
        }

        else if (chkdinTicket.equals("1")) {
            holder.book_btn.setVisibility(View.VISIBLE);
            holder.onwards_layout.setVisibility(View.VISIBLE);
            holder.book_btn_text.setText("BOOK");
            holder.book_btn.setAlpha(1.0f);
            holder.book_btn.setEnabled(true);
            holder.book_btn.setBackgroundResource(R.drawable.green_button);
            holder.book_btn.setTag(bundle);
            holder.book_btn.setOnClickListener(onClickListener);
        }
        else if(chkdinTicket.equals("2"))
        {
            holder.onwards_layout.setVisibility(View.GONE);
            holder.book_btn.setVisibility(View.VISIBLE);
            holder.book_btn.setAlpha(.3f);
            holder.book_btn.setBackgroundResource(R.drawable.sold_out_btn);
            holder.book_btn_text.setText("SOLD OUT");
            // A sold-out card keeps the button visible but clears its listener, so taps do
            // nothing.
            holder.book_btn.setOnClickListener(null);
        }
        else if (chkdinTicket.equals("0"))
        {
            holder.onwards_layout.setVisibility(View.GONE);
            holder.book_btn.setVisibility(View.VISIBLE);
            holder.book_btn_text.setText("READ MORE");
            holder.book_btn.setAlpha(1.0f);
            holder.book_btn.setEnabled(true);
            holder.book_btn.setBackgroundResource(R.drawable.green_button);
            holder.book_btn.setTag(bundle);
            holder.book_btn.setOnClickListener(onClickListener);
        }

        // The title area is made inert, so only the image and the action button react to taps.
        holder.banner_title_layout.setOnClickListener(null);

         // The image always gets the listener and bundle, so every card opens regardless of its
         // ticket state.
         holder.mCustomLayout.setTag(bundle);
        holder.mCustomLayout.setOnClickListener(onClickListener);



        setAnimation(holder.itemView, position);
    }





    @Override
    public int getItemCount() {
        return eventList.size();
    }
    /**
     * Parses dateFormat as day-month-year and returns one part chosen by returnType. "day" gives
     * the first three letters of the weekday name, "date" the two-digit day, "month" the short
     * month name and "year" four digits. A new formatter is built on every call.
     */
    public String getday(String dateFormat,String returnType)
    {

        String weekday = null;
        String year = null;
        String month = null;
        String date = null;
        // Text that does not start in hyphen-separated day, month, year form throws
        // ParseException. It is caught below, and the method returns null.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        try {
            Date d = format.parse(dateFormat);


            weekday  = (String) DateFormat.format("EEEE", d); // Thursday
            month = (String) DateFormat.format("MMM", d); // Jun
                String monthInInt = (String) DateFormat.format("MM", d); // 06
                 date = (String) DateFormat.format("dd", d); // 20
                 year = (String) DateFormat.format("yyyy", d); // 2013

            if (returnType.equals("day")) {
                // For a Thursday this cuts "Thursday" to "Thu"; names come from the device's
                // default locale.
                return weekday.substring(0, 3);
            } else if (returnType.equals("date")) {
                return date;
            } else if (returnType.equals("month")) {
                return month;
            } else if (returnType.equals("year")) {
                return year;
            }
        } catch (ParseException e) {


            e.printStackTrace();
        }
        // Reached after a parse failure or when returnType matches none of the four names.
        return null;
    }
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Stops an unfinished pop-up so a recycled view is not reused mid-animation.
        holder.clearAnimation();
    }


    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // Uses the app's pop_up animation with the same rule: only positions past the highest one
        // animated so far. Binding 0, 1, 2 and then 1 again animates only the first three.
        if (position > lastPosition){
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_up);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }



}
