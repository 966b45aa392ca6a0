/*
 * Binds a list of TabDatum items to grid rows. Each row shows the item title and an image loaded
 * with Picasso, fitted to its view, carries a Bundle tag with its adapter position, and passes
 * clicks to one listener given by the caller. Rows fade in the first time a position further down
 * than any earlier one is bound, and a row's animation is cleared when it leaves the window.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class PreEventTabAdapter extends RecyclerView.Adapter<PreEventTabAdapter.MyViewHolder> {

    ArrayList<TabDatum> tabList;
    Context context;
    View.OnClickListener onClickListener;

    public PreEventTabAdapter() {
    }

    /**
     * Keeps the caller's list reference rather than a copy, so getItemCount and binding follow
     * changes the caller makes to that list once the adapter is notified.
     */
    public PreEventTabAdapter(Context context, ArrayList<TabDatum> tabList, View.OnClickListener onClickListener) {

        this.context = context;
        this.tabList = tabList;
        this.onClickListener = onClickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tabTitle;
        ImageView tabImage;
        FrameLayout tabLayout;
        LinearLayout colorLayout;

        public MyViewHolder(View v) {
            super(v);
            tabImage = (ImageView) v.findViewById(R.id.tabLayout_Image);
            tabTitle = (TextView) v.findViewById(R.id.tabLayout_title);
            tabLayout = (FrameLayout) v.findViewById(R.id.tabLayout_layout);
            colorLayout = (LinearLayout) v.findViewById(R.id.tabLayout_color);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    @Override
    public PreEventTabAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tablayout_row, parent, false);
        MyViewHolder vh = new PreEventTabAdapter.MyViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TabDatum tabNameData = tabList.get(position);
        holder.tabTitle.setText(tabNameData.getTitle());
        Picasso.with(context).load(tabNameData.getImage()).fit().into(holder.tabImage);
        Bundle b = new Bundle();
        b.putInt("position", position);
        // One listener serves every row, so the Bundle tag with key "position" is how it tells
        // rows apart.
        holder.tabLayout.setTag(b);

        holder.tabLayout.setOnClickListener(onClickListener);
        setAnimation(holder.itemView, position);

    }

    // Return the size your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return tabList.size();
    }


    // Stop any running animation when the row leaves the window
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        holder.clearAnimation();
    }


    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on the first bind.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    String[] bgColors = new String[]{
            "#DD2C00", "#1B5E20", "#827717", "#01579B", "#006064", "#0D47A1",
            "#C51162", "#9C27B0"};

    /**
     * Creates a new Random on each call and picks an entry of bgColors with it.
     */
    private String getRandomColor() {
        Random r = new Random();
        int low = 0;
        int high = 7;
        int result = r.nextInt(high - low) + low;

        return bgColors[result];
    }

}
