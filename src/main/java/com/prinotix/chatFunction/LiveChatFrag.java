/*
 * Shows the chats stored in ChatDatabase and switches between an empty-state layout and the list
 * layout. getAllChats rebuilds the shared list from a cursor. It runs when the view is created, on
 * a NEW_CHAT_ACTION broadcast received while the fragment is resumed, on RESULT_OK from ChatMain,
 * and after a confirmed delete. A tap on a row starts ChatMain with the friend's details. A long
 * press asks through an AlertDialog before deleting, and the new-chat link moves the host
 * ChatList's pager to page 1.
 */
package com.prinotix.chatFunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

public class LiveChatFrag extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    ArrayList<ChatFriendsListDatas> chatList;
    LiveChatAdapter chatAdapter;
    PrefManager prefManager;
    RecyclerView chatRv;
    ChatDatabase chatdb;
    Cursor c;
    TextView newChatLink;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so only
     * results from chat screens started here trigger a reload.
     */
    int ACTIVITY_CHATUPDATE = 565;
    LinearLayout chatEmptyLayout, chatNonEmptyLayout;

    /**
     * Must run before getAllChats, which uses chatList, chatAdapter, chatdb and both layouts set
     * here. The adapter gets this same list object, so clearing and refilling chatList updates it
     * in place.
     */
    private void initialise(View v) {

        prefManager = new PrefManager(getContext());
        chatList = new ArrayList<>();
        chatRv = (RecyclerView) v.findViewById(R.id.live_chat_list_rv);
        chatAdapter = new LiveChatAdapter(getContext(), chatList, this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        chatRv.setLayoutManager(layoutManager);
        chatRv.setAdapter(chatAdapter);
        newChatLink = (TextView) v.findViewById(R.id.new_chat_link);
        chatdb = new ChatDatabase(getActivity());
        chatEmptyLayout = (LinearLayout) v.findViewById(R.id.live_chat_emptyLayout);
        chatNonEmptyLayout = (LinearLayout) v.findViewById(R.id.live_chat_nonEmptylayout);

    }

    /**
     * Empties the list, then adds one entry per cursor row, reading friend id, name, photo,
     * message, last-chat time and unread count from columns 1, 2, 3, 5, 7 and 8. Columns 0, 4 and
     * 6 are not read. A null cursor leaves the list empty, so the empty layout is shown. The
     * database is closed at the end, so each caller passes a fresh cursor from getChatList.
     */
    public void getAllChats(Cursor cursor) {

        c = cursor;
        chatList.clear();
        if (c != null) {
            while (c.moveToNext()) {

                ChatFriendsListDatas e = new ChatFriendsListDatas();
                e.setFriendId(c.getString(1));
                e.setFname(c.getString(2));
                e.setPhotoUrl(c.getString(3));
                e.setMessage(c.getString(5));
                e.setLastChatTime(c.getString(7));
                e.setChatCount(c.getInt(8));
                chatList.add(e);
                chatAdapter.notifyDataSetChanged();
            }

        }

        if (chatList.size() > 0) {
            chatEmptyLayout.setVisibility(View.GONE);
            chatNonEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            // With no rows the loop never notified the adapter, so this call clears rows still
            // shown from an earlier load.
            chatAdapter.notifyDataSetChanged();
            chatEmptyLayout.setVisibility(View.VISIBLE);
            chatNonEmptyLayout.setVisibility(View.GONE);
        }

        chatdb.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_live_chat, container, false);

        initialise(v);
        // Loads the stored chats before the view is returned, so the first display already shows
        // the list or the empty layout.
        getAllChats(chatdb.getChatList());
        newChatLink.setOnClickListener(this);
        return v;

    }

    private IntentFilter inf = new IntentFilter();
    /**
     * Registered in onResume and unregistered in onPause, so a NEW_CHAT_ACTION broadcast reloads
     * the list only while the fragment is resumed.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("NEW_CHAT_ACTION"))
                getAllChats(chatdb.getChatList());
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        inf.addAction("NEW_CHAT_ACTION");
        getActivity().registerReceiver(br, inf);
    }

    @Override
    public void onPause() {

        super.onPause();
        getActivity().unregisterReceiver(br);
    }


    @Override
    public void onClick(View v) {
        // Row layouts and the new-chat link share this handler; a row's tag is the Bundle the
        // adapter set when binding that row.
        if (v.getId() == R.id.chat_friend_layout) {
            Bundle bundle = (Bundle) v.getTag();

            Intent in = new Intent(getActivity(), ChatMain.class);

            in.putExtra("friendId", bundle.getString("friendId"));
            in.putExtra("friendName", bundle.getString("friendName"));
            in.putExtra("friendPhoto", bundle.getString("friendPhoto"));
            startActivityForResult(in, ACTIVITY_CHATUPDATE);

        } else if (v == newChatLink) {
            (((ChatList) getActivity()).mViewPager).setCurrentItem(1);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: other request codes belong to other callers, and a result other
        // than RESULT_OK leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_CHATUPDATE) {
            getAllChats(chatdb.getChatList());

        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.chat_friend_layout) {
            Bundle bundle = (Bundle) v.getTag();
            final String friendId = bundle.getString("friendId");
            final String friendName = bundle.getString("friendName");
            AlertDialog diaBox = alertDelete(friendName, friendId);
            diaBox.show();
        }


        // Returning true consumes the long press, so the row's click listener does not also start
        // ChatMain.
        return true;
    }

    /**
     * Builds the dialog without showing it; the caller shows it. Delete removes that friend's chat
     * from the database and reloads the list, and cancel only closes the dialog.
     */
    private AlertDialog alertDelete(String friendName, final String friendId) {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getContext())
                .setMessage("Delete Chat with " + friendName + " ?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        chatdb.deleteChat(friendId);
                        getAllChats(chatdb.getChatList());

                        dialog.dismiss();
                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })
                .create();
        return myQuittingDialogBox;
    }


}
