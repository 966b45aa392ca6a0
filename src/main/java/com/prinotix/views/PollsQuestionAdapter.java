/*
 * Lists poll questions, and each row holds its own nested RecyclerView of answers driven by a
 * separate PollsAdapter. A poll whose active flag is "0" shows its time-status message and hides
 * both the options and the expand button. Other polls copy their answers into the holder's own
 * list, refresh the nested adapter, and let a tap on the question header show or hide the options
 * while swapping the plus and minus icons. The click and poll-selected listeners given to this
 * adapter are handed to every nested PollsAdapter, so answer taps from all questions reach the
 * same handlers.
 */
package com.prinotix.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.banner.OnPollSelectedListener;
import com.prinotix.banner.PollAnswerDatas;
import com.prinotix.banner.PollDatas;
import com.prinotix.utils.QuicksandFontBold;

import java.util.ArrayList;

public class PollsQuestionAdapter extends RecyclerView.Adapter<PollsQuestionAdapter.MyViewHolder> {

    ArrayList<PollDatas> pollList;
    Context context;
    View.OnClickListener mClickListener;
    OnPollSelectedListener onPollSelectedListener;

    /**
     * Leaves the list, context and listeners unset.
     */
    public PollsQuestionAdapter(){
    }

    public PollsQuestionAdapter(Context context, ArrayList<PollDatas> pollList, View.OnClickListener mClickListener, OnPollSelectedListener onPollSelectedListener){
        this.context = context;
        this.pollList = pollList;
        this.mClickListener = mClickListener;
        this.onPollSelectedListener = onPollSelectedListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        QuicksandFontBold pollQuestion;
        LinearLayout pollQuestionLayout,pollOptionLayout,poll_status_layout;
        RecyclerView pollQuestionRv;
        /**
         * Each holder owns this list, and its nested PollsAdapter keeps a reference to it, so
         * clearing or adding here and then notifying updates that question's answer rows.
         */
        ArrayList<PollAnswerDatas> pollAnswerList;
        PollsAdapter pollsAdapter;
        ImageView expandBtn;

        TextView polls_status_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            pollQuestionLayout = (LinearLayout) itemView.findViewById(R.id.poll_question_tab);
            pollOptionLayout = (LinearLayout) itemView.findViewById(R.id.poll_question_option_layout);
            poll_status_layout = (LinearLayout) itemView.findViewById(R.id.poll_extra_message_layout);
            pollQuestionRv = (RecyclerView) itemView.findViewById(R.id.poll_question_rv);
            pollQuestion = (QuicksandFontBold) itemView.findViewById(R.id.poll_question);
            polls_status_text = (TextView)itemView.findViewById(R.id.poll_status_text);

            pollAnswerList = new ArrayList<>();
            pollAnswerList.clear();
            // As an inner class, the holder reads context and the listeners from the enclosing
            // adapter when it is created in onCreateViewHolder.
            pollsAdapter = new PollsAdapter(pollAnswerList, context, mClickListener, onPollSelectedListener);
            expandBtn = (ImageView) itemView.findViewById(R.id.poll_question_expandBtn);

            // Nested scrolling is off so that the outer question list handles scrolling instead of
            // each small inner list.
            pollQuestionRv.setNestedScrollingEnabled(false);
            pollQuestionRv.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            pollQuestionRv.setItemAnimator(new DefaultItemAnimator());
            pollQuestionRv.setLayoutManager(mLayoutManager);
            pollQuestionRv.setAdapter(pollsAdapter);

        }



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_question_rv, parent, false);

        return new PollsQuestionAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        PollDatas obj = pollList.get(position);
        holder.pollQuestion.setText(obj.getPoll_question());

        Log.d("pollactive:","question: "+obj.getPoll_question());
        Log.d("pollactive:","status: "+obj.getPoll_active());

        //if closed
        if(obj.getPoll_active().equals("0") ){
            // The active flag is compared as the string "0". The header listener is removed here
            // so a row recycled from an active poll can no longer be expanded.
            holder.poll_status_layout.setVisibility(View.VISIBLE);
            holder.polls_status_text.setText(obj.getPoll_time_status());
            holder.expandBtn.setVisibility(View.GONE);
            holder.pollOptionLayout.setVisibility(View.GONE);
            holder.pollQuestionLayout.setOnClickListener(null);

        }else{
            //if active
            holder.poll_status_layout.setVisibility(View.GONE);
            holder.expandBtn.setVisibility(View.VISIBLE);

            // The previous question's answers are cleared first, because this holder and its
            // nested list may have been bound to a different poll before.
            holder.pollAnswerList.clear();
            holder.pollsAdapter.notifyDataSetChanged();

            Log.d("pollyyy",""+obj.getPollAnswerDatases().size());

            for(int i=0; i<obj.getPollAnswerDatases().size();i++){

               PollAnswerDatas ob  = obj.getPollAnswerDatases().get(i);

                // Each answer is copied into a new object, so the nested list holds its own
                // instances rather than the poll's originals.
                PollAnswerDatas pollAnswerDatas = new PollAnswerDatas(ob.getAnswer_id(),ob.getAnswer(),ob.getVotes(),ob.getPollId(),
                        ob.getMyAnswerStatus(),ob.getMyAnswerId(),ob.getMyAnswer(),ob.getPercentage());

                holder.pollAnswerList.add(pollAnswerDatas);
                // Notifying inside the loop redraws the nested list once per answer; the end
                // result is the same as a single notify after the loop.
                holder.pollsAdapter.notifyDataSetChanged();
            }

            holder.pollQuestionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle works from the current visibility of the options layout, so each
                    // tap flips it and sets the icon to match the new state.
                    if(holder.pollOptionLayout.getVisibility()==View.VISIBLE){
                        holder.pollOptionLayout.setVisibility(View.GONE);
                        holder.expandBtn.setImageResource(R.drawable.plus_button);
                    }else{
                        holder.pollOptionLayout.setVisibility(View.VISIBLE);
                        holder.expandBtn.setImageResource(R.drawable.minus_symbol);
                    }
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return pollList.size();
    }


}//Adapter
