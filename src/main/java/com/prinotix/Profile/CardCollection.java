/*
 * Shows the user's collected business cards in a list that is fetched from a server and filtered
 * locally as the user types. onCreate first binds the views through initialise. It then loads the
 * saved counters, zeroes the card counter and calls getCards. The network manager reports back
 * through onReqSend, onSuccess and onError, and the request id tells them apart: 2007 is the card
 * fetch and 2008 is a delete. The list al backs the adapter. tempList keeps the last full fetch so
 * the search watcher can rebuild al before each filter. Each row can dial the number, save it to
 * the phone contacts, delete the card after a confirmation dialog, or open a profile fragment.
 */
package com.prinotix.Profile;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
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

public class CardCollection extends AppCompatActivity implements HttpConnectionCallBack, View.OnClickListener {

    /**
     * The views cardList, cardEmpty and card_loader are three alternative states, and the
     * callbacks show exactly one of them at a time. filterLayout is the search bar, which the lens
     * and close buttons show and hide.
     */
    LinearLayout filterclose, filterLayout, cardList, card_backbutton, filterlens, cardEmpty, card_loader, moreOptions;
    EditText cardSearch;
    SwipeRefreshLayout mSwipeRefreshLayout1, mSwipeRefreshLayout2;
    RecyclerView rv;
    /**
     * Cursor over the counter rows, filled and read by updateOfflineDatas.
     */
    Cursor c;
    CounterDatabase cb;
    /**
     * Card id picked by a row's delete button. The confirmation dialog is built apart from the
     * row, so its Delete button reads the id from here.
     */
    String global_cardId;
    Bitmap tempImage = null;
    ProfileViewFragment frag;
    PrefManager mprefManager;
    MyAdapter ma;
    /**
     * The contact-save and call permission requests both use this code, so
     * onRequestPermissionsResult cannot tell which permission was answered.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;
    /**
     * al is exactly what the adapter shows. tempList is a snapshot of the full list from the last
     * successful fetch, used to undo filtering.
     */
    ArrayList<CardCollectionDatas> al, tempList;

    /**
     * Builds one entry, appends it to al and notifies the adapter for each card. A fetch of n
     * cards therefore refreshes the list n times. It needs al and ma, so it must only run after
     * initialise.
     */
    public void addCard(String cardid, String name, String company, String designation, String email, String mobile, String photoUrl) {
        CardCollectionDatas e = new CardCollectionDatas();
        e.setCardId(cardid);
        e.setCard_name(name);
        e.setCard_company(company);
        e.setCard_designation(designation);
        e.setCard_email(email);
        e.setCard_mobno(mobile);
        e.setPhotoUrl(photoUrl);
        al.add(e);
        ma.notifyDataSetChanged();
    }

    /**
     * Keeps only the entries whose company, name or designation contains the search text, ignoring
     * case. For example, "Dev" becomes "dev" and matches the designation "Senior Developer". An
     * empty search keeps every entry, because every string contains "".
     */
    public void filterCards(String search) {
        Log.d("SEARCHTERM:", "" + search);
        // Copies al before clearing it so the loop can read from the copy. The text watcher has
        // just reset al from tempList, so this copy is the full list.
        tempList = new ArrayList<>(al);
        al.clear();
        String s = search.toLowerCase();
        for (int i = 0; i < tempList.size(); i++) {
            CardCollectionDatas m = tempList.get(i);
            if (m.getCard_company().toLowerCase().trim().contains(s) || m.getCard_name().toLowerCase().trim().contains(s) || m.getCard_designation().toLowerCase().trim().contains(s)) {
                al.add(m);
            }
        }
        ma.notifyDataSetChanged();
    }

    public void call_number(String num) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // The number is prefixed with "+". For example, 919876543210 becomes tel:+919876543210.
        // ACTION_DIAL only opens the dialer with the number filled in. When CALL_PHONE is not
        // granted, the method does nothing.
        callIntent.setData(Uri.parse("tel:+" + num));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

