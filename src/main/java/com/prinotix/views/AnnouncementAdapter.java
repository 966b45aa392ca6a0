/*
 * Shows announcements in a RecyclerView, one inflated row per GetAnnouncementDatas item with its
 * message and creation time. Each row fades in the first time its position is bound, tracked by
 * lastPosition, and onViewDetachedFromWindow stops any running fade so a recycled view starts
 * clean. The constructor keeps the list reference it is given, so getItemCount and binding read
 * that list as it stands when RecyclerView asks.
 */
package com.prinotix.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_announcement.GetAnnouncementDatas;
import com.prinotix.utils.PrefManager;
import com.prinotix.utils.TimeConverter;

import java.util.ArrayList;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewHolder> {
    ArrayList<GetAnnouncementDatas> announcementList;
    TimeConverter timeConverter;
    Context context;
    /**
     * Looks up the two TextViews of an announcement_row once, so binding does not search the view
     * tree on each reuse.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  announcementText;
        public TextView    announcementDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            announcementText = (TextView) itemView.findViewById(R.id.announcement_text);
            announcementDate = (TextView) itemView.findViewById(R.id.announcement_time);


        }
        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }
PrefManager prefManager;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public AnnouncementAdapter(ArrayList<GetAnnouncementDatas> announcementList, Context context) {
        this.announcementList = announcementList;
        this.context=context;
        prefManager =new PrefManager(context);
        timeConverter=new TimeConverter();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.announcement_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GetAnnouncementDatas obj = announcementList.get(position);
        holder.announcementText.setText(obj.getMessage());
        // The creation time and its pattern go to TimeConverter, and the text it returns is shown
        // as is.
        holder.announcementDate.setText(timeConverter.getDateInMillis(obj.getCreateAt(),"MM-dd-yyyy HH:mm:ss" ));




        setAnimation(holder.itemView, position);
    }



    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        holder.clearAnimation();
    }


    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // Only positions beyond the highest one already animated fade in, so rows bound earlier
        // show without animation when the user scrolls back to them.
        if (position > lastPosition){
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }



}
