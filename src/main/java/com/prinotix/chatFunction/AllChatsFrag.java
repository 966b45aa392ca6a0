/*
 * Lists the user's chat contacts, fetched from the server and shown through ChatAdapter. The view
 * is built, then initialise sets up the list and the three layouts, then one asynchronous request
 * fills them. The response shows the loaded, empty or failure state. Tapping a contact opens
 * ChatMain for that friend, and a successful return refreshes the host activity's pager.
 */
package com.prinotix.chatFunction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.ChatUserDatas;
import com.prinotix.network_manager.entities.chat_user.ChatUserEntity;
import com.prinotix.realm.RealmController;
import com.prinotix.utils.PrefManager;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllChatsFrag extends Fragment implements View.OnClickListener {
    PrefManager prefManager;

    ArrayList<ChatUserDatas> chatList;
    ChatAdapter chatAdapter;
    RecyclerView chatRv;
    private Realm realm;
    LinearLayout loadinglayout, loadedLayout, emptyLayout;

    /**
     * Has to run before getChatList, because the request callback writes to chatList, chatAdapter
     * and the three layouts created here.
     */
    private void initialise(View v) {
        prefManager = new PrefManager(getContext());
        realm = RealmController.with(getActivity()).getRealm();
        chatList = new ArrayList<>();
        chatRv = (RecyclerView) v.findViewById(R.id.chat_list_rv);

        // The adapter keeps a reference to chatList, so adding to that list and notifying the
        // adapter is enough to show new rows.
        chatAdapter = new ChatAdapter(getContext(), chatList, this);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        chatRv.setLayoutManager(layoutManager);
        chatRv.setAdapter(chatAdapter);

        loadedLayout = v.findViewById(R.id.all_chat_loadedLayout);
        loadinglayout = v.findViewById(R.id.all_chat_loadingLayout);
        emptyLayout = v.findViewById(R.id.all_chat_emptyLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_chats, container, false);
        initialise(v);
        getChatList();
        return v;
    }

    private void getChatList() {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<ChatUserEntity> call = apiService.getChatList("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""));
        // Runs in the background. Retrofit on Android delivers the callbacks on the main thread,
        // so they can change views directly.
        call.enqueue(new Callback<ChatUserEntity>() {
            @Override
            public void onResponse(Call<ChatUserEntity> call, Response<ChatUserEntity> response) {
                // The message "no connects", compared case-insensitively, marks an empty result
                // and shows the empty layout instead of the list. An error status has no body.
                if (response.body() == null) {
                    // Without a body, the error path is reused so the user still sees the empty
                    // layout and a toast.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                } else if (response.body().getMessage().toLowerCase().equals("no connects")) {
                    loadinglayout.setVisibility(View.GONE);
                    loadedLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Appends to the list. Only onCreateView starts the request, and initialise
                    // has just made a new list there, so each view starts with no rows.
                    chatList.addAll(response.body().getData());
                    chatAdapter.notifyDataSetChanged();
                    loadinglayout.setVisibility(View.GONE);
                    loadedLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ChatUserEntity> call, Throwable t) {
                loadinglayout.setVisibility(View.GONE);
                loadedLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // The toast takes the context of a view that is already shown.
                Toast.makeText(emptyLayout.getContext(), "Something went wrong. Retry Later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_friend_layout) {
            // The tag is the Bundle ChatAdapter sets on each row, so the keys read here must match
            // the ones it writes.
            Bundle b = (Bundle) v.getTag();
            Intent in = new Intent(getActivity(), ChatMain.class);
            in.putExtra("friendId", b.getString("friendId"));
            in.putExtra("friendName", b.getString("friendName"));
            in.putExtra("friendPhoto", b.getString("friendPhoto"));
            startActivityForResult(in, ACTIVITY_NEW_CHAT);
        }
    }

    /**
     * The request code used to start ChatMain, matched again in onActivityResult.
     */
    int ACTIVITY_NEW_CHAT = 565;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager is refreshed only when ChatMain returns RESULT_OK for this request. The cast
        // requires the host activity to be a ChatList, or it throws ClassCastException.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACTIVITY_NEW_CHAT) {
                ((ChatList) getActivity()).mViewPager.getAdapter().notifyDataSetChanged();
                ((ChatList) getActivity()).mViewPager.setCurrentItem(0);
            }
        }
    }
}
