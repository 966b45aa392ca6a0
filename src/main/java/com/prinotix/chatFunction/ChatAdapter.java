/*
 * Binds chat contacts to rows showing a round photo, the full name and a "designation @ company"
 * line. Each row's clickable layout carries a Bundle with the friend's id, name and photo, and all
 * rows share one click listener supplied by the caller, which reads that Bundle. The list is held
 * by reference, so the owner fills it and notifies the adapter.
 */
package com.prinotix.chatFunction;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.network_manager.entities.chat_user.ChatUserDatas;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {
    Context context;
    ArrayList<ChatUserDatas> chatList;
    View.OnClickListener onClickListener;

    public ChatAdapter(Context context, ArrayList<ChatUserDatas> chatList, View.OnClickListener onClickListener) {
        this.context = context;
        this.chatList = chatList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_row, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatUserDatas obj = chatList.get(position);
        // A missing first or last name is printed as "null".
        holder.fullName.setText(obj.getFirstName() + " " + obj.getLastName());
        // The last-message line shows the contact's designation and company.
        holder.chat_lastMessage.setText(obj.getDesignation() + " @ " + obj.getCompany());
        // Adding "" turns a null photo into "null", so both null and empty values load the default
        // user picture. Either image is resized to 200x200 before display.
        String photoUrl = "" + obj.getPhoto();
        if (photoUrl.equals("") || photoUrl.equals("null"))
            Picasso.with(context).load(R.drawable.userpic).resize(200, 200).into(holder.proPic);
        else
            Picasso.with(context).load(photoUrl).resize(200, 200).into(holder.proPic);

        // A new Bundle per bind, so a recycled row never keeps the friend data of the row it
        // showed before.
        Bundle b=new Bundle();
        b.putString("friendId", obj.getUserId());
        b.putString("friendName", obj.getFirstName() + " " + obj.getLastName());
        b.putString("friendPhoto", obj.getPhoto());
        holder.chatClickLayout.setTag(b);
        holder.chatClickLayout.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageView proPic;
        TextView fullName, time, chat_lastMessage, unreadCount;
        LinearLayout unreadLayout, chatClickLayout;

        /**
         * The time and unread views are hidden when the holder is built, and binding never shows
         * them.
         */
        public MyViewHolder(View v) {
            super(v);
            proPic = v.findViewById(R.id.chat_list_propic);
            fullName = v.findViewById(R.id.chat_user_name);
            time = v.findViewById(R.id.chat_user_time);
            time.setVisibility(View.GONE);
            chat_lastMessage = v.findViewById(R.id.chat_last_message);
            unreadLayout = v.findViewById(R.id.chat_unread_notification);
            unreadLayout.setVisibility(View.GONE);
            chatClickLayout = v.findViewById(R.id.chat_friend_layout);
            unreadCount = v.findViewById(R.id.chat_unread_count);
        }
    }
}
