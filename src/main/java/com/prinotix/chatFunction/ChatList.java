package com.prinotix.chatFunction;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

/**
 * Chat hub: page 0 lists the stored conversations (LiveChatFrag), page 1 every connection to start
 * a chat with (AllChatsFrag). Both pages move the pager through mViewPager.
 */
public class ChatList extends AppCompatActivity {

    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        mViewPager = (ViewPager) findViewById(R.id.chat_list_viewpager);
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.chat_list_tabs)).setupWithViewPager(mViewPager);
    }

    /**
     * HomePage re-reads the unread badge on RESULT_OK, so the count of friends with unread chats is
     * stored again first.
     */
    @Override
    public void onBackPressed() {
        ChatDatabase chatdb = new ChatDatabase(this);
        int unreadFriends = chatdb.countFriendsWithUnread();
        chatdb.close();
        new PrefManager(this).setString(PrefConstants.UNREAD_CHAT_COUNT, "" + unreadFriends);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * notifyDataSetChanged rebuilds the conversations page, so it reloads after a new chat; the
     * connects page that calls it stays attached.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return i == 0 ? new LiveChatFrag() : new AllChatsFrag();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return getString(i == 0 ? R.string.chat_tab_recent : R.string.chat_tab_all);
        }

        @Override
        public int getItemPosition(Object object) {
            return object instanceof LiveChatFrag ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
