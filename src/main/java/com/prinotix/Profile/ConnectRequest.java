/*
 * Lists the pending connection requests for the signed-in user and lets them accept or reject each
 * one, or open the sender's profile. onCreate binds the views and loads the saved counters into
 * UserDatabases. It then rewrites the counters with the friend count set to zero and fetches the
 * pending list. Three request kinds share this activity as their callback and are told apart by
 * api id: 2012 fetches the list, 2004 accepts and 2005 rejects. Each accept or reject is followed
 * by a fresh 2012 fetch, whose reply rebuilds al_friend_request, which the adapter reads directly.
 */
package com.prinotix.Profile;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.NotificationActivity.ConnectRequestDatas;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.UserDatabases;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectRequest extends AppCompatActivity implements HttpConnectionCallBack {
    PrefManager mprefManager;
    RecyclerView rv_friend_request;
    ArrayList<ConnectRequestDatas> al_friend_request;
    MyAdapter2_friendRequest ma_request;
    LinearLayout backbtn,loader_layout,loader_finish_layout,empty_layout;
    /**
     * Holds true only from initialise until the first fetch has been issued in onCreate; onReqSend
     * shows the loader only while it is set.
     */
    Boolean FIRST_CHECK;
    CounterDatabase cb;
    /**
     * Cursor over the stored counter rows, read once in updateOfflineDatas.
     */
    Cursor c;
    /**
     * Set by the accept button just before its request, so they hold the ids of the most recent
     * accept.
     */
    private String mCurrentUSerId,mFrinedsId;

    public void initialise(){
        mprefManager=new PrefManager(this);
        cb=new CounterDatabase(this);
        al_friend_request=new ArrayList<ConnectRequestDatas>();
        rv_friend_request=(RecyclerView)findViewById(R.id.connect_recyclerview_friendrequest);
        ma_request= new MyAdapter2_friendRequest();
        backbtn=(LinearLayout)findViewById(R.id.connectRequest_backbutton);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        rv_friend_request.setLayoutManager(layoutManager);
        rv_friend_request.setAdapter(ma_request);
        loader_layout=(LinearLayout) findViewById(R.id.connect_request_loader);
        loader_finish_layout=(LinearLayout) findViewById(R.id.connect_request_loading_finish);
        empty_layout=(LinearLayout) findViewById(R.id.connect_request_empty);
        FIRST_CHECK=true;
        // Starts in the loading state; the finished and empty layouts stay hidden until the first
        // list reply or error arrives.
        loader_layout.setVisibility(View.VISIBLE);
        loader_finish_layout.setVisibility(View.GONE);
        empty_layout.setVisibility(View.GONE);
    }


    /**
     * Deletes every stored counter row, then hands the new values to updateCounters. onCreate
     * passes the current card, meeting and notification counts with 0 for friends, so opening this
     * screen zeroes the stored friend count. For example, saved counts of 3, 5, 1 and 2 are
     * written back as 3, 0, 1 and 2.
     */
    public void clearCardCount(int card,int friend,int meeting,int notification){
        cb.deleteAllCounterDatas();
        cb.updateCounters(card,friend,meeting,notification);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_connect_request);

        initialise();
        // Must run before clearCardCount, so the card, meeting and notification values passed on
        // are the saved ones rather than whatever the static fields held before.
        updateOfflineDatas();
        clearCardCount(UserDatabases.cardCounter,0,UserDatabases.meetingCounter,UserDatabases.notificationCounter);
        pendingConnectRequest(mprefManager.getString(PrefConstants.USERID,""));
        // Cleared right after the first fetch is sent, so fetches started later from the row
        // buttons do not switch the screen back to the loader view.
        FIRST_CHECK=false;
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectRequest.this.finish();
            }
        });
    }

    private void pendingConnectRequest(String userId) {
        NetworkRequestManager networkRequestManager=new NetworkRequestManager(2012,this);
        NetworkRequestParam networkRequestParam=new NetworkRequestParam();
        HashMap<String,String>  reqParam=networkRequestParam.pendingConnectRequest(userId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/pending_request/?",reqParam);
    }

    private void acceptConnectRequest(String userId,String friendId,String groupUrl) {
        NetworkRequestManager networkRequestManager=new NetworkRequestManager(2004,this);
        NetworkRequestParam networkRequestParam=new NetworkRequestParam();
        HashMap<String,String>  reqParam=networkRequestParam.acceptConnectRequest(userId,friendId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/accept_request?",reqParam);
    }

    private void rejectConnectRequest(String userId,String friendId) {
        NetworkRequestManager networkRequestManager=new NetworkRequestManager(2005,this);
        NetworkRequestParam networkRequestParam=new NetworkRequestParam();
        HashMap<String,String>  reqParam=networkRequestParam.rejectConnectRequest(userId,friendId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/block_request?",reqParam);
    }


    @Override
    public void onReqSend(int apiId) {
        if (apiId==2012){
            if (FIRST_CHECK){
                loader_layout.setVisibility(View.VISIBLE);
                loader_finish_layout.setVisibility(View.GONE);
                empty_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        if(apiId==2012) {
            try {
                JSONObject jsonObject = new JSONObject("" + responseString);
                // The list is emptied before parsing so that each reply replaces the rows instead
                // of appending to them. The adapter is notified at once so it never binds
                // positions that no longer exist.
                al_friend_request.clear();
                ma_request.notifyDataSetChanged();
                // A reply without "data" counts as no requests and shows the empty layout. A
                // "data" array that is present but empty shows the finished layout with no rows
                // instead.
                if (jsonObject.has("data")) {
                    JSONArray resultArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < resultArray.length(); i++) {
                        ConnectRequestDatas ob = new ConnectRequestDatas();
                        JSONObject item = (JSONObject) resultArray.get(i);
                        // Every field is read with getString, so an item missing any of them
                        // throws JSONException. That ends the loop with only the rows parsed so
                        // far and leaves the layouts unchanged.
                        String friendId = item.getString("user_id");
                        String fname = item.getString("first_name");
                        String lname = item.getString("last_name");
                        String photoUrl = item.getString("photo");
                        String fbId = item.getString("fbid");

                        ob.setPhotoUrl(photoUrl);
                        ob.setFriendId(friendId);
                        ob.setFname(fname);
                        ob.setLname(lname);
                        ob.setFbId(fbId);
                        al_friend_request.add(ob);
                        ma_request.notifyDataSetChanged();

                    }
                    loader_layout.setVisibility(View.GONE);
                    loader_finish_layout.setVisibility(View.VISIBLE);
                    empty_layout.setVisibility(View.GONE);
                }
                else{
                    loader_layout.setVisibility(View.GONE);
                    loader_finish_layout.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(apiId==2004){
            // A successful accept only redraws the list; its rows are refreshed by the 2012 fetch
            // that the accept button sends right after.
            ma_request.notifyDataSetChanged();
        }

    }
    @Override
    public void onError(int apiId, String error) {
        // Only the list fetch reports errors. The empty layout is left as it was, and because the
        // list is cleared only on success, the finished layout keeps any rows loaded earlier.
        if (apiId==2012){
            loader_layout.setVisibility(View.GONE);
            loader_finish_layout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateOfflineDatas(){
        c=cb.getAllCounterDatas();
        if(c!=null){
            // Walks every row, so when several exist the last row's values win. Columns 1 to 4 are
            // read as the card, friend, meeting and notification counts, and column 0 is skipped.
            while(c.moveToNext()){
                UserDatabases.cardCounter = c.getInt(1);
                UserDatabases.friendCounter = c.getInt(2);
                UserDatabases.meetingCounter = c.getInt(3);
                UserDatabases.notificationCounter = c.getInt(4);
            }
        }
        cb.close();
    }





    /**
     * Adapter over al_friend_request; the list changes only in onSuccess, which notifies the
     * adapter after every change.
     */
    private class MyAdapter2_friendRequest extends RecyclerView.Adapter<MyAdapter2_friendRequest.ViewHolder> {
        public MyAdapter2_friendRequest() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v=getLayoutInflater().inflate(R.layout.notification_request_raw,parent,false);
            ViewHolder vh=new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ConnectRequestDatas nf=al_friend_request.get(position);
            // The row text is the sender's first name alone.
            final String message=nf.getFname();
            // Declared final so the click listeners below capture this row's sender id rather than
            // a later position's.
            final String friend_id=nf.getFriendId();
            String photoUrl=nf.getPhotoUrl();
            String name=nf.getFname()+" "+nf.getLname();
            String fbId=nf.getFbId();

            // An empty photo URL shows the bundled userpic; otherwise the trimmed URL is loaded at
            // 200x200, with userpic as the placeholder and the error image.
            if(photoUrl.equals("")||photoUrl.equals(null)){
                Picasso.with(ConnectRequest.this)
                        .load(R.drawable.userpic)
                        .resize(200, 200)
                        .placeholder(R.drawable.userpic)
                        .error(R.drawable.userpic)
                        .into(holder.propic);
            }else {
                Picasso.with(ConnectRequest.this)
                        .load(photoUrl.trim())
                        .resize(200, 200)
                        .placeholder(R.drawable.userpic)
                        .error(R.drawable.userpic)
                        .into(holder.propic);
            }
            holder.message_request.setText(message);

            // Listeners are set again on every bind, replacing the previous item's listeners when
            // a holder is recycled.
            holder.accept_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentUSerId = mprefManager.getString(PrefConstants.USERID, "");
                    mFrinedsId = friend_id;
                    // The accept request and the refetch are sent back to back, and the list shown
                    // afterwards comes from the refetch's reply.
                    acceptConnectRequest(mCurrentUSerId, mFrinedsId, "null");
                    pendingConnectRequest(mprefManager.getString(PrefConstants.USERID,""));
                }
            });

            holder.reject_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectConnectRequest(mprefManager.getString(PrefConstants.USERID,""),friend_id);
                    pendingConnectRequest(mprefManager.getString(PrefConstants.USERID,""));
                }
            });

            holder.propic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the sender's profile as a cancelable dialog fragment, passing the
                    // sender id under the "userid" key.
                    ProfileViewFragment frag=new ProfileViewFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("userid",friend_id);
                    frag.setArguments(bundle);
                    frag.setCancelable(true);
                    frag.show(getSupportFragmentManager(),"f");
                }
            });


        }

        @Override
        public int getItemCount() {
            return al_friend_request.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView message_request;
            Button accept_notification,reject_notification;
            CircularImageView propic;
            public ViewHolder(View v) {
                super(v);
                message_request=(TextView)v.findViewById(R.id.notification_request_message);
                accept_notification=(Button)v.findViewById(R.id.notification_request_accept);
                reject_notification=(Button)v.findViewById(R.id.notification_request_reject);
                propic=(CircularImageView)v.findViewById(R.id.notification_request_photo);
            }
        }

    }

}
