/*
 * Lists the cards the current user has sent as a two-column grid and reloads them on
 * pull-to-refresh. Requests go through NetworkRequestManager under request id 2016. Replies come
 * back through the HttpConnectionCallBack methods, which ignore any other id. onSuccess parses the
 * JSON "data" array into CardSentDatas objects in the shared list al, and the inner SentAdapter
 * reads that list directly. Tapping a card opens ProfileViewFragment for that row's user id.
 */
package com.prinotix.Profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class SentCard extends AppCompatActivity implements HttpConnectionCallBack {
    RecyclerView rv;
    PrefManager mprefManager;
    SentAdapter ma;
    LinearLayout backbtn;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Creates al before the adapter is attached, because getItemCount reads al.size() as soon as
     * the RecyclerView asks for items.
     */
    public void initialise() {
        mprefManager = new PrefManager(this);
        backbtn = (LinearLayout) findViewById(R.id.sendcard_backbutton);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.cardsend_swipeRefreshLayout);
        al = new ArrayList<>();

        rv = (RecyclerView) findViewById(R.id.cardsend_recyclerview);
        ma = new SentAdapter();
        // Two cards per row.
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        rv.setLayoutManager(gm);
        rv.setAdapter(ma);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sent_card);
        initialise();
        // Initial load. The refresh listener below repeats the same request and reads the user id
        // from preferences again, getting an empty string when none is stored.
        sentCards(mprefManager.getString(PrefConstants.USERID, ""));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sentCards(mprefManager.getString(PrefConstants.USERID, ""));
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        // Only replies for this screen's request id are handled. The spinner is stopped after
        // parsing, whether or not parsing succeeded.
        if (apiId == 2016) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // A reply without "data" leaves the previous rows in place. With "data", the list
                // is emptied first so that a refresh replaces the rows instead of appending to
                // them.
                if (jsonObject.has("data")) {
                    al.clear();
                    ma.notifyDataSetChanged();
                    JSONArray k = jsonObject.getJSONArray("data");
                    // Each entry must have all eight keys, because getString throws on a missing
                    // one. The JSONException ends the loop and keeps the rows added so far. For
                    // example, first_name "A" and last_name "B" become the name "A B".
                    for (int i = 0; i < k.length(); i++) {
                        CardSentDatas m = new CardSentDatas();
                        JSONObject l = k.getJSONObject(i);
                        // The row's user_id is stored as the card id and later passed to the
                        // profile dialog.
                        String card_id = l.getString("user_id");
                        String company = l.getString("company");
                        String designation = l.getString("designation");
                        String photo = l.getString("photo");
                        String first_name = l.getString("first_name");
                        String last_name = l.getString("last_name");
                        String sentTime = l.getString("sent_time");
                        String fbId = l.getString("fbid");
                        m.setName(first_name + " " + last_name);
                        m.setUserid(card_id);
                        m.setFbId(fbId);
                        m.setPhotoUrl(photo);
                        m.setCompany(company);
                        m.setDesignation(designation);
                        m.setSentTime(sentTime);
                        al.add(m);
                        ma.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both a parsed reply and a JSON error, so a pull-to-refresh always ends
            // its spinner.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(int apiId, String error) {
        // Errors for other request ids are ignored.
        if (apiId == 2016) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    private void sentCards(String userId) {
        // The request id given to the manager is the value that onSuccess and onError check for.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2016, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.sentCards(userId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/sent_cards/?", reqParam);
    }

    /**
     * Shared row list: filled by onSuccess and read by position in SentAdapter.
     */
    ArrayList<CardSentDatas> al;

    /**
     * An inner class, so it can read al and use the activity's layout inflater and fragment
     * manager directly.
     */
    private class SentAdapter extends RecyclerView.Adapter<SentAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView card_name, card_desig, card_company, sent_card_time;
            CircularImageView propic;
            LinearLayout call_card, save_card, delete_card, cardSent;


            public ViewHolder(View v) {
                super(v);
                card_name = (TextView) v.findViewById(R.id.card_sent_username);
                card_desig = (TextView) v.findViewById(R.id.card_sent_designation);
                card_company = (TextView) v.findViewById(R.id.card_sent_company);
                propic = (CircularImageView) v.findViewById(R.id.card_sent_propic);
                cardSent = (LinearLayout) v.findViewById(R.id.card_sent_layout);
                sent_card_time = (TextView) v.findViewById(R.id.sent_card_time);
            }
        }

        public SentAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = getLayoutInflater().inflate(R.layout.card_sent_row, viewGroup, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final CardSentDatas m = al.get(position);
            String name = m.getName();
            final String cardId = m.getUserid();
            String desig = m.getDesignation();
            String company = m.getCompany();
            String photoUrl = m.getPhotoUrl();
            String time = m.getSentTime();
            // String concatenation means fbId is never null here, so the equals check further down
            // cannot throw.
            String fbId = "" + m.getFbId();
            String linkedInId = "" + m.getLinkedInId();

            viewHolder.card_name.setText(name);
            viewHolder.card_desig.setText(desig);
            viewHolder.card_company.setText(company);
            viewHolder.sent_card_time.setText(time);
            // Each bind sets a new listener, so a recycled holder opens the profile for its
            // current row's user id.
            viewHolder.cardSent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileViewFragment frag = new ProfileViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", cardId);
                    frag.setArguments(bundle);
                    frag.setCancelable(true);
                    frag.show(getSupportFragmentManager(), "f");
                }
            });
            // The stored photo is loaded at 100x100, with the default user picture shown while
            // loading and on error; an empty URL loads the default picture directly.
            if (!photoUrl.equals("") && !photoUrl.equals(null)) {
                Picasso.with(SentCard.this).load(photoUrl).resize(100, 100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(viewHolder.propic);
            } else {
                Picasso.with(SentCard.this).load(R.drawable.userpic).resize(100, 100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(viewHolder.propic);
            }

            // A Facebook id takes precedence over the stored photo
            if (!fbId.equals("")) {
                // For example, id 42 gives the picture URL for 42 with type=large. Picasso cancels
                // the earlier request for the same view, so this load wins.
                String fbphotoUrl = "https://graph.facebook.com/" + fbId + "/picture?type=large";
                Picasso.with(SentCard.this).load(fbphotoUrl).resize(100, 100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(viewHolder.propic);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows al directly, so the grid shows whatever onSuccess last put
            // there.
            return al.size();
        }

    }
}
