/*
 * Shows one conversation with a single friend. The friend's id, name and photo come from the
 * launching intent, and stored messages are loaded from ChatDatabase into the list al that
 * ChatSingleAdapter renders. While the screen is resumed, a broadcast receiver appends incoming
 * messages for the same friend. Sending writes the message locally, posts it through Retrofit,
 * then rewrites its send status from the outcome and reloads the whole list from the database. The
 * activity is also the click listener handed to the adapter, so tapping a failed bubble's error
 * view comes back to onClick and resends it. On leaving, the result code tells the caller whether
 * a message was sent or unread messages were cleared.
 */
package com.prinotix.chatFunction;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.Manifest;
import com.prinotix.Profile.ProfileViewFragment;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.peopleAroundSingle.GetPeopleAroundSingleEntity;
import com.prinotix.utils.InternetConnectivity;
import com.prinotix.utils.LinearLayoutThatDetectsSoftKeyboard;
import com.prinotix.utils.PrefManager;
import com.prinotix.utils.TimeConverter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class ChatMain extends AppCompatActivity implements View.OnClickListener, LinearLayoutThatDetectsSoftKeyboard.Listener, InternetConnectivity.NetworkStateChangedListener {

    RecyclerView rv;
    /**
     * Backing list shared by reference with the adapter ma; every change here must be followed by
     * notifyDataSetChanged for the RecyclerView to redraw.
     */
    ArrayList<ChatSingleDatas> al;
    ChatSingleAdapter ma;
    ChatDatabase chatdb;
    /**
     * Holds the last cursor passed to getAllChats or getUnreadChats; each of them walks it to the
     * end.
     */
    Cursor c;
    EditText chat_editext;
    LinearLayout send_button, chat_connected_layout, chat_nonconnected_layout;
    String CHAT_ID = UUID.randomUUID().toString();
    String SFriendName, SFriendId, SFriendPhoto;
    LinearLayout backBtn;
    TextView friendName;
    String SFriendMob = "";
    CircularImageView propic;
    LinearLayout meetingButton, pushCardButton, usernameHeader, networkErrorLayout;
    ProgressDialog progressDialog;
    String sConnectStatus = "1";
    String fbId = "";
    TimeConverter timeConverter;
    PrefManager prefManager;
    String pushCardStatus = "0";
    /**
     * Set true after a send or after a positive unread count is cleared; back handling turns it
     * into RESULT_OK, otherwise RESULT_CANCELED.
     */
    Boolean isNewCHatDone;
    InternetConnectivity internetConnectivity;
    /**
     * Filled by getBundleInfo from the "user_info" extra; stays null when the intent lacks it.
     */
    private ChatFriendsListDatas mChatFriendsListDatas = null;

    public static final String MESSAGE_HANDLER = "1000";


    /**
     * Rebuilds al from scratch from a cursor over the friend's chats, mapping column 5 to chat id,
     * 6 to message, 7 to send status, 8 to sender flag and 9 to time. Clearing first keeps the
     * reloads after each send from duplicating rows.
     */
    public void getAllChats(Cursor c1) {
        c = c1;
        al.clear();

        // A null cursor leaves al empty, but the list still scrolls and the database is still
        // closed.
        if (c != null) {
            while (c.moveToNext()) {

                ChatSingleDatas e = new ChatSingleDatas();

                e.setMessage(c.getString(6));
                e.setSendFlag(c.getString(8));
                e.setTime(c.getString(9));
                e.setSendStatus(c.getString(7));
                e.setChatId(c.getString(5));
                al.add(e);
                ma.notifyDataSetChanged();
            }
        }
        scrollToBottom();
        chatdb.close();
    }

    /**
     * Returns 0 when the cursor is null or has no rows; onCreate treats any positive value as
     * unread messages to reset.
     */
    public int getUnreadChats(Cursor c1) {
        c = c1;
        int unreadChatsCount = 0;

        // the unread count is read from the last row of the cursor
        if (c != null) {
            while (c.moveToNext()) {
                unreadChatsCount = c.getInt(10);
            }
        }

        chatdb.close();
        return unreadChatsCount;

    }

    /**
     * Formats the current time on a 12-hour clock with an AM/PM marker, so 15:45 becomes 03:45 PM.
     * Only the card-sent bubble uses it; every other message time uses dd-MM-yyyy HH:mm:ss.
     */
    public String getTime() {
        String timeStamp = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime());
        return timeStamp;
    }

    /**
     * Must run before anything that touches al, ma, chatdb, prefManager or the friend fields,
     * because onCreate's later steps all read them. It also starts network monitoring and loads
     * the friend's avatar.
     */
    public void initiliaseViews() {

        prefManager = new PrefManager(this);

        al = new ArrayList<>();

        isNewCHatDone = false;
        timeConverter = new TimeConverter();

        rv = (RecyclerView) findViewById(R.id.chat_main_chat_message_list);

        // Passing the activity as the click listener lets the adapter route error-view taps back
        // to onClick.
        ma = new ChatSingleAdapter(ChatMain.this, al, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Network changes arrive through onNetworkCHanged, which shows or hides the error banner.
        internetConnectivity = new InternetConnectivity(this, this);
        internetConnectivity.registerInternetReceiver();
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);

        Intent in = getIntent();
        // The launching intent must carry extras with friendId, friendName and friendPhoto. A
        // missing bundle, or a missing photo that is then compared below, throws a
        // NullPointerException.
        Bundle b = in.getExtras();

        SFriendId = b.getString("friendId");
        SFriendName = b.getString("friendName");
        SFriendPhoto = b.getString("friendPhoto");

        Log.d("fidz", "" + SFriendName);

        chatdb = new ChatDatabase(this);

        backBtn = (LinearLayout) findViewById(R.id.chat_main_backbtn);
        chat_editext = (EditText) findViewById(R.id.chat_message_edittext);
        send_button = (LinearLayout) findViewById(R.id.chat_send_button);
        // Send stays disabled until the text watcher sees non-blank text.
        send_button.setEnabled(false);
        friendName = (TextView) findViewById(R.id.chat_friend_name);

        friendName.setText(SFriendName);

        usernameHeader = (LinearLayout) findViewById(R.id.chat_main_username_header);
        networkErrorLayout = (LinearLayout) findViewById(R.id.chat_main_network_error);
        chat_connected_layout = (LinearLayout) findViewById(R.id.chat_main_editext_connected);
        chat_nonconnected_layout = (LinearLayout) findViewById(R.id.chat_main_editext_nonconnected);

        propic = (CircularImageView) findViewById(R.id.chat_main_propic);

        // An empty photo URL or the literal text "null" falls back to the bundled userpic
        // drawable; both paths resize to 200 by 200.
        if (!SFriendPhoto.equals("") && !SFriendPhoto.equals("null")) {
            Picasso.with(this).load(SFriendPhoto).resize(200, 200).into(propic);

        } else {
            Picasso.with(this).load(R.drawable.userpic).resize(200, 200).into(propic);
        }

        meetingButton = (LinearLayout) findViewById(R.id.chat_meeting_button);
        pushCardButton = (LinearLayout) findViewById(R.id.chat_pushCard_button);

        progressDialog = new ProgressDialog(this);

    }

    /**
     * Order matters here: views and the database exist only after initiliaseViews, and the history
     * is loaded before the unread count is checked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_chat_main);

        initiliaseViews();
        LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.chat_main_layout);
        mainLayout.setListener(this);
        clearNotifications();

        addTextWatcher();
        getBundleInfo();
        // First load of the stored history for this friend.
        getAllChats(chatdb.getFriendChats(SFriendId));

        // Asynchronous; the push-card button keeps its layout state until the server answers.
        getCardSentStatus(SFriendId);


        // A positive count is reset in the database and marks the session as changed, so the
        // caller receives RESULT_OK even if nothing is sent.
        int chatCount = getUnreadChats(chatdb.getFriendChats(SFriendId));
        if (chatCount > 0) {
            chatdb.emptyChatCount(SFriendId);
            isNewCHatDone = true;
        }

        // Adds a second watcher to the same field; it only logs and does not touch the send
        // button.
        setChatListener();

        send_button.setOnClickListener(this);
        meetingButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        usernameHeader.setOnClickListener(this);

    }

    /**
     * Reads an optional extra; when it is absent, nothing changes.
     */
    private void getBundleInfo() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("user_info")) {
                mChatFriendsListDatas = (ChatFriendsListDatas) bundle.get("user_info");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Filter for the NEW_CHAT_ACTION broadcast, registered in onResume.
     */
    private IntentFilter inf = new IntentFilter();

    @Override
    protected void onResume() {
        super.onResume();

        // Receiving is limited to the resumed period: it is registered here and unregistered in
        // onPause, so broadcasts sent while paused are not appended by this screen.
        inf.addAction("NEW_CHAT_ACTION");
        // Only senders holding the app's signature permission (the app itself) reach the receiver.
        registerReceiver(br, inf, Manifest.permission.C2D_MESSAGE, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(br);

    }

    /**
     * Appends incoming messages for the open friend straight to al without reloading the database;
     * messages for any other friend id are ignored. A broadcast without friendId throws on equals,
     * and the timestamp later goes to getDateInMillis with the pattern dd-MM-yyyy HH:mm:ss.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("NEW_CHAT_ACTION")) {

                String friend_id = intent.getStringExtra("friendId");
                String message = intent.getStringExtra("message");
                String time = intent.getStringExtra("timestamp");

                if (friend_id.equals(SFriendId)) {
                    ChatSingleDatas getmessage = new ChatSingleDatas();
                    // String concatenation turns a missing message extra into the visible text
                    // "null".
                    getmessage.setMessage("" + message);
                    getmessage.setSendFlag("OTHER");
                    getmessage.setTime(time);
                    al.add(getmessage);
                    ma.notifyDataSetChanged();
                    scrollToBottom();

                }

            }
        }
    };

    /**
     * Handles every click: the four views wired in onCreate, plus error views from adapter rows,
     * which are matched by id because they live inside list items.
     */
    @Override
    public void onClick(View v) {
        if (v == send_button) {
            String new_message = chat_editext.getText().toString().trim();
            // The chat id is the friend id followed by a random UUID, so friend 42 gives "42" plus
            // 36 UUID characters. That one id ties together the server call, the database row,
            // later status updates and any resend.
            String chatId = SFriendId + UUID.randomUUID().toString();


            sendChat(new_message, chatId);

            // Stored with send status "true", flag "ME" and count 0; the network callback later
            // overwrites the status with the real outcome.
            chatdb.insert_chats(prefManager.getString(PrefConstants.USERID, ""), SFriendId,
                    chatId, new_message, "true", "ME", timeConverter.getCurrentTime("dd-MM-yyyy HH:mm:ss"), 0, SFriendName, SFriendPhoto);
            ChatSingleDatas sendchat = new ChatSingleDatas();
            sendchat.setMessage("" + new_message);
            sendchat.setSendFlag("ME");
            sendchat.setChatId(chatId);
            sendchat.setSendStatus("true");
            sendchat.setTime(timeConverter.getCurrentTime("dd-MM-yyyy HH:mm:ss"));
            al.add(sendchat);
            ma.notifyDataSetChanged();
            isNewCHatDone = true;
            scrollToBottom();
            // Clearing the field fires the text watcher, which disables the send button again.
            chat_editext.setText("");
        } else if (v == meetingButton) {

            Intent in = new Intent(ChatMain.this, SetMeeting.class);
            in.putExtra("friend_id", SFriendId);
            in.putExtra("event_id", "27564");
            // Preference values stored as strings are parsed to long with a default of "0"; a
            // stored value that is not numeric throws NumberFormatException.
            in.putExtra("time_to_start", Long.valueOf(prefManager.getString(PrefConstants.DATE_TO_START, "0")));
            in.putExtra("time_to_end", Long.valueOf(prefManager.getString(PrefConstants.DATE_TO_END, "0")));
            in.putExtra("start_time_hour", Long.valueOf(prefManager.getString(PrefConstants.START_HOUR, "0")));
            in.putExtra("end_time_hour", Long.valueOf(prefManager.getString(PrefConstants.END_HOUR, "0")));
            startActivity(in);

        } else if (v == backBtn) {
            Intent returnIntent = new Intent();

            // Same result rule as onBackPressed.
            if (isNewCHatDone) {

                setResult(Activity.RESULT_OK, returnIntent);
            } else {
                setResult(Activity.RESULT_CANCELED, returnIntent);
            }

            finish();

        } else if (v == usernameHeader) {
            //Show the friend's profile
            ProfileViewFragment frag = new ProfileViewFragment();
            Bundle bundle = new Bundle();

            // The profile dialog receives only the friend id, under "userid".
            bundle.putString("userid", SFriendId);
            frag.setArguments(bundle);
            frag.setCancelable(true);

            frag.show(getSupportFragmentManager(), "f");
        } else if (v.getId() == R.id.chat_error_left) {

            // resend a message whose delivery failed
            Bundle b = (Bundle) v.getTag();
            // The adapter builds this Bundle only for rows whose status is "false". The resend
            // reuses the original chat id, so it updates the existing database row and inserts no
            // new one.
            String chatId = b.getString("chatId");
            String message = b.getString("message");
            sendChat(message, chatId);


        }

    }

    /**
     * Posts one message. On either outcome it writes the send status for chatId and reloads the
     * full list from the database, so each row's icon reflects the latest attempt.
     */
    private void sendChat(final String message, final String chatId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Call<SendChat> call = apiService.sendChat("YOUR_API_KEY", "YOUR_ACCESS_KEY", chatId, prefManager.getString(PrefConstants.USERID, ""), SFriendId, message);
        call.enqueue(new retrofit2.Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {

                // An error status has no body: the message is marked failed, as with no network.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Any non-null body counts as delivered; the body's status field is only logged.
                chatdb.updateSendStatus(chatId, "true");
                Log.d("chatresponse", "message" + response.body().getMessage() + " status :" + response.body().getStatus());

                getAllChats(chatdb.getFriendChats(SFriendId));


            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                // Status "false" makes the adapter show the error view that leads back to a
                // resend.
                chatdb.updateSendStatus(chatId, "false");
                getAllChats(chatdb.getFriendChats(SFriendId));


            }
        });

    }

    /**
     * Overrides default back handling so the caller gets RESULT_OK when a message was sent or
     * unread messages were cleared, and RESULT_CANCELED otherwise.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        if (isNewCHatDone) {
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }

        finish();
    }


    /**
     * Builds the confirm dialog without showing it. Ok requests the card push, then at once dims
     * the button and appends a CARD_SENT bubble, before the server answers. That bubble lives only
     * in al, so the next database reload drops it.
     */
    private AlertDialog SendCardAlert(final String friendId) {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)

                .setTitle("Share Business Card ?")
                .setMessage("Do you want to share your Business card?")
                .setIcon(R.drawable.drawer_card)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        pushCard(friendId);

                        pushCardButton.setAlpha((float) 0.5);
                        ChatSingleDatas sendchat = new ChatSingleDatas();
                        sendchat.setMessage("Push Card Sent");
                        sendchat.setSendFlag("CARD_SENT");
                        sendchat.setTime(getTime());
                        al.add(sendchat);
                        ma.notifyDataSetChanged();


                        dialog.dismiss();
                    }
                })

                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        return myQuittingDialogBox;
    }

    /**
     * Jumps without animation to the newest message, at index size minus one.
     */
    public void scrollToBottom() {
        rv.scrollToPosition(al.size() - 1);

    }

    /**
     * Enables send only when the text is non-blank after trimming, so "   " keeps it disabled at
     * half opacity. onClick trims again before sending.
     */
    private void addTextWatcher() {
        chat_editext.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (s.toString().trim().length() > 0) {
                    send_button.setAlpha((float) 1.0);
                    send_button.setEnabled(true);
                    send_button.setClickable(true);

                } else {

                    send_button.setAlpha((float) 0.5);
                    send_button.setEnabled(false);
                    send_button.setClickable(false);

                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks the server whether a card was already sent to this friend. A value of 0 enables the
     * push-card button and attaches the dialog handler. Any other value, or a missing body or
     * data, disables the button at half opacity. A network failure leaves the button as the layout
     * defines it.
     */
    private void getCardSentStatus(String friendid) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Call<GetPeopleAroundSingleEntity> call = apiService.getPeopleAroundSingle("YOUR_ACCESS_KEY", prefManager.getString(PrefConstants.USERID, ""), friendid);
        call.enqueue(new retrofit2.Callback<GetPeopleAroundSingleEntity>() {
            @Override
            public void onResponse(Call<GetPeopleAroundSingleEntity> call, Response<GetPeopleAroundSingleEntity> response) {

                if (response.body() != null && response.body().getData() != null) {

                    int cardSendStatus = response.body().getData().getCardSent();
                    if (cardSendStatus == 0) {

                        pushCardButton.setAlpha((float) 1.0);
                        pushCardButton.setClickable(true);
                        pushCardButton.setEnabled(true);

                        pushCardButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AlertDialog diaBox = SendCardAlert(SFriendId);
                                diaBox.show();
                            }
                        });
                    } else {

                        //disable the button and set opacity


                        pushCardButton.setClickable(false);
                        pushCardButton.setEnabled(false);
                        pushCardButton.setAlpha((float) 0.5);
                    }
                } else {
                    //disable the button and set opacity


                    pushCardButton.setClickable(false);
                    pushCardButton.setEnabled(false);
                    pushCardButton.setAlpha((float) 0.5);

                }


            }

            @Override
            public void onFailure(Call<GetPeopleAroundSingleEntity> call, Throwable t) {

            }
        });
    }


    /**
     * Any HTTP response, even one with an error status, disables the button. On a transport
     * failure only a toast appears, so the button, already dimmed by the dialog, stays clickable
     * for another try.
     */
    private void pushCard(String friendid) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Call<SendChat> call = apiService.pushCard("YOUR_API_KEY", "YOUR_ACCESS_KEY", prefManager.getString(PrefConstants.USERID, ""), friendid);
        call.enqueue(new retrofit2.Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {

                //Success

                pushCardButton.setClickable(false);
                pushCardButton.setEnabled(false);
                pushCardButton.setAlpha((float) 0.5);
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {


                Toast.makeText(ChatMain.this, "Something went wrong. Retry Later", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Cancels the notification posted under this fixed id, so opening the chat removes it from the
     * shade.
     */
    private void clearNotifications() {

        NotificationManager nMgr = (NotificationManager) getApplicationContext()
                .getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        nMgr.cancel(16778);

    }

    /**
     * Keeps the newest message in view when the keyboard appears and shrinks the layout.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing) {
            scrollToBottom();
        }
    }

    /**
     * Only toggles the error banner; sending still goes ahead while offline and ends with status
     * "false" through onFailure.
     */
    @Override
    public void onNetworkCHanged(Boolean isAvailable) {

        if (isAvailable) {
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Independent of the send-button watcher; it only logs whether the text contains a newline and
     * changes no state.
     */
    private void setChatListener() {
        chat_editext.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (-1 != s.toString().indexOf("\n"))
                    Log.d("newline", "true");

                else
                    Log.d("newline", "false");
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }
}
