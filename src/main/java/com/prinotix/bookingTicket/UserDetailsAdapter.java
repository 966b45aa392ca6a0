/*
 * Shows one row per TicketDatausers entry, and each row with selected tickets nests its own
 * question list. A row with selected tickets shows the entry's category and nickname. It also
 * hosts an inner RecyclerView driven by a new UserDetailsQuestionAdapter over that entry's
 * question list. Tapping the row's header shows or hides the question area. Answers typed into the
 * inner list are written by UserDetailsQuestionAdapter onto the question objects it was given, not
 * by this class.
 */
package com.prinotix.bookingTicket;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatausers;

import java.util.ArrayList;

/**
 * One row per attendee, with that attendee's questions. Rows with no selected tickets are shrunk
 * to zero size instead of being removed, so adapter positions always match userList indexes.
 */
public class UserDetailsAdapter extends RecyclerView.Adapter<UserDetailsAdapter.MyViewHolder> {
    Context context;
    /**
     * Holds the caller's list reference as passed in, so getItemCount follows that list's current
     * size.
     */
    ArrayList<TicketDatausers> userList;
    int TEXT_ID = 567;

    public UserDetailsAdapter(Context context, ArrayList<TicketDatausers> list) {
        this.userList = list;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView subRv;
        UserDetailsQuestionAdapter userDetailsQuestionAdapter;
        TextView catName,attendeeCount;
        LinearLayout questionLayout,attendeeFullLayout,parentLayout;

        public MyViewHolder(View view) {
            super(view);


            subRv=(RecyclerView)view.findViewById(R.id.userinfo_sub_rv);
            // Turns off the inner list's own nested scrolling so the outer list handles scroll
            // gestures for the whole row.
            subRv.setNestedScrollingEnabled(false);
            catName = (TextView)view.findViewById(R.id.event_details_cat_name_tv);
            attendeeCount = (TextView)view.findViewById(R.id.event_details_attendee_count);
            questionLayout = (LinearLayout)view.findViewById(R.id.user_info_question_layout);
            attendeeFullLayout = (LinearLayout)view.findViewById(R.id.user_info_full_layout);
            parentLayout = (LinearLayout)view.findViewById(R.id.user_details_parent_view);
        }
    }


    @Override
    public UserDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_info, parent, false);

        return new UserDetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UserDetailsAdapter.MyViewHolder holder, int position) {

        final   TicketDatausers obj = userList.get(position);


        // Only counts above zero get a visible row, so zero or negative counts both take the
        // collapsed branch.
        if(obj.getSelectedTicket() > 0) {
            // A recycled holder may still carry the zero size set by the other branch, so the
            // normal size must be restored on every bind.
            ViewGroup.LayoutParams params = holder.parentLayout.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.parentLayout.setLayoutParams(params);


            holder.catName.setText(obj.getCatagory());
            holder.attendeeCount.setText(obj.getNickName());
            // A new question adapter is built on every bind, so a recycled row shows only the
            // questions of the entry now at this position.
            holder.userDetailsQuestionAdapter = new UserDetailsQuestionAdapter(context, obj.getUsersQuestionsList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.subRv.setLayoutManager(layoutManager);
            holder.subRv.setAdapter(holder.userDetailsQuestionAdapter);
            holder.userDetailsQuestionAdapter.notifyDataSetChanged();


            // The listener is set again on each bind and captures this holder, so a tap only
            // toggles the question area of its own row.
            holder.attendeeFullLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.questionLayout.getVisibility() == View.VISIBLE) {
                        holder.questionLayout.setVisibility(View.GONE);
                    } else {
                        holder.questionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            ViewGroup.LayoutParams params = holder.parentLayout.getLayoutParams();
            // Changes the height and width to the specified *pixels*
            params.height = 0;
            params.width = 0;
            holder.parentLayout.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Returns the raw element as Object, so callers must cast it to TicketDatausers; an
     * out-of-range position throws from ArrayList.get.
     */
    public Object getItem(int position){
        return userList.get(position);
    }

}
