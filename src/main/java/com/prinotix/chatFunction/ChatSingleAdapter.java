/*
 * Renders each entry of the activity's shared message list as a chat bubble styled by its sender
 * flag. OTHER is aligned left, ME is aligned right with a done or pending icon, and CARD_SENT is
 * centered. ME rows with status "false" show an error view tagged with a Bundle of chat id and
 * message and wired to the activity's click listener, which resends them. Times pass through
 * TimeConverter.getDateInMillis with the pattern dd-MM-yyyy HH:mm:ss before display.
 */
package com.prinotix.chatFunction;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.utils.TimeConverter;

import java.util.ArrayList;

public class ChatSingleAdapter extends RecyclerView.Adapter<ChatSingleAdapter.MyViewHolder> {

    /**
     * Same list instance the activity mutates; the constructor stores the reference, so the
     * adapter sees every add and clear once it is notified.
     */
    ArrayList<ChatSingleDatas> al;
    Context context;
    TimeConverter timeConverter;
    /**
     * Receives taps on error views; ChatMain passes itself here.
     */
    View.OnClickListener onClickListener;

    public ChatSingleAdapter(Context context, ArrayList<ChatSingleDatas> al, View.OnClickListener onClickListener) {
        this.context = context;
        this.al = al;
        this.timeConverter = new TimeConverter();
        this.onClickListener = onClickListener;


    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_bubbles_row, parent, false);
        return new MyViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatSingleDatas obj = al.get(position);
        String message = obj.getMessage();

        String time = timeConverter.getDateInMillis(obj.getTime(), "dd-MM-yyyy HH:mm:ss");

        // Keeps holders out of the recycle pool, so a row scrolled back into view is inflated
        // again rather than reused from another position.
        holder.setIsRecyclable(false);
        holder.message_body.setText(message);
        holder.message_time.setText(time);

        String sendFlag = obj.getSendFlag();

        // The flag must be non-null. An unrecognised flag skips all three branches and leaves the
        // inflated layout's defaults.
        if (sendFlag.equals("OTHER")) {
            //configure list item for other friends's msgs
            holder.chatSendIcon.setVisibility(View.GONE);
            holder.chatErrorLeft.setVisibility(View.GONE);

            holder.chat_left_bubble.setVisibility(View.GONE);
            holder.chat_right_bubble.setVisibility(View.VISIBLE);
            holder.chat_bubble_position.setGravity(Gravity.LEFT);
            holder.message_body.setTextColor(Color.parseColor("#000000"));
            holder.message_time.setTextColor(Color.parseColor("#000000"));
            holder.message_body_card.setBackgroundColor(Color.parseColor("#e6ebef"));

        } else if (sendFlag.equals("ME")) {
            //configure list item for sending to other friend's msgs


            holder.chatSendIcon.setVisibility(View.VISIBLE);
            holder.chat_left_bubble.setVisibility(View.VISIBLE);
            holder.chat_right_bubble.setVisibility(View.GONE);

            holder.chat_bubble_position.setGravity(Gravity.RIGHT);

            holder.message_body.setTextColor(Color.parseColor("#ffffff"));
            holder.message_time.setTextColor(Color.parseColor("#ffffff"));

            holder.message_body_card.setBackgroundColor(Color.parseColor("#54a5f6"));

            // The status must be non-null here. Rows built by the receiver or the card dialog
            // carry other flags and never reach this check.
            if (obj.getSendStatus().equals("false")) {
                holder.chatErrorLeft.setVisibility(View.VISIBLE);
                Bundle errorBundle = new Bundle();
                errorBundle.putString("chatId", obj.getChatId());
                errorBundle.putString("message", obj.getMessage());
                // The tag carries everything onClick needs to resend without looking up the row.
                holder.chatErrorLeft.setTag(errorBundle);
                holder.chatErrorLeft.setOnClickListener(onClickListener);
                // A failed message shows the clock icon next to the error view.
                holder.chatSendIcon.setImageResource(R.drawable.ic_access_time_white_24dp);
            } else {
                holder.chatErrorLeft.setVisibility(View.GONE);

                holder.chatSendIcon.setImageResource(R.drawable.ic_done_white_18dp);

            }

        } else if (sendFlag.equals("CARD_SENT")) {
            holder.chat_left_bubble.setVisibility(View.VISIBLE);
            holder.chat_right_bubble.setVisibility(View.GONE);
            holder.chat_bubble_position.setGravity(Gravity.CENTER);
            holder.message_body.setTextColor(Color.parseColor("#ffffff"));
            holder.message_time.setTextColor(Color.parseColor("#ffffff"));

        }


    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    /**
     * Looks up each row's views once, at creation, so binding only sets their content and styling.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView message_body, message_time;
        LinearLayout chat_bubble_position, chat_left_bubble, chat_right_bubble, message_body_card, chatErrorLeft;
        ImageView chatSendIcon;


        public MyViewHolder(View v) {

            super(v);
            message_body_card = (LinearLayout) v.findViewById(R.id.chat_bubble_bgcolor_layout);
            message_body = (TextView) v.findViewById(R.id.chat_message_body);
            message_time = (TextView) v.findViewById(R.id.chat_message_time);

            chat_left_bubble = (LinearLayout) v.findViewById(R.id.chat_left_bubbles);
            chat_right_bubble = (LinearLayout) v.findViewById(R.id.chat_right_bubble);

            chat_bubble_position = (LinearLayout) v.findViewById(R.id.chat_bubble_position_layout);
            chatErrorLeft = (LinearLayout) v.findViewById(R.id.chat_error_left);
            chatSendIcon = (ImageView) v.findViewById(R.id.chat_message_sendIcon);


        }
    }
}
