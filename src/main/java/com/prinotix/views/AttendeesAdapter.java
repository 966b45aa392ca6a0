/*
 * Lists event attendees with name, designation, company and photo, and wires actions into each
 * row. Tapping the photo or name opens ProfileSlider for that user. The connect button asks for
 * confirmation and then posts a connect request. The meeting button opens SetMeeting with timing
 * values read from Attendees' static fields. The adapter is its own HttpConnectionCallBack, so the
 * reply to a connect request comes back to onSuccess under request id 2003. Rows fade in once per
 * new position and stop animating when detached.
 */
package com.prinotix.views;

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
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.ProfileSlider.ProfileSlider;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.banner.Attendees;
import com.prinotix.banner.AttendeesData;
import com.prinotix.chatFunction.SetMeeting;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class AttendeesAdapter extends RecyclerView.Adapter<AttendeesAdapter.MyViewHolder> implements HttpConnectionCallBack {
    ArrayList<AttendeesData> attendeesList;
    Context context;
    /**
     * Holds the row's text, photo and two action layouts, looked up once per inflated
     * attendees_row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView attendeeName,   attendeeDesig, attendeeCompany;
        public CircularImageView  attendeephoto;
        LinearLayout adduser;
        LinearLayout setMeeting;


        public MyViewHolder(View itemView) {
            super(itemView);
            attendeeName = (TextView) itemView.findViewById(R.id.attendee_name);
            attendeeDesig = (TextView) itemView.findViewById(R.id.attendee_desig);
            attendeeCompany = (TextView) itemView.findViewById(R.id.attendee_company);
            attendeephoto = (CircularImageView) itemView.findViewById(R.id.attendee_photo);
            adduser = (LinearLayout) itemView.findViewById(R.id.attendee_connect);
            setMeeting= (LinearLayout) itemView.findViewById(R.id.attendee_meeting);

        }
        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }
PrefManager prefManager;
    /**
     * Highest position animated so far; -1 lets the first row animate.
     */
    private int lastPosition = -1;

    public AttendeesAdapter(ArrayList<AttendeesData> attendeesList, Context context) {
        this.attendeesList = attendeesList;
        this.context=context;
         prefManager =new PrefManager(context);
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) throws JSONException {
        if(apiId==2003)
        {
            Toast.makeText(context,"Connect Request Sent",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onError(int apiId, String error) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendees_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AttendeesData  attendeesData= attendeesList.get(position);
        holder.attendeeName.setText(attendeesData.getName());
        holder.attendeeDesig.setText(attendeesData.getDesination());
        holder.attendeeCompany.setText(attendeesData.getCompany());
        // Concatenating with an empty string gives a String to compare, and only an empty URL
        // falls back to the bundled userpic drawable.
        String attendphoto= attendeesData.getPhotoUrl()+"";
        if(!attendphoto.equals(""))
        {
            Picasso.with(context).load(attendphoto).into(holder.attendeephoto);
        }
        else
        {   Picasso.with(context).load(R.drawable.userpic).into(holder.attendeephoto);

        }

        // Photo and name run the same listener body, passing this row's user id to ProfileSlider
        // as the userId extra. Each bind captures its own attendeesData, so a recycled holder gets
        // fresh listeners.
        holder.attendeephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(context, ProfileSlider.class);
                in.putExtra("userId",attendeesData.getUserId());
                context.startActivity(in);

            }
        });
        holder.attendeeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(context, ProfileSlider.class);
                in.putExtra("userId",attendeesData.getUserId());
                context.startActivity(in);

            }
        });

        // The status is trimmed and lower-cased before comparing, so a value like " Pending" still
        // matches. The first two branches clear the listener because a recycled holder may still
        // carry the connect listener from an earlier row.
        if(attendeesData.getConnectStatus().trim().toLowerCase().equals("pending"))
        {
            // A pending request stays visible at half opacity but takes no taps.
            holder.adduser.setAlpha(0.5f);
            holder.adduser.setOnClickListener(null);
        }

        else if(attendeesData.getConnectStatus().trim().toLowerCase().equals("connected"))
        {
            // Alpha 0 keeps the button's space in the layout but shows nothing, and it takes no
            // taps.
            holder.adduser.setAlpha(0.0f);
            holder.adduser.setOnClickListener(null);
        }

        else {
            // Any other status, including an empty one, restores full opacity and opens the
            // confirmation dialog for this attendee.
            holder.adduser.setAlpha(1.0f);
            holder.adduser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectRequestDialog(prefManager.getString(PrefConstants.USERID,""),attendeesData.getUserId(),attendeesData.getName());
                }
            });

        }
        holder.setMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event id is a static field on Attendees converted to text, so SetMeeting
                // receives its value at tap time.
                setMeeting(attendeesData.getUserId(),Attendees.EVENT_ID+"");
            }
        });

        setAnimation(holder.itemView, position);
    }



    @Override
    public int getItemCount() {
        return attendeesList.size();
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
        // A row fades in only when its position exceeds every position animated before. Scrolling
        // back shows earlier rows without the fade.
        if (position > lastPosition){
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }




    /**
     * Builds a confirmation dialog naming the attendee. The dialog is cancelable, so back or an
     * outside tap dismisses it without sending.
     */
    public void connectRequestDialog(String sourceId,final String friendId,String friendName)
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("Do you want to send Connect request to "+friendName+" ?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Send",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send reads the current user id from preferences again and passes it,
                        // with the captured friend id, to connectRequest.
                        connectRequest(prefManager.getString(PrefConstants.USERID,""),friendId);
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private void connectRequest(String sourceID,String friendId) {
        // Registers this adapter as the callback under id 2003, which onSuccess checks. It then
        // sends the NetworkRequestParam fields, with the fixed message text, to the connect
        // endpoint.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2003,this);
        HashMap<String, String> reqParam = new NetworkRequestParam().connectRequest(sourceID,friendId,"Connect request");
        networkRequestManager.sendRequest("https://events.example/dev/api/bio/connect_now?", reqParam);

    }

    /**
     * Starts SetMeeting with the two ids plus start and end limits read from Attendees' static
     * fields at call time. Hours and minutes travel as separate extras.
     */
    public void setMeeting(String friend_id,String event_id)
    {
        Intent in=new Intent(context,SetMeeting.class);
        in.putExtra("friend_id",friend_id);
        in.putExtra("event_id",event_id);
        in.putExtra("time_to_start",Attendees.TIME_TO_START);
        in.putExtra("time_to_end",Attendees.TIME_TO_END);

        in.putExtra("start_time_hour",Attendees.START_TIME_HOUR);
        in.putExtra("start_time_min",Attendees.START_TIME_MIN);
        in.putExtra("end_time_hour",Attendees.END_TIME_HOUR);
        in.putExtra("end_time_min",Attendees.END_TIME_MIN);

        context.startActivity(in);
    }

}
