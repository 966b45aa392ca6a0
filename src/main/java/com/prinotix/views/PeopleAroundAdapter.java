/*
 * Binds a list of nearby people into RecyclerView rows that show name, designation, company, a
 * profile-strength score with a coloured indicator, and a profile picture loaded with Picasso.
 * Each bind first clears the reused row and then fills it from the list item. It reports the
 * item's type to the listener and wires two click targets. The action button opens a chat when the
 * status is "Connected" and otherwise offers to send a business card; the top area opens the
 * profile slider through a static position field on PeopleAround. A row pops up with an animation
 * only when its position is past the furthest position animated so far, which lastPosition
 * records.
 */
package com.prinotix.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.HomePage;
import com.prinotix.Profile.CardPreviewDialog;
import com.prinotix.ProfileSlider.ProfileSlider;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.chatFunction.ChatMain;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.prinotix.viewpager.PeopleAround;
import com.prinotix.viewpager.PeopleAroundDatas;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleAroundAdapter extends RecyclerView.Adapter<PeopleAroundAdapter.MyViewHolder> {

    /**
     * Kept by reference, not copied, so edits the caller makes to this list appear on the next
     * bind and in getItemCount.
     */
    ArrayList<PeopleAroundDatas> peopleAroundList;
    Context context;
    PrefManager prefManager;
    /**
     * Called on every bind with the bound item's type, so it fires once per row that is bound,
     * including rows rebound while scrolling, not only when a type actually changes.
     */
    OnConnectTypeChangedListener onConnectTypeChangedListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Indicator colours from the strongest score band (index 0) to the weakest (index 4);
     * onBindViewHolder picks the index from the profile strength.
     */
    String[] scoreColors  = {"#0c5c19","#009017","#3ec505","#c6e612","#ead512"};
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,designation,company,distance,userScore,connectType,businessCardText;
        LinearLayout people_top_layout,peopleAroundAttendeeLayout,peopleAround_card_layout,peopleAroundDistanceLayout,
                            online_greenLight;
        ImageView businesscardIcon;
        LinearLayout push_btn;
        CircularImageView propic;

        public MyViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.people_around_name);
            designation= (TextView) v.findViewById(R.id.people_around_designation);
            company= (TextView) v.findViewById(R.id.people_around_company);
            distance = (TextView) v.findViewById(R.id.people_around_distance);
            userScore = (TextView) v.findViewById(R.id.peopleAround_score);
            push_btn = (LinearLayout) v.findViewById(R.id.people_around_push_btn);
            propic = (CircularImageView) v.findViewById(R.id.people_around_propic);
            people_top_layout = (LinearLayout) v.findViewById(R.id.people_around_top_layout);
            online_greenLight = (LinearLayout) v.findViewById(R.id.peoplearound_online_greenlight);
            peopleAround_card_layout = (LinearLayout) v.findViewById(R.id.people_around_people_card);
            peopleAroundAttendeeLayout = (LinearLayout) v.findViewById(R.id.people_around_attendee_layout);
            peopleAroundDistanceLayout = (LinearLayout) v.findViewById(R.id.people_around_distance_layout);
            connectType = (TextView) v.findViewById(R.id.connect_type);
            businessCardText = (TextView) v.findViewById(R.id.peopleAround_businesscard_text);
            businesscardIcon = (ImageView) v.findViewById(R.id.peopleAround_businessCardIcon);


        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }


    /**
     * The context is cast to FragmentActivity when the card button shows its dialog, so it has to
     * be an activity of that kind for that click to work.
     */
    public PeopleAroundAdapter(Context context, ArrayList<PeopleAroundDatas> peopleAroundList,OnConnectTypeChangedListener onConnectTypeChangedListener) {
        this.context = context;
        this.peopleAroundList = peopleAroundList;
        this.onConnectTypeChangedListener = onConnectTypeChangedListener;
        prefManager = new PrefManager(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_peoplearound, parent, false);

                return new PeopleAroundAdapter.MyViewHolder(v);


    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


            // Final so the click listeners created below can capture this item and the position.
            final PeopleAroundDatas  m = peopleAroundList.get(position);



            //clearing previous setting
            holder.propic.setImageResource(0);
            // Holders are recycled, so text left over from a previously bound person is cleared
            // before the new values are set.
            holder.name.setText(null);
            holder.designation.setText(null);
            holder.company.setText(null);


            holder.connectType.setText(""+m.getType());
            onConnectTypeChangedListener.onConnectTypeChanged(""+m.getType());

            holder.name.setText(m.getName());
            // An empty designation, or the literal text "null", shows the placeholder label
            // "Designation" instead.
            if(m.getDesignation().equals("") || m.getDesignation().equals(null) || m.getDesignation().equals("null") ){
                holder.designation.setText("Designation");
            }else{
                holder.designation.setText(m.getDesignation());
            }


            // Same fallback as for designation: an empty company, or the literal text "null",
            // shows "Company".
            if(m.getCompany().equals("") || m.getCompany().equals(null) || m.getCompany().equals("null") ){
                holder.company.setText("Company");
            }else{
                holder.company.setText(m.getCompany());
            }



            // The bands are tested from the top down and the first match wins. For example, a
            // strength of 5 uses index 0, a strength of 3 fails >3 but passes >2 and uses index 2,
            // and 0 or any negative value falls through to the <1 branch and index 4.
            holder.userScore.setText(""+m.getProfileStrength());
            //colour the score indicator by profile strength
            if(m.getProfileStrength()>4){
                holder.online_greenLight.setBackgroundColor(Color.parseColor(scoreColors[0]));
            }
            else if(m.getProfileStrength()>3){
                holder.online_greenLight.setBackgroundColor(Color.parseColor(scoreColors[1]));
            }
            else if(m.getProfileStrength()>2){
                holder.online_greenLight.setBackgroundColor(Color.parseColor(scoreColors[2]));
            }
            else if(m.getProfileStrength()>=1){
                holder.online_greenLight.setBackgroundColor(Color.parseColor(scoreColors[3]));
            }
            else if(m.getProfileStrength() < 1){
                holder.online_greenLight.setBackgroundColor(Color.parseColor(scoreColors[4]));
            }



            //DISPLAY PROFILE PIC
            String picUrl  =""+m.getPhotoUrl();
            // Concatenating with "" turns a null photo URL into the text "null", which the check
            // below treats the same as an empty URL.
            String gender = m.getGender();

            Log.d("xxxuserss", "name: "+m.getName()+ " photo:"+ picUrl );

            // With no usable photo URL, a bundled avatar is chosen by gender, compared in lower
            // case with spaces trimmed. Any gender other than "male" or "female" gets the generic
            // avatar.
            if(picUrl.trim().equals("") || picUrl.trim().equals(null) || picUrl.trim().equals("null"))
            {
                if(gender.toLowerCase().trim().equals("male")){
                    Log.d("xxxuserss", "male");
                    Picasso.with(context).load(R.drawable.userpic_male).resize(200,200).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(holder.propic);
                }else if(gender.toLowerCase().trim().equals("female")){
                    Picasso.with(context).load(R.drawable.userpic_female).resize(200,200).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(holder.propic);
                    Log.d("xxxuserss", "female");
                }else{
                    Picasso.with(context).load(R.drawable.userpic).resize(200,200).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(holder.propic);
                    Log.d("xxxuserss", "default");
                }


            }else {
                //load user pic
                Log.d("xxxuserss", "got_user_pic");
                // The real photo is resized to 200x200. The generic avatar shows while the photo
                // loads and also replaces it if the load fails.
                Picasso.with(context).load(picUrl.trim()).resize(200, 200).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(holder.propic);
            }



            // The comparison is exact and case-sensitive, so only the status "Connected" turns the
            // button into a chat button and always leaves it enabled.
            if(m.getStatus().equals("Connected")){
                holder.businesscardIcon.setImageResource(R.drawable.profile_slider_chat);
                holder.businessCardText.setText("Chat");
                holder.push_btn.setAlpha(1);
                holder.push_btn.setEnabled(true);

                holder.push_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat screen receives the friend's id, name and raw photo URL as
                        // extras.
                        Intent in = new Intent(context, ChatMain.class);
                        in.putExtra("friendId",m.getUserId());
                        in.putExtra("friendName",m.getName());
                        in.putExtra("friendPhoto",m.getPhotoUrl());
                        context.startActivity(in);
                    }
                });



            }else{
                holder.businessCardText.setText("Business Card");
                holder.businesscardIcon.setImageResource(R.drawable.send_card_icon);


                Log.d("cardsentz","value :"+m.getCardSent());
                // A card-sent value of 1 dims the button to half opacity and disables it; any
                // other value enables the button and attaches the send listener.
                if(m.getCardSent()==1){

                    holder.push_btn.setAlpha(0.5f);
                    holder.push_btn.setEnabled(false);


                }else{
                    holder.push_btn.setAlpha(1);
                    holder.push_btn.setEnabled(true);

                    holder.push_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The private-account setting is read as a string and defaults to "3"
                            // when unset. The values "1" or "2" block sending and show a snackbar
                            // instead.
                            if(prefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION,"3").equals("1") || prefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION,"3").equals("2")){
                                HomePage.showSnackBar("Action unsuccessful. Your account is currently private.");

                            }else{
                                // The preview dialog opens only when no card has been sent and the
                                // person's private flag is exactly "false". A flag of "true" shows
                                // a message, and any other value makes the click do nothing.
                                if(m.getCardSent()==0 && m.getPrivate().equals("false")){
                                    CardPreviewDialog frag = new CardPreviewDialog();
                                    frag.setCancelable(true);

                                    Bundle args = new Bundle();
                                    args.putString("friendId",m.getUserId());
                                    frag.setArguments(args);
                                    // The dialog gets the friend's id through its arguments Bundle
                                    // and is shown with the activity's support fragment manager
                                    // under the tag "f".
                                    frag.show(((FragmentActivity)context).getSupportFragmentManager(), "f");
                                }else if(m.getPrivate().equals("true")){
                                    HomePage.showSnackBar("The user has gone private. Kindly try again later.");

                                }


                            }

                        }
                    });

                }

            }

            Log.d("RECYCLERVIEW","BINDINGDATA");

            holder.people_top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked position goes into a static field on PeopleAround rather than
                    // into the intent. Only the loaded user count is passed as an extra.
                    PeopleAround.CLICK_POSITION = position;
                    Intent in = new Intent(context, ProfileSlider.class);
                    in.putExtra("count",PeopleAround.LOADED_PEOPLE_USER_COUNT);
                    context.startActivity(in);
                }
            });


        setAnimation(holder.itemView,position);

    }//onBindviewHolder

    @Override
    public int getItemCount() {
        return peopleAroundList.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Stops an unfinished pop-up animation so it is not still running on this view when the
        // holder is reused.
        holder.clearAnimation();
    }

    /**
     * Scrolling back up binds lower positions, which are not animated again. For example, after
     * positions 0 to 5 have been bound and animated, lastPosition is 5, so rebinding position 3
     * shows no animation while position 6 still animates.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_up);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Receives the connect type of each bound item as a string.
     */
    public interface OnConnectTypeChangedListener{
        void onConnectTypeChanged(String value);
    }
}
