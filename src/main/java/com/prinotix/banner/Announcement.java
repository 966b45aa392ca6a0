/*
 * Lists the announcements for the event whose id comes from the serialized event response in the
 * fragment arguments. The list is fetched once when the view is created and again on each
 * pull-to-refresh, through an asynchronous Retrofit call. The callback switches among the loading,
 * empty and list views: a status of "1" fills the list, any other status empties it and shows the
 * empty view, and a failure keeps the current items and shows a toast.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_announcement.GetAnnouncement;
import com.prinotix.network_manager.entities.get_announcement.GetAnnouncementDatas;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;
import com.prinotix.views.AnnouncementAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Announcement extends Fragment {
    AnnouncementAdapter announcementAdapter;
    RecyclerView rv;
    ArrayList<GetAnnouncementDatas> announcementList;
    GetSingleEventNew getSingleEventNew;
    Bundle responseBundle;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * loadingLayout is hidden after the first reply of any kind and is not shown again by this
     * class.
     */
    LinearLayout loadingLayout,emptyLayout;
    PrefManager prefManager;

    private void initialise(View v){
        responseBundle = getArguments();
        rv = (RecyclerView) v.findViewById(R.id.announcemnt_rv);
        announcementList = new ArrayList<>();

        announcementAdapter = new AnnouncementAdapter(announcementList,getContext());
        loadingLayout = (LinearLayout) v.findViewById(R.id.announcement_loading);
        emptyLayout = (LinearLayout) v.findViewById(R.id.announcement_empty) ;
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.announcement_swipe);
        prefManager = new PrefManager(getContext());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(announcementAdapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_announcement,container,false);
        initialise(v);
        // The first load runs before the refresh listener is attached, so a pull cannot start
        // until the view exists.
        getAnnouncement(getEventId());
        setSwipeRefreshLayout();
        return v;
    }

    /**
     * Reads the id again from the arguments on every call; concatenating with "" turns the id into
     * the String the service method takes.
     */
    private String getEventId(){
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        return getSingleEventNew.getMessage().getId()+"";
    }

    private void setSwipeRefreshLayout(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnnouncement(getEventId());
            }
        });
    }

    /**
     * Retrofit on Android delivers both callbacks on the main thread, so they may change views
     * directly.
     */
    private void getAnnouncement(String eventId){
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetAnnouncement> call = apiService.getAnnouncement("YOUR_API_KEY",eventId);
        call.enqueue(new Callback<GetAnnouncement>() {
            @Override
            public void onResponse(Call<GetAnnouncement> call, Response<GetAnnouncement> response) {
                // Stops the pull-to-refresh spinner whether or not the reply has data.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // An HTTP error status brings no body; it is handled as a failure.
                if(response.body() == null){
                    onFailure(call, null);
                    return;
                }
                // Cleared before the status check, so a reply with any status other than "1" also
                // removes announcements shown earlier.
                announcementList.clear();
                if(response.body().getStatus().equals("1")){
                    loadingLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    announcementList.addAll(response.body().getData());
                    announcementAdapter.notifyDataSetChanged();
                }else{
                    loadingLayout.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    announcementAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetAnnouncement> call, Throwable t) {
                // The announcements already shown stay.
                swipeRefreshLayout.setRefreshing(false);
                loadingLayout.setVisibility(View.GONE);
                // The reply can arrive after the fragment has left its activity, when getContext
                // would give null, so the toast is skipped then.
                if(isAdded()){
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
