/*
 * Shows the signed-in user's notifications. onCreate builds the database helpers, the views and an
 * adapter over an empty list, then loads the stored counters into the static fields of
 * UserDatabases. It then requests the notification list over Retrofit and rewrites the stored
 * counters with the notification count set to zero. The network reply arrives asynchronously,
 * switches among the loading, empty and ready layouts, and fills the list the adapter shares.
 * initialise must run first, since every later step uses the fields it sets.
 */
package com.prinotix.NotificationActivity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.Databases.CounterDatabase;
import com.prinotix.Databases.Database;
import com.prinotix.NotificationActivity.Entity.NotificationDatum;
import com.prinotix.NotificationActivity.Entity.NotificationEntity;
import com.prinotix.R;
import com.prinotix.UserDatabases;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_other;
    NotificationAdapter notificationAdapter;
    /**
     * This is the same list instance the adapter holds. Rows appear by adding to it and notifying,
     * so replacing it with a new list would leave the adapter showing the old one.
     */
    ArrayList<NotificationDatum> notificationList;
    LinearLayout backbtn;
    LinearLayout noti_empty, noti_loading, noti_ready;
    PrefManager prefManager;
    Database db;
    CounterDatabase cb;
    /**
     * Cursor field shared by getAllNotifications and updateOfflineCounterDatas; each call
     * overwrites it.
     */
    Cursor c;


public void getAllNotifications(Cursor cursor)
{
    c=cursor;
    if (c != null) {
        noti_loading.setVisibility(View.GONE);
        noti_empty.setVisibility(View.GONE);
        noti_ready.setVisibility(View.VISIBLE);
        while (c.moveToNext()) {
            {
                NotificationDatas e=new NotificationDatas();
                e.setUser_id(c.getString(1));
                e.setUserName(c.getString(2));
                e.setPhotoUrl(c.getString(3));
                e.setTime(c.getString(4));
                e.setNotificationType(c.getString(5));
                e.setReadStatus(c.getString(6));
                e.setNotificationMessage(c.getString(7));

            }

        }
    }
    db.close();
}
    public void clearCardCount(int cardCount,int friendCount,int meetingCount,int notificationCount)
    {
        // Existing counter rows are deleted before writing, so earlier rows do not remain beside
        // the new values.
        cb.deleteAllCounterDatas();
        cb.updateCounters(cardCount,friendCount,meetingCount,notificationCount);
    }

    public void initialise()
    {
        cb=new CounterDatabase(NotificationActivity.this);
        db=new Database(NotificationActivity.this);
        prefManager=new PrefManager(NotificationActivity.this);
        noti_empty=(LinearLayout)findViewById(R.id.noti_empty);
        noti_loading=(LinearLayout)findViewById(R.id.noti_loading);
        noti_ready=(LinearLayout)findViewById(R.id.noti_loading_finish);

        notificationList=new ArrayList<>();
        notificationAdapter=new NotificationAdapter(NotificationActivity.this,notificationList);

        rv_other = (RecyclerView) findViewById(R.id.notification_recyclerview);
        backbtn=(LinearLayout)findViewById(R.id.notification_backbutton);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rv_other.setLayoutManager(layoutManager);
        rv_other.setAdapter(notificationAdapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_notification);

        initialise();
        // Must run before clearCardCount. It copies the stored counts into UserDatabases, and
        // clearCardCount writes those same counts back with only the notification count changed to
        // 0.
        updateOfflineCounterDatas();
        // The user id comes from preferences, with an empty string when none is stored.
        getAllNoti(prefManager.getString(PrefConstants.USERID,""));
        clearCardCount(UserDatabases.cardCounter,UserDatabases.friendCounter,UserDatabases.meetingCounter, 0);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
    public void updateOfflineCounterDatas() {
        // Columns 1 to 4 hold the card, friend, meeting and notification counts. With several
        // rows, the last row's values win, because each pass overwrites the static fields.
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
    private void getAllNoti(String userId) {

        Call<NotificationEntity> call = RetrofitApiManager.getClient().create(RetrofitApiServices.class).getAllNotification("YOUR_API_KEY",userId);
        call.enqueue(new retrofit2.Callback<NotificationEntity>() {
            @Override
            public void onResponse(Call<NotificationEntity> call, Response<NotificationEntity> response) {
                // A null body, as Retrofit gives for a non-success HTTP status, only hides the
                // loading view and shows a toast. The empty and ready views keep their current
                // visibility.
                if (response.body() == null) {
                    noti_loading.setVisibility(View.GONE);
                    Toast.makeText(NotificationActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getData().size() > 0) {
                    noti_loading.setVisibility(View.GONE);
                    noti_empty.setVisibility(View.GONE);
                    noti_ready.setVisibility(View.VISIBLE);
                    // Appends rather than replaces. The list starts empty and this request runs
                    // once per onCreate, so no duplicates arise here.
                    notificationList.addAll(response.body().getData());
                    notificationAdapter.notifyDataSetChanged();
                } else {
                  noti_loading.setVisibility(View.GONE);
                    noti_empty.setVisibility(View.VISIBLE);
                    noti_ready.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<NotificationEntity> call, Throwable t) {
                // A network or conversion failure gets the same handling as a null body.
                noti_loading.setVisibility(View.GONE);
                Toast.makeText(NotificationActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
