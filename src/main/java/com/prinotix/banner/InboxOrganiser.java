/*
 * Lists the organiser messages for the stored user and reloads them while the screen is in front.
 * The user id is sent in a request tagged 8007 when the activity is created, and again whenever an
 * "ACTION_NEW_ORG_MESSAGE" broadcast arrives. The network manager reports back through onSuccess
 * and onError, which check that tag. A successful reply rebuilds the shared message list and
 * switches among three panels: loading, ready and empty. The private adapter reads that same list
 * by position.
 */
package com.prinotix.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxOrganiser extends AppCompatActivity implements HttpConnectionCallBack, View.OnClickListener {

    RecyclerView rv;
    LinearLayout inboxLoading, inboxReady, inboxEmpty, backBtn;

    PrefManager prefManager;

    ArrayList<InboxOrgDatas> al;
    MyAdapter ma;

    /**
     * Filter and receiver are registered together in onResume and removed in onPause, so
     * broadcasts sent while the screen is paused are not received.
     */
    private IntentFilter inf = new IntentFilter();
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d("ACTIONB", "" + action);
            // Refetches the whole list rather than appending, because onSuccess clears it and
            // rebuilds it from the reply.
            if (action.equals("ACTION_NEW_ORG_MESSAGE")) {
                getOrgMessages(prefManager.getString(PrefConstants.USERID, ""));

            }

        }
    };

    /**
     * Appends one row and refreshes the whole adapter; onSuccess calls this once per message, so a
     * reply with n messages triggers n full refreshes.
     */
    private void addChat(String name, String userId, String message, String photoURL, String time) {
        InboxOrgDatas s = new InboxOrgDatas();
        s.setName(name);
        s.setUserId(userId);
        s.setMessage(message);
        s.setPhotoUrl(photoURL);
        s.setTime(time);
        al.add(s);
        ma.notifyDataSetChanged();
    }
    /**
     * Creates the list before the adapter that reads it and attaches both before onCreate sends
     * the first request.
     */
    private void initialise() {
        al = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.inbox_rv);
        ma = new MyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);


        inboxLoading = (LinearLayout) findViewById(R.id.inbox_loading);
        inboxReady = (LinearLayout) findViewById(R.id.inbox_ready);
        inboxEmpty = (LinearLayout) findViewById(R.id.inbox_empty);
        backBtn = (LinearLayout) findViewById(R.id.inbox_backbutton);

        prefManager = new PrefManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_inbox_organiser);

        initialise();

        // Initial load; later loads come only from the broadcast receiver, so coming back to the
        // screen does not refetch by itself.
        getOrgMessages(prefManager.getString(PrefConstants.USERID, ""));

        backBtn.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        inf.addAction("ACTION_NEW_ORG_MESSAGE");
        registerReceiver(br, inf);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(br);
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        // 8007 is the id given to NetworkRequestManager in getOrgMessages; callbacks tagged with
        // any other id are ignored.
        if (apiId == 8007) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    inboxLoading.setVisibility(View.GONE);
                    inboxEmpty.setVisibility(View.GONE);
                    inboxReady.setVisibility(View.VISIBLE);

                    // If status is "1" but this key is absent, the ready panel is shown and the
                    // earlier rows stay in place.
                    if (jsonObject.has("message")) {
                        al.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("message");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject m = jsonArray.getJSONObject(i);
                            // The value is discarded, but the call still throws if a message has
                            // no id, which ends the loop with only the rows added so far.
                            m.getString("id");
                            String userId = m.getString("user_id");
                            String name = m.getString("name");
                            String photo_url = m.getString("photo_url");
                            String message = m.getString("message");
                            String time = m.getString("ctreate_at");

                            addChat(name,userId,message,photo_url,time);
                        }
                    }
                } else {
                    // Any status other than "1" shows the empty panel and leaves al untouched, so
                    // the hidden list keeps its old rows.
                    inboxLoading.setVisibility(View.GONE);
                    inboxReady.setVisibility(View.GONE);
                    inboxEmpty.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Malformed JSON changes no panel, so the loading panel stays visible if this was
                // the first reply.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onError(int apiId, String error) {
        if (apiId == 8007) {
            // Only hides the loading panel; neither the ready nor the empty panel is shown, and
            // the list keeps what it held.
            inboxLoading.setVisibility(View.GONE);
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Compared by identity, since this activity is registered as the click listener only on
        // the back layout.
        if (view == backBtn) {
            finish();
        }
    }

    private void getOrgMessages(String userId) {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(8007, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getOrgMesssages(userId);
        networkRequestManager.sendRequest("https://events.example/dev/api/userbio/get_org_messages?", reqParam);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public MyAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = getLayoutInflater().inflate(R.layout.inbox_org_row, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            // Positions index straight into al, the list that onSuccess rebuilds and getItemCount
            // measures.
            InboxOrgDatas m = al.get(i);
            viewHolder.inbox_name.setText(m.getName());
            viewHolder.inbox_time.setText(m.getTime());
            viewHolder.inbox_message.setText(m.getMessage());
            // Concatenating with "" turns a null URL into the text "null" instead of failing in
            // equals, so only a truly empty URL reaches the placeholder branch.
            String photoUrl = ""+m.getPhotoUrl();
            if (!photoUrl.equals("")) {
                Picasso.with(InboxOrganiser.this).load(
                        photoUrl.trim()).resize(100, 100).placeholder(R.drawable.userpic).
                        error(R.drawable.userpic)
                        .into(viewHolder.propic);
            } else {
                // A recycled row may still hold, or be loading, another sender's photo.
                Picasso.with(InboxOrganiser.this).cancelRequest(viewHolder.propic);
                viewHolder.propic.setImageResource(R.drawable.userpic);
            }
        }

        @Override
        public int getItemCount() {
            return al.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CircularImageView propic;
            TextView inbox_name, inbox_time, inbox_message;

            public ViewHolder(View v) {
                super(v);
                inbox_message = (TextView) v.findViewById(R.id.inbox_message);
                inbox_name = (TextView) v.findViewById(R.id.inbox_name);
                inbox_time = (TextView) v.findViewById(R.id.inbox_time);
                propic = (CircularImageView) v.findViewById(R.id.inbox_photo);
            }
        }
    }
}
