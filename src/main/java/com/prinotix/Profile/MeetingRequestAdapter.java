/*
 * Renders the MeetingRequestDatas list owned by MeetingRequest, one row per pending request. Each
 * row shows the sender's first name, the message, the date and a photo loaded with Picasso. The
 * accept, reject and reschedule buttons all share the listener passed in, and each one is tagged
 * with its row position. Tapping the photo opens ProfileViewFragment as a dialog for the sender.
 * Rows slide in the first time a position above the highest one animated so far is bound.
 */
package com.prinotix.Profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.prinotix.NotificationActivity.MeetingRequestDatas;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MeetingRequestAdapter extends RecyclerView.Adapter<MeetingRequestAdapter.MyViewHolder>
{
    Context context;
    /**
     * This is the caller's list and not a copy: the fragment changes it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<MeetingRequestDatas> meetingRequestList;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    PrefManager prefManager;
    /**
     * One listener serves every row's buttons, so it has to read the row index from the tag stored
     * under the clicked button's id.
     */
    View.OnClickListener mOnClickListener;

    public MeetingRequestAdapter(ArrayList<MeetingRequestDatas> meetingRequestList,Context context,View.OnClickListener onClickListener)
    {
        this.meetingRequestList = meetingRequestList;
        this.context = context;
        prefManager = new PrefManager(context);
        mOnClickListener = onClickListener;
    }

    /**
     * Looks up the row's views once per inflated row, so binding only has to set their values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView message_request,user_message,date;
        CircularImageView propic;
        Button accept_meeting,reject_meeting,rescheduleBtn;
        public MyViewHolder(View v)
        {
            super(v);

            message_request = (TextView)v.findViewById(R.id.notification_request_meeting_message);
            accept_meeting = (Button) v.findViewById(R.id.notification_request_meeting_accept);
            reject_meeting = (Button) v.findViewById(R.id.notification_request_meeting_reject);
            rescheduleBtn = (Button) v.findViewById(R.id.notification_request_meeting_reschedule);
            date = (TextView)v.findViewById(R.id.notification_meeting_date);
            user_message = (TextView)v.findViewById(R.id.notification_meeting_user_message);
            propic = (CircularImageView)v.findViewById(R.id.notification_request_meeting_photo);

        }

        /**
         * Stops a slide that is still running when the row leaves the screen, so a recycled view
         * does not carry a half-finished animation.
         */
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
                        .inflate(R.layout.notification_meeting_request_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        final MeetingRequestDatas meetingRequestDatas = meetingRequestList.get(position);
        String message = meetingRequestDatas.getMessage();
        final String friend_id = meetingRequestDatas.getFriendId();
        final String photoUrl = meetingRequestDatas.getPhotoUrl();
        String date =  meetingRequestDatas.getMeetingDate();
        final String fbId = meetingRequestDatas.getFbId();
        final String fname = meetingRequestDatas.getFname();
        String lname = meetingRequestDatas.getLname();

        // With no photo URL, the bundled user picture is loaded; otherwise the URL is loaded, with
        // that picture as placeholder and as error image.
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

        // When an fbId is present, a second load targets the same view; Picasso cancels the
        // earlier request on that target, so the picture built from fbId replaces the photoUrl
        // one.
        if(!fbId.equals("") && !fbId.equals(null))
        {
            Picasso.with(context).load("https://graph.facebook.com/" + fbId + "/picture?type=large")
            .placeholder(R.drawable.userpic)
            .resize(200, 200).error(R.drawable.userpic).into(holder.propic);
        }
        holder.message_request.setText(fname + " Send a Meeting Request");
        holder.user_message.setText(message);
        holder.date.setText(date);

        holder.accept_meeting.setOnClickListener(mOnClickListener);
        // Rebinding a recycled holder overwrites the position tag, so the tag always matches the
        // row currently shown; MeetingRequest.onClick reads it back with the same id key.
        holder.accept_meeting.setTag(holder.accept_meeting.getId(),position);
        holder.reject_meeting.setOnClickListener(mOnClickListener);
        holder.reject_meeting.setTag(holder.reject_meeting.getId(),position);
        holder.rescheduleBtn.setOnClickListener(mOnClickListener);
        holder.rescheduleBtn.setTag(holder.rescheduleBtn.getId(),position);

        holder.propic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The profile dialog receives the sender's user id under the "userid" key.
                ProfileViewFragment frag = new ProfileViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userid",friend_id);
                frag.setArguments(bundle);
                frag.setCancelable(true);
                // The cast needs the adapter's context to be a FragmentActivity.
                frag.show(((FragmentActivity) context).getSupportFragmentManager(), "f");
            }
        });
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return meetingRequestList.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder)
    {
        holder.clearAnimation();
    }

    /**
     * lastPosition only ever grows, so rows reappearing while scrolling back up do not animate:
     * after positions 0 to 5 have slid in, binding 3 again does nothing here.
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
}
