/*
 * Binds each ChatFriendsListDatas entry of a caller-owned list into a chat_list_row view, showing
 * the name, last message, formatted last-chat time, an unread badge and a profile picture loaded
 * through Picasso. The adapter only reads the list, so whoever owns it must change it and then
 * call a notify method. Each row's click layout carries a Bundle tag with the friend's id and
 * name, and the supplied click and long-click listeners read it back to learn which row was
 * touched.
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
import com.prinotix.utils.TimeConverter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it live, so the
     * owner's edits appear after a notify call.
     */
    ArrayList<ChatFriendsListDatas> chatList;
    Context context;
    View.OnClickListener onClickListener;
    View.OnLongClickListener onLongClickListener;
    TimeConverter timeConverter;
    ChatMain chatMain;


    public LiveChatAdapter(Context context, ArrayList<ChatFriendsListDatas> chatList,View.OnClickListener onClickListener,View.OnLongClickListener onLongClickListener) {
        this.context=context;
        this.chatList=chatList;
        this.onClickListener=onClickListener;
        timeConverter=new TimeConverter();
        this.onLongClickListener=onLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ChatFriendsListDatas obj=chatList.get(position);


        holder.fullName.setText(obj.getFname());

        holder.chat_lastMessage.setText(obj.getMessage());

        // The stored last-chat time is passed to TimeConverter with the pattern dd-MM-yyyy
        // HH:mm:ss, and its result is shown as returned.
        holder.time.setText(timeConverter.getDateInMillis(obj.getLastChatTime(),"dd-MM-yyyy HH:mm:ss"));

        int chatCount=obj.getChatCount();
        // Both branches set visibility because rows are recycled; without the GONE branch a badge
        // from an earlier row would stay on screen. A count of 3 shows the badge with the text
        // "3".
        if(chatCount>0)
        {
            holder.unreadLayout.setVisibility(View.VISIBLE);
            holder.unreadCount.setText(""+chatCount);
        }
        else
        {
            holder.unreadLayout.setVisibility(View.GONE);
        }

        // Concatenating with "" turns a null URL into the text "null", which is why both the empty
        // and "null" checks fall back to the bundled userpic drawable.
        String photoUrl=""+obj.getPhotoUrl();

        if(photoUrl.equals("")|| photoUrl.equals("null"))
        {

            Picasso.with(context).load(R.drawable.userpic).resize(200,200).into(holder.proPic);
        }else
            {

                Picasso.with(context).load(photoUrl).resize(200,200).into(holder.proPic);
            }

        Bundle longClickTag = new Bundle();
        longClickTag.putString("friendId", obj.getFriendId());
        longClickTag.putString("friendName",obj.getFname());
        holder.chatClickLayout.setTag(longClickTag);
        holder.chatClickLayout.setOnLongClickListener(onLongClickListener);

        Bundle b = new Bundle();
        b.putString("friendId", obj.getFriendId());
        b.putString("friendName", obj.getFname());
        b.putString("friendPhoto", obj.getPhotoUrl());

        // This replaces the tag set above; the new bundle also holds friendId and friendName, so
        // the long-click handler still finds the keys it reads.
        holder.chatClickLayout.setTag(b);
        holder.chatClickLayout.setOnClickListener(onClickListener);


    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding a recycled row needs no
     * further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircularImageView proPic;
       TextView fullName, time,chat_lastMessage,unreadCount;
       LinearLayout unreadLayout,chatClickLayout;

        public MyViewHolder(View v) {
            super(v);

            proPic = (CircularImageView) v.findViewById(R.id.chat_list_propic);
            fullName = (TextView) v.findViewById(R.id.chat_user_name);
             time = (TextView) v.findViewById(R.id.chat_user_time);
             chat_lastMessage = (TextView) v.findViewById(R.id.chat_last_message);
             unreadLayout = (LinearLayout) v.findViewById(R.id.chat_unread_notification);
             chatClickLayout = (LinearLayout) v.findViewById(R.id.chat_friend_layout);
             unreadCount=(TextView)v.findViewById(R.id.chat_unread_count);
        }
    }
}