    /**
     * Opens the system's new-contact screen pre-filled with the card's fields. The contact is only
     * saved once the user confirms there.
     */
    public void addtoPhoneContact(String name, String mobile, String email, String company, String designation) {
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
        addContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, designation);
        startActivity(addContactIntent);
    }

    /**
     * Wipes every counter row, then writes the four given values back.
     */
    public void clearCardCount(int cC, int fC, int mC, int nC) {
        cb.deleteAllCounterDatas();
        cb.updateCounters(cC, fC, mC, nC);
    }

    /**
     * Must run after setContentView because it looks up views in that layout. It also creates al,
     * tempList and the adapter, which the rest of the class relies on.
     */
    public void initialise() {
        mprefManager = new PrefManager(this);
        moreOptions = (LinearLayout) findViewById(R.id.card_collection_filter_more_options);
        filterclose = (LinearLayout) findViewById(R.id.cardcollection_searchclose);
        filterlens = (LinearLayout) findViewById(R.id.card_collection_filter_lens);
        filterLayout = (LinearLayout) findViewById(R.id.card_collection_filterlayout);
        tempList = new ArrayList<>();
        cardSearch = (EditText) findViewById(R.id.cardcollection_search);
        cardList = (LinearLayout) findViewById(R.id.card_layout_cardlist);
        card_loader = (LinearLayout) findViewById(R.id.card_collection_loader);
        cardEmpty = (LinearLayout) findViewById(R.id.card_layout_empty);
        mSwipeRefreshLayout1 = (SwipeRefreshLayout) findViewById(R.id.card_swipeRefreshLayout1);
        mSwipeRefreshLayout2 = (SwipeRefreshLayout) findViewById(R.id.card_swipeRefreshLayout2);
        cb = new CounterDatabase(this);
        card_backbutton = (LinearLayout) findViewById(R.id.card_backbutton);
        al = new ArrayList<CardCollectionDatas>();
        rv = (RecyclerView) findViewById(R.id.card_recyclerview);
        ma = new MyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(CardCollection.this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);
    }

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_card_collection);
        initialise();
        card_backbutton.setOnClickListener(this);
        filterlens.setOnClickListener(this);
        filterclose.setOnClickListener(this);
        moreOptions.setOnClickListener(this);
        // Loads the stored counters into UserDatabases before clearCardCount writes them back.
        // This keeps the friend, meeting and notification counts while only the card count is set
        // to 0.
        updateOfflineDatas();
        clearCardCount(0, UserDatabases.friendCounter, UserDatabases.meetingCounter, UserDatabases.notificationCounter);
        // An empty user id is sent when none has been stored.
        getCards(mprefManager.getString(PrefConstants.USERID, ""));
        // Both refresh layouts restart the same fetch. Each spinner is stopped at once because
        // card_loader shows progress through onReqSend.
        mSwipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCards(mprefManager.getString(PrefConstants.USERID, ""));
                mSwipeRefreshLayout2.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCards(mprefManager.getString(PrefConstants.USERID, ""));
                mSwipeRefreshLayout1.setRefreshing(false);
            }
        });

        // filters the card list as the search text changes
        cardSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Restores al from the full snapshot, so each change filters the whole list and
                // not the previous result. Deleting "ab" back to "a" therefore widens the list
                // again.
                al = new ArrayList<CardCollectionDatas>(tempList);
                filterCards(c + "");
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.card_page, menu);
        return true;
    }

    /**
     * The send-card item opens SentCard. Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_send_card:
                Intent in = new Intent(CardCollection.this, SentCard.class);
                startActivity(in);
                handled=true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * When a fetch starts, only the loader is shown.
     */
    @Override
    public void onReqSend(int reqId) {
        if (reqId == 2007) {
            card_loader.setVisibility(View.VISIBLE);
            cardEmpty.setVisibility(View.GONE);
            cardList.setVisibility(View.GONE);
        }
    }

    /**
     * A fetch reply replaces al with the parsed "data" array, then shows the list and stores a new
     * snapshot. A reply without "data" shows the empty view. A delete reply starts a new fetch so
     * the list matches the server. A JSON parse error is only printed, and the views stay as they
     * were.
     */
    @Override
    public void onSuccess(int reqId, String response) {
        if (reqId == 2007) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("data")) {
                    JSONArray k = jsonObject.getJSONArray("data");
                    // Clears the list before adding so a refresh does not append duplicates.
                    al.clear();
                    ma.notifyDataSetChanged();
                    for (int i = 0; i < k.length(); i++) {
                        JSONObject l = k.getJSONObject(i);
                        // getString throws when a key is missing. All eleven keys must be present
                        // in each record, or parsing stops at that record.
                        String id = l.getString("id"),
                                cardid = l.getString("card_id"),
                                mob = l.getString("phone"),
                                addr = l.getString("address"),
                                company = l.getString("company"),
                                desig = l.getString("designation"),
                                photoUrl = l.getString("photo"),
                                fname = l.getString("first_name"),
                                lname = l.getString("last_name"),
                                mail = l.getString("email"),
                                fbid = l.getString("fbid");
                        // The display name is the first name and last name joined by one space.
                        addCard(cardid, fname + " " + lname, company, desig, mail, mob, photoUrl);
                    }
                    card_loader.setVisibility(View.GONE);
                    cardEmpty.setVisibility(View.GONE);
                    cardList.setVisibility(View.VISIBLE);
                    // Taken after all cards are added, so the search works on the complete result.
                    tempList = new ArrayList<CardCollectionDatas>(al);
                } else {
                    card_loader.setVisibility(View.GONE);
                    cardEmpty.setVisibility(View.VISIBLE);
                    cardList.setVisibility(View.GONE);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (reqId == 2008) {
            getCards(mprefManager.getString(PrefConstants.USERID, ""));
        }
    }

    /**
     * Only the fetch is handled here. A failed delete shows nothing.
     */
    @Override
    public void onError(int reqId, String response) {
        if (reqId == 2007) {
            card_loader.setVisibility(View.GONE);
            cardList.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the tapped control by comparing view references.
     */
    @Override
    public void onClick(View v) {
        if (v == card_backbutton) {
            finish();
        } else if (v == filterlens) {
            filterLayout.setVisibility(View.VISIBLE);
            filterlens.setAlpha((float) 0.5);
        } else if (v == filterclose) {
            filterLayout.setVisibility(View.GONE);
            filterlens.setAlpha((float) 1.0);
            // Clearing the text fires the watcher with an empty string, which brings back the full
            // list.
            cardSearch.setText("");
        } else if (v == moreOptions) {
            AlertDialog.Builder b = new AlertDialog.Builder(CardCollection.this);
            b.setTitle("More");
            // Only index 0 is handled by the switch below.
            String[] types = {"SentCards"};
            b.setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            Intent in = new Intent(CardCollection.this, SentCard.class);
                            startActivity(in);
                            break;
                    }
                }
            });
            b.show();
        }
    }

    /**
     * Reads al directly. Any change to al must be followed by notifyDataSetChanged, or the list
     * and the data go out of step.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public MyAdapter() {

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.card_collection_row, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;

        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The click listeners below capture this row's values, so each button acts on the card
            // bound here.
            final CardCollectionDatas m = al.get(position);
            String name = m.getCard_name(),
                    cardId = m.getCardId(),
                    desig = m.getCard_designation(),
                    company = m.getCard_company(),
                    mob = m.getCard_mobno(), email = m.getCard_email(),
                    photoUrl = m.getPhotoUrl();
            holder.card_name.setText(name);
            holder.card_desig.setText(desig);
            holder.card_company.setText(company);
            holder.card_mob.setText(mob);
            holder.card_email.setText(email);
            // An empty URL loads the bundled default picture. Both branches resize to 100x100 and
            // fall back to that picture on error.
            if (photoUrl.equals("") || photoUrl.equals(null)) {
                Picasso.with(CardCollection.this).load(R.drawable.userpic).resize(100, 100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(holder.propic);
            } else {
                Picasso.with(CardCollection.this).load(photoUrl.trim()).resize(100, 100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(holder.propic);
            }
            holder.propic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frag = new ProfileViewFragment();
                    Bundle b = new Bundle();
                    // The card id is passed to the profile fragment under the key "userid".
                    b.putString("userid", cardId);
                    frag.setArguments(b);
                    frag.setCancelable(true);
                    frag.show(getSupportFragmentManager(), "f");
                }
            });
            holder.save_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the permission is missing, the user is asked for it. Nothing is saved
                    // until they tap again after granting, as the result toast says.
                    if (checkPermission(Manifest.permission.WRITE_CONTACTS, getApplicationContext(), CardCollection.this)) {
                        addtoPhoneContact(name, mob, email, company, desig);
                    } else {
                        requestPermission(Manifest.permission.WRITE_CONTACTS, PERMISSION_REQUEST_CODE_CONTACT, getApplicationContext(), CardCollection.this);
                    }
                }
            });
            holder.delete_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the dialog is shown, because AskOption reads it when Delete is
                    // pressed.
                    global_cardId=cardId;
                    AlertDialog diaBox = AskOption();
                    diaBox.show();
                }
            });
            holder.call_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPermission(android.Manifest.permission.CALL_PHONE, getApplicationContext(), CardCollection.this)) {
                        call_number(mob);
                    } else {
                        requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_CONTACT, getApplicationContext(), CardCollection.this);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return al.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView card_name, card_desig, card_company, card_mob, card_email;
            LinearLayout save_card, call_card, delete_card;
            CircularImageView propic;

            public ViewHolder(View v) {
                super(v);
                card_name = (TextView) v.findViewById(R.id.card_name);
                card_desig = (TextView) v.findViewById(R.id.card_desig);
                card_company = (TextView) v.findViewById(R.id.card_company);
                card_mob = (TextView) v.findViewById(R.id.card_mobile);
                card_email = (TextView) v.findViewById(R.id.card_email);
                save_card = (LinearLayout) v.findViewById(R.id.card_save);
                call_card = (LinearLayout) v.findViewById(R.id.call_layout);
                delete_card = (LinearLayout) v.findViewById(R.id.delete_layout);
                propic = (CircularImageView) v.findViewById(R.id.card_collection_propic);
            }
        }

    }

    /**
     * Request id 2007 sends the reply to the fetch branches of the callbacks.
     */
    private void getCards(String userid) {
        NetworkRequestManager obj = new NetworkRequestManager(2007, CardCollection.this);
        NetworkRequestParam t = new NetworkRequestParam();
        HashMap<String, String> param = t.getCards(userid);
        obj.sendRequest("https://cards.example/dev/api/bio/get_cards/?", param);
    }
    /**
     * Request id 2008. On success, onSuccess fetches the cards again.
     */
    private void deleteCard(String userid,String cardid) {
        NetworkRequestManager obj = new NetworkRequestManager(2008, CardCollection.this);
        NetworkRequestParam t = new NetworkRequestParam();
        HashMap<String, String> param = t.deleteCard(userid,cardid);
        obj.sendRequest("https://cards.example/dev/api/bio/remove_card/?", param);
    }
    /**
     * Builds a Delete/cancel dialog. Delete sends the removal for global_cardId under the stored
     * user id.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                // set message, title, and icon
                .setTitle("Delete")
                .setMessage("Do you want to Delete Business card?")
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteCard(mprefManager.getString(PrefConstants.USERID, ""),global_cardId);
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

    /**
     * Copies columns 1 to 4 of every counter row into the card, friend, meeting and notification
     * counters. With several rows, the last row's values are the ones kept.
     */
    public void updateOfflineDatas() {
        c = cb.getAllCounterDatas();
        if (c != null) {
            while (c.moveToNext()) {
                UserDatabases.cardCounter = c.getInt(1);
                UserDatabases.friendCounter = c.getInt(2);
                UserDatabases.meetingCounter = c.getInt(3);
                UserDatabases.notificationCounter = c.getInt(4);
            }
        }
        cb.close();
    }

    /**
     * Both branches ask for the permission. The rationale branch shows a toast first.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {

        // When the system says a rationale should be shown (after an earlier denial), it is
        // shown before the request is made again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        } else {
            Toast.makeText(_a, "This needs your permission. Please allow it.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        }
    }

    /**
     * Returns true only when the permission is already granted to _c.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows one toast for the shared request code, whichever permission it was.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CONTACT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @TargetApi(21)
    private void setupWindowAnimations() {
        // Inflates the slide transition resource and sets it as the window's exit transition. It
        // requires API 21.
        Slide slide = (Slide) TransitionInflater.from(this).inflateTransition(R.transition.slide);
        getWindow().setExitTransition(slide);
    }

}
