/*
 * Turns each notification record into a list row: the sender's photo, the message text, how long
 * ago it was created, a grey or white background for read or unread, and a tap action chosen by
 * the numeric type. The records come from a list held by reference from the activity, so
 * getItemCount and binding see whatever the activity has added once it notifies. Rows are
 * recycled, which is why binding sets the background and the click listener on each path.
 * getDateInMillis is a static helper that converts the server timestamp into a relative phrase.
 */
package com.prinotix.NotificationActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.NotificationActivity.Entity.NotificationDatum;
import com.prinotix.Profile.CardCollection;
import com.prinotix.Profile.ConnectRequest;
import com.prinotix.Profile.ProfileViewFragment;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    ArrayList<NotificationDatum> notificationList;
    Typeface roboto_light;

    /**
     * Loads the light font from the app's assets once here, so each view holder can apply it
     * without reading the asset again.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationDatum> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
        roboto_light = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf");

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_other_raw, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final NotificationDatum obj = notificationList.get(position);
        // Prefixing with an empty string makes the value non-null before equals. Only a non-empty
        // address triggers a Picasso load, resized to 100 by 100, with userpic shown while loading
        // and on error.
        String photoUrl = "" + obj.getByUserPhoto();
        if (!photoUrl.equals("")) {


            Picasso.with(context)
                    .load(photoUrl)
                    .resize(100, 100)
                    .placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic)
                    .into(holder.propic);
        }
        holder.message.setText(obj.getTypeStringText());
        holder.notification_time.setText(getDateInMillis(obj.getCreateDate()));
        // read must be non-null. Exactly "1" gives grey and any other value gives white. Setting
        // the color on both branches stops a recycled row from showing the previous item's state.
        if (obj.getRead().equals("1")) {
            holder.notificationClick.setBackgroundColor(Color.parseColor("#dedede"));
        } else {
            holder.notificationClick.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // type must be a numeric string; anything else throws NumberFormatException here. Only
        // types 3, 4 and 5 set a click listener; other types clear the one a recycled row had.
        switch (Integer.parseInt(obj.getType())) {
            case 3:
                // Type 3 opens the ConnectRequest screen; this listener needs nothing from obj.
                holder.notificationClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent ina = new Intent(context, ConnectRequest.class);
                        context.startActivity(ina);

                    }
                });

                break;
            case 4:
                holder.notificationClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 4 shows the sender's profile as a cancelable dialog, passing
                        // byUserId under the key userid.
                        ProfileViewFragment frag = new ProfileViewFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("userid", obj.getByUserId());

                        frag.setArguments(bundle);
                        frag.setCancelable(true);


                        // context must be a FragmentActivity or this cast throws.
                        // NotificationActivity qualifies because AppCompatActivity extends
                        // FragmentActivity.
                        frag.show(((FragmentActivity) context).getSupportFragmentManager(), "f");
                    }
                });

                break;
            case 5:
                holder.notificationClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 5 opens the CardCollection screen.
                        Intent ina = new Intent(context, CardCollection.class);
                        context.startActivity(ina);

                    }
                });

                break;

            default:
                holder.notificationClick.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Returns a relative phrase for srcDate. The current time is formatted and reparsed with the
     * same pattern, which drops milliseconds so both instants have whole-second precision. The gap
     * is then described at minute resolution; for example, a timestamp 90 minutes before now gives
     * 1 hour ago. Both strings are read in the default time zone, so its offset cancels. Only
     * ParseException is caught, so a null srcDate is not handled here.
     */
    public static String getDateInMillis(String srcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());

        SimpleDateFormat desiredFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateString = null;

        try {

            Date postDate = desiredFormat.parse(srcDate);
            Date curDate = desiredFormat.parse(currentDateandTime);
            long curdateInMillis = curDate.getTime();
            CharSequence dur = DateUtils.getRelativeTimeSpanString(
                    postDate.getTime(),
                    curdateInMillis,
                    DateUtils.MINUTE_IN_MILLIS);
            Log.d("millidur", "" + dur);
            dateString = (String) dur;
        } catch (ParseException e) {
            e.printStackTrace();
            // A single space is returned when the text does not match the pattern, so the time
            // view shows a blank.
            dateString = " ";
        }


        return dateString;

    }


    /**
     * An inner class, so it can reach the adapter's font. It looks up the row views once per
     * inflated row and applies the light font to the message.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        LinearLayout notificationClick;
        TextView notification_time;
        CircularImageView propic;

        public MyViewHolder(View v) {
            super(v);
            message = (TextView) v.findViewById(R.id.notification_message);
            message.setTypeface(roboto_light);
            notificationClick = (LinearLayout) v.findViewById(R.id.notification_click_layout);
            notification_time = (TextView) v.findViewById(R.id.notification_time);
            propic = (CircularImageView) v.findViewById(R.id.notification_photo);
        }

    }

}
