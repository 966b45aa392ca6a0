/*
 * Binds the answer options of one poll into rows, each showing the answer text, the vote text, a
 * radio button and a two-part bar split by the answer's percentage. Row clicks go to a listener
 * supplied by the caller, which can read the row's Bundle tag to learn the position, poll id and
 * answer id. A row whose my-answer status is "true" is dimmed and disabled, and the row whose
 * answer id equals the user's chosen answer id is checked. A row fades in only the first time a
 * position beyond the furthest one seen is bound.
 */
package com.prinotix.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.banner.OnPollSelectedListener;
import com.prinotix.banner.PollAnswerDatas;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

public class PollsAdapter extends RecyclerView.Adapter<PollsAdapter.MyViewHolder> {

    ArrayList<PollAnswerDatas> pollList;
    Context context;
    PrefManager prefManager;
    View.OnClickListener mOnClickListener;
    OnPollSelectedListener onPollSelectedListener;
    private int lastPosition = -1;

    /**
     * PollsQuestionAdapter creates one of these for each question holder, passing down its own
     * click and poll-selected listeners.
     */
    PollsAdapter(ArrayList<PollAnswerDatas> pollList, Context context, View.OnClickListener mOnClickListener, OnPollSelectedListener onPollSelectedListener){
        this.pollList = pollList;
        this.context = context;
        this.prefManager = new PrefManager(context);
        this.mOnClickListener = mOnClickListener;
        this.onPollSelectedListener = onPollSelectedListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  pollPercentage;
        RadioButton pollCheckBox;
        LinearLayout pollLayout,pollVoted,pollUnVoted;

        public MyViewHolder(View itemView) {
            super(itemView);
            pollPercentage = (TextView) itemView.findViewById(R.id.poll_percentage);
            pollCheckBox = (RadioButton) itemView.findViewById(R.id.poll_checkbox);
            pollVoted = (LinearLayout) itemView.findViewById(R.id.poll_voted_layout);
            pollUnVoted = (LinearLayout) itemView.findViewById(R.id.poll_unvoted_layout);
            pollLayout = (LinearLayout) itemView.findViewById(R.id.poll_layout);

        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_rv, parent, false);

        return new PollsAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        PollAnswerDatas pollDatas = pollList.get(position);

        holder.pollCheckBox.setText(pollDatas.getAnswer());
        holder.pollPercentage.setText(pollDatas.getVotes());


        // Trimmed and lower-cased, so "True" or " TRUE " also counts as already answered.
        if(pollDatas.getMyAnswerStatus().trim().toLowerCase().equals("true")){
            holder.pollLayout.setEnabled(false);
            holder.pollLayout.setClickable(false);
            holder.pollLayout.setAlpha(.5f);
        }else{
            holder.pollLayout.setEnabled(true);
            holder.pollLayout.setClickable(true);
            holder.pollLayout.setAlpha(1f);
        }

        // Checked state is set in both branches because a recycled row may still hold the previous
        // answer's state.
        if(pollDatas.getAnswer_id().equals(pollDatas.getMyAnswerId())){
            holder.pollCheckBox.setChecked(true);
        }else{
            holder.pollCheckBox.setChecked(false);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putString("pollId",pollDatas.getPollId());
        bundle.putString("answerId",pollDatas.getAnswer_id());
        // The shared click listener can tell which answer was tapped only through this tag, since
        // one listener instance serves every row.
        holder.pollLayout.setTag(bundle);


        holder.pollLayout.setOnClickListener(mOnClickListener);

        // Float.valueOf throws on text that is not a number. A value of 35 gives weights 35 and
        // 65, so with zero base widths the voted part takes 35% of the row and the unvoted part
        // takes the rest.
        float voted = Float.valueOf(pollDatas.getPercentage());
        float unvoted = 100.0f - voted;

        Log.d("perxx","voted: " + pollDatas.getPercentage());

        Log.d("perxx","Unvoted: "+ unvoted);


        // A width of 0 with a weight lets LinearLayout share the space purely by the ratio of the
        // two weights.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, voted);
        holder.pollVoted.setLayoutParams(param);

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, unvoted);
        holder.pollUnVoted.setLayoutParams(param2);


        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return pollList.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Stops any fade-in still running when the row leaves the window, so it does not carry
        // over when the holder is reused.
        holder.clearAnimation();
    }

    /**
     * Same forward-only rule as for the question list: only positions higher than lastPosition
     * fade in, and each one raises lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}//adapter
