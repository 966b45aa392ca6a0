/*
 * Binds a list of TabNamesData into rows that each show an icon and a title. The icon depends on
 * the entry's name: some names load a remote image through Picasso, others use a local drawable,
 * and any other name sets no icon. A row click goes to the listener passed in by the caller, which
 * reads the row's position from a Bundle stored as the view's tag. Rows fade in the first time
 * they appear as the list scrolls forward.
 */
package com.prinotix.PreEvent;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PreEventRoundAdapter extends RecyclerView.Adapter<PreEventRoundAdapter.MyViewHolder> {

    Context context;
    ArrayList<TabNamesData> preEventList;
    View.OnClickListener onClickListener;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 fade in.
     */
    private int lastPosition = -1;

    /**
     * Leaves context, list and listener null, so this adapter can only be used after they are set
     * some other way.
     */
    public PreEventRoundAdapter() {
    }

    public PreEventRoundAdapter(Context activity, ArrayList<TabNamesData> tabList, View.OnClickListener onClickListener) {
        this.context = activity;
        this.preEventList = tabList;
        this.onClickListener = onClickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView eventIcon;
        TextView eventTitle;
        LinearLayout eventLayout;

        public MyViewHolder(View view) {
            super(view);

            eventIcon = (ImageView) view.findViewById(R.id.pre_event_icon_image);
            eventTitle = (TextView) view.findViewById(R.id.pre_event_icon_text);
            eventLayout = (LinearLayout)view.findViewById(R.id.pre_event_layout);

        }

        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pre_event_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        TabNamesData tab = preEventList.get(position);

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The Bundle tag is how the shared listener knows which row was tapped. It reads
        // "position" from the clicked view's tag.
        holder.eventLayout.setTag(bundle);
        // The listener is set again on every bind, because the holder may be recycled from another
        // row.
        holder.eventLayout.setOnClickListener(onClickListener);

        holder.eventTitle.setText(tab.getTabTitle());

        if (tab.getTabName().equals("about")) {

            // fit() resizes the image to the ImageView's measured bounds and waits until the view
            // has been laid out.
            Picasso.with(context)
                    .load("https://eventapp.example/appimages/about.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("agenda")) {

            Picasso.with(context)
                    .load("https://eventapp.example/appimages/agenda.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("speaker")) {

            Picasso.with(context)
                    .load("https://eventapp.example/appimages/speaker.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("terms")) {

            Picasso.with(context)
                    .load("https://eventapp.example/appimages/terms.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("chat")) {

            holder.eventIcon.setImageResource(R.drawable.pre_chat_icon);

        } else if (tab.getTabName().equals("tweet")) {

            Picasso.with(context)
                    .load("https://eventapp.example/appimages/tweet.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("tabone")) {

            // "tabone" and "tabtwo" load the same image.
            Picasso.with(context)
                    .load("https://eventapp.example/appimages/sponsor.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("tabtwo")) {

            Picasso.with(context)
                    .load("https://eventapp.example/appimages/sponsor.jpg")
                    .fit()
                    .into(holder.eventIcon);

        } else if (tab.getTabName().equals("enquiry")) {

            holder.eventIcon.setImageResource(R.drawable.pre_enquiry_icon);

        } else if (tab.getTabName().equals("layout")) {

            holder.eventIcon.setImageResource(R.drawable.pre_layout_icon);

        } else if (tab.getTabName().equals("attendees")) {

            holder.eventIcon.setImageResource(R.drawable.pre_attendee_icon);

        } else if (tab.getTabName().equals("poll")) {

            holder.eventIcon.setImageResource(R.drawable.pre_poll_icon);

        } else if (tab.getTabName().equals("location")) {

            Picasso.with(context)
                    .load("https://eventapp.example/appimages/location.jpg")
                    .fit()
                    .into(holder.eventIcon);

        }

        // Runs after the content is bound, so the fade shows the row's new data.
        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        // Fails if the list was never set, as with the no-argument constructor.
        return preEventList.size();
    }


    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder)
    {
        // Stops any fade still running, so a recycled row does not appear part-way through an old
        // animation.
        holder.clearAnimation();
    }

    // Fades in rows the first time they are shown
    private void setAnimation(View viewToAnimate, int position)
    {
        // Only rows past the furthest one shown so far animate. After scrolling to row 5 and back
        // to row 3, row 3 (3 ≤ 5) appears without fading.
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}
