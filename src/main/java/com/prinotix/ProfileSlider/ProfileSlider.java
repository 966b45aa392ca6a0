/*
 * Builds the list of user ids once in onCreate, either the single id passed in or the first count
 * entries of the static people-nearby list, and backs a ViewPager with it. Each page is inflated
 * when the pager instantiates it and filled asynchronously: getUserByFriend asks the Retrofit
 * service for that person relative to the stored user id, and showProfile binds the reply onto
 * that same page view. The page's action button then follows the returned connect status and
 * card-sent flag, and both users' private settings.
 */
package com.prinotix.ProfileSlider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.Profile.CardPreviewDialog;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.chatFunction.ChatMain;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.getUserbyFriend.GetUserByFriend;
import com.prinotix.network_manager.entities.getUserbyFriend.GetUserbyFriendDatas;
import com.prinotix.utils.PrefManager;
import com.prinotix.viewpager.PeopleAround;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through profiles: the people-nearby list from the tapped row (extra "count", index in
 * PeopleAround.CLICK_POSITION), or one person (extra "userId"). Each page loads its person as the
 * current user sees them, with connection and card state, and offers Chat or Business Card.
 */
public class ProfileSlider extends AppCompatActivity {
    PrefManager prefManager;
    /**
     * Indexed by pager position; its order decides which person each page shows.
     */
    ArrayList<String> userIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_slider);
        prefManager = new PrefManager(this);
        userIds = new ArrayList<>();
        // A userId extra takes priority over count, so a caller opening one person needs to pass
        // nothing else.
        String userId = getIntent().getStringExtra("userId");
        if (userId != null) {
            userIds.add(userId);
        } else {
            // The static list must hold at least count entries; with neither extra, count is 0 and
            // the pager has no pages.
            for (int i = 0; i < getIntent().getIntExtra("count", 0); i++) {
                userIds.add(PeopleAround.al_peopleAround.get(i).getUserId());
            }
        }
        ViewPager pager = (ViewPager) findViewById(R.id.profile_slider_pager);
        pager.setAdapter(new SliderAdapter());
        // Opens on the tapped row in list mode and on page 0 for a single person; with count 5 and
        // CLICK_POSITION 3 the fourth profile shows first.
        pager.setCurrentItem(userId == null ? PeopleAround.CLICK_POSITION : 0);
    }

    /**
     * The page view is captured so the reply binds to the page that asked for it, not to whichever
     * page is current.
     */
    private void getUserByFriend(final String friendId, final View page) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetUserByFriend> call = apiService.getUserByFriend("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), friendId);
        call.enqueue(new Callback<GetUserByFriend>() {
            @Override
            public void onResponse(Call<GetUserByFriend> call, Response<GetUserByFriend> response) {
                showProfile(page, friendId, response.body().getData());
            }

            @Override
            public void onFailure(Call<GetUserByFriend> call, Throwable t) {
                // A failure leaves that page with its inflated layout unfilled.
                Toast.makeText(ProfileSlider.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProfile(View page, final String friendId, final GetUserbyFriendDatas user) {
        ((TextView) page.findViewById(R.id.profile_slider_name)).setText(user.getDisplayname());
        ((TextView) page.findViewById(R.id.profile_slider_designation)).setText(user.getBusinessDesignation());
        ((TextView) page.findViewById(R.id.profile_slider_company)).setText(user.getBusinessCompany());
        ((TextView) page.findViewById(R.id.profile_slider_tags)).setText(user.getBusinessTags());
        ((TextView) page.findViewById(R.id.profile_slider_bio)).setText(user.getBio());
        CircularImageView propic = (CircularImageView) page.findViewById(R.id.profile_slider_photo);
        // Concatenating with "" turns a null photo into the text "null", which the next check
        // treats as no photo, the same as an empty string.
        String picUrl = "" + user.getPhoto();
        if (picUrl.trim().equals("") || picUrl.trim().equals("null")) {
            // The local default picture is sized 250x250 like a remote photo.
            Picasso.with(this).load(R.drawable.userpic).resize(250, 250).into(propic);
        } else {
            // The default picture shows while loading and when the load fails.
            Picasso.with(this).load(picUrl.trim()).resize(250, 250).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(propic);
        }

        LinearLayout action = (LinearLayout) page.findViewById(R.id.profile_slider_action);
        ImageView actionIcon = (ImageView) page.findViewById(R.id.profile_slider_action_icon);
        TextView actionText = (TextView) page.findViewById(R.id.profile_slider_action_text);
        // Calling equalsIgnoreCase on the literal makes a null status count as not connected;
        // "Connected" also matches.
        if ("connected".equalsIgnoreCase(user.getConnectStatus())) {
            actionIcon.setImageResource(R.drawable.profile_slider_chat);
            actionText.setText("Chat");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(ProfileSlider.this, ChatMain.class);
                    in.putExtra("friendId", friendId);
                    in.putExtra("friendName", user.getDisplayname());
                    in.putExtra("friendPhoto", user.getPhoto());
                    startActivity(in);
                }
            });
        } else {
            actionIcon.setImageResource(R.drawable.send_card_icon);
            actionText.setText("Business Card");
            // A card already sent only dims the button and sets no click listener on the freshly
            // inflated page, so a tap does nothing.
            if ("1".equals(user.getCardSent())) {
                action.setAlpha(0.5f);
            } else {
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same rules as the people-nearby grid: no card from a private account
                        // or to a person who has gone private.
                        String duration = prefManager.getString(PrefConstants.PRIVATEACCOUNT_DURATION, "3");
                        // Durations "1" and "2" block sending; the default "3", used when nothing
                        // is stored, lets it go on.
                        if (duration.equals("1") || duration.equals("2")) {
                            Toast.makeText(ProfileSlider.this, "Action unsuccessful. Your account is currently private.", Toast.LENGTH_SHORT).show();
                        } else if ("true".equals(user.getPrivate())) {
                            Toast.makeText(ProfileSlider.this, "The user has gone private. Kindly try again later.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The preview dialog gets the friend id as its only argument.
                            CardPreviewDialog frag = new CardPreviewDialog();
                            Bundle args = new Bundle();
                            args.putString("friendId", friendId);
                            frag.setArguments(args);
                            frag.show(getSupportFragmentManager(), "f");
                        }
                    }
                });
            }
        }
    }

    /**
     * Pages are plain inflated views, so isViewFromObject compares identity with the view that
     * instantiateItem returns as its key.
     */
    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return userIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.profile_slider_page, container, false);
            container.addView(page);
            // The fetch runs each time a page is instantiated, so a page the pager destroyed and
            // rebuilt requests its profile again.
            getUserByFriend(userIds.get(position), page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
