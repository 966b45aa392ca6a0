/*
 * Shows one event's feed of posts in a paged list, and lets the user add, report and delete posts
 * or open a poster's profile. The event id comes from the serialized event in the fragment
 * arguments. getFeeds appends each page to feedArrayList, the same list object that FeedAdapter
 * draws, so every change is followed by an adapter notify. A scroll listener asks for the next
 * page near the end of the list. A swipe refresh or a finished new post clears the list and
 * reloads page 1. Clicks on row views come back to onClick and are told apart by view id, with a
 * Bundle tag naming the post.
 */
package com.prinotix.banner;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.Profile.ProfileViewFragment;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.add_feed.AddFeedDatas;
import com.prinotix.network_manager.entities.get_feed.GetFeed;
import com.prinotix.network_manager.entities.get_feed.GetFeedDatas;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.like_feed.LikeFeed;
import com.prinotix.network_manager.entities.like_feed.ReportFeed;
import com.prinotix.utils.PrefManager;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Feeds extends Fragment implements View.OnClickListener {


    PrefManager prefManager;
    FloatingActionButton newPost;
    /**
     * Matched in onActivityResult to pick out the result of the new-post screen started from
     * onClick.
     */
    public int NEW_POST_REQUEST_CODE = 556;

    Bundle responseBundle;
    String EVENT_ID;

    /**
     * The loading layout shows until the first page answers. The callbacks then hide it and show
     * either the loaded layout or the empty one. postLoader is shown only while a new post
     * uploads.
     */
    LinearLayout feedLoaded, feedLoading, postLoader, feedEmpty;

    GetSingleEventNew getSingleEventNew;

    ArrayList<GetFeedDatas> feedArrayList;
    FeedAdapter feedAdapter;
    RecyclerView feed_rv;
    public LinearLayoutManager mLayoutManager;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * PAGE_NUMBER is the last page asked for. HAS_MORE_PAGE holds the server's "more" flag.
     * LOADED_PREVIOUS_DATA is false from a scroll-triggered request until its callback, so
     * scrolling cannot start a second page request meanwhile.
     */
    Integer PAGE_NUMBER;
    Boolean HAS_MORE_PAGE, LOADED_PREVIOUS_DATA;

    MediaPlayer mp;
    ProfileViewFragment frag;

    /**
     * Must run before getEventId, because it is where responseBundle is read from the arguments.
     * It also resets paging to page 1 with no request pending.
     */
    private void initialise(View v) {

        responseBundle = getArguments();
        getSingleEventNew = new GetSingleEventNew();

        newPost = (FloatingActionButton) v.findViewById(R.id.feed_new_post);
        newPost.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.feeds_swipe_refresh);

        PAGE_NUMBER = 1;
        HAS_MORE_PAGE = false;
        LOADED_PREVIOUS_DATA = false;

        prefManager = new PrefManager(getContext());
        feedLoaded = (LinearLayout) v.findViewById(R.id.feed_loaded_layout);
        feedLoading = (LinearLayout) v.findViewById(R.id.feed_loading_layout);
        postLoader = (LinearLayout) v.findViewById(R.id.feed_post_loader);
        feedEmpty = (LinearLayout) v.findViewById(R.id.feed_empty_layout);

        // The sound is played after a new post is accepted and the feed reloads.
        mp = MediaPlayer.create(getContext(), R.raw.new_post);

        feedArrayList = new ArrayList<>();

        feed_rv = (RecyclerView) v.findViewById(R.id.feed_rv);
        mLayoutManager = new LinearLayoutManager(getActivity());
        feed_rv.setItemAnimator(new DefaultItemAnimator());
        feed_rv.setLayoutManager(mLayoutManager);

        // The adapter is given this fragment as its click listener, so taps on report, delete and
        // profile views in a row arrive in onClick.
        feedAdapter = new FeedAdapter(getContext(), feedArrayList, this);
        feed_rv.setAdapter(feedAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: initialise sets responseBundle and the list, getEventId fills
        // EVENT_ID, and only then is page 1 requested and the scroll and refresh listeners
        // attached.
        View v = inflater.inflate(R.layout.feeds_main, container, false);
        initialise(v);
        getEventId();
        getFeeds(prefManager.getString(PrefConstants.USERID, ""), EVENT_ID, PAGE_NUMBER);
        pagination();
        addSwipeRefreshLayout();
        return v;

    }

    public void getEventId() {
        // The key "tabListResponseBundle" must hold a serialized GetSingleEventNew. EVENT_ID is
        // made by string concatenation, so an id of 42 becomes "42".
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos", "val :" + getSingleEventNew.getMessage().getTabData().size());
        EVENT_ID = "" + getSingleEventNew.getMessage().getId();
    }

    private void addSwipeRefreshLayout(){

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing before the request makes page 1 replace the contents instead of being
                // appended; the adapter is notified in the callback.
                PAGE_NUMBER = 1;
                feedArrayList.clear();
                getFeeds(prefManager.getString(PrefConstants.USERID, ""), EVENT_ID, PAGE_NUMBER);

            }
        });
    }


    /**
     * Asynchronous. On status "1" it appends the page, sets HAS_MORE_PAGE from "more" == "1" and
     * reopens paging. Any other status shows the empty layout. A failure or an HTTP error status
     * steps the page counter back to before a further page, reopens paging and stops the loaders.
     */
    private void getFeeds(String userId, String eventId, final Integer page_no) {

        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread,
        // which is why they can touch views directly.
        Call<GetFeed> call = RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getAllFeeds("YOUR_API_KEY", userId, eventId, page_no);
        call.enqueue(new Callback<GetFeed>() {
            @Override
            public void onResponse(Call<GetFeed> call, Response<GetFeed> response) {

                GetFeed getFeed = response.body();
                // A null body comes with an HTTP error status and is handled through the failure
                // path, with a null throwable.
                if (getFeed == null) {
                    onFailure(call, null);
                    return;
                }
                if (getFeed.getStatus().equals("1")) {

                    feedArrayList.addAll(getFeed.getData());

                    Log.d("responsePreEventx", "" + response.body());
                    Log.d("responsePreEventx", "" + feedArrayList.size());

                    // Only the exact string "1" allows another page; any other value stops scroll
                    // paging until a refresh.
                    if (getFeed.getMore().equals("1"))
                        HAS_MORE_PAGE = true;
                    else
                        HAS_MORE_PAGE = false;

                    // Reopens the scroll gate that pagination closed before the request.
                    LOADED_PREVIOUS_DATA = true;

                    feedAdapter.notifyDataSetChanged();

                    feedLoading.setVisibility(View.GONE);
                    feedLoaded.setVisibility(View.VISIBLE);

                    // Guards the read of the first element when the page came back with no posts.
                    if(getFeed.getData().size()>0)
                    Log.d("responsePreEventx", "" + getFeed.getData().get(0).getMessage());


                    if(swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                } else {
                    feedLoading.setVisibility(View.GONE);
                    feedEmpty.setVisibility(View.VISIBLE);
                    // A refresh cleared the list before the request.
                    feedAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<GetFeed> call, Throwable t) {
                // t is null when this runs from onResponse, and string concatenation logs it as
                // "null". For example, a failed page 3 puts PAGE_NUMBER back from 3 to 2. Page 1
                // is never stepped back, so the counter stays at 1 or more.
                Log.d("responsePreEvent", "" + t);
                // The failed page is asked for again on the next scroll.
                if (page_no > 1)
                    PAGE_NUMBER--;
                LOADED_PREVIOUS_DATA = true;
                // A refresh or a new post cleared the list before the request.
                feedAdapter.notifyDataSetChanged();
                feedLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // After the fragment is detached getContext() can return null, so the toast is
                // shown only while it is attached.
                if (isAdded())
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {

        // The button is matched by reference. Row views are matched by id, because many rows share
        // the same ids and their tags tell them apart.
        if (v == newPost) {

            // The && stops at the first check that fails, so only one permission is requested per
            // tap. The post screen opens only when both were already granted, and the user has to
            // tap again after granting.
            if(requestPermission(Manifest.permission.CAMERA) && isStoragePermissionGranted()){

                Intent in = new Intent(getActivity(), NewFeedPost.class);
                startActivityForResult(in, NEW_POST_REQUEST_CODE);
            }

        } else if (v.getId() == R.id.feed_post_report) {

            // The tag must be a Bundle holding "postId" and "position"; otherwise these lines
            // fail.
            Bundle b = (Bundle) v.getTag();
            String postId = b.getString("postId");
            int position = b.getInt("position");

            reportDialog(postId, position);

        }
        else if (v.getId() == R.id.feed_post_delete) {

            Bundle b = (Bundle) v.getTag();
            String postId = b.getString("postId");
            int position = b.getInt("position");

            deletePostDialog(postId, position);

        }
        else if(v.getId() == R.id.feed_profile_click){

            String friendId = ((Bundle)v.getTag()).getString("friendId");
            showUserDetails(friendId);

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled post screen or another request code is ignored.
        if (requestCode == NEW_POST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            postLoader.setVisibility(View.VISIBLE);

            String userId = data.getStringExtra("userId");
            String messageText = data.getStringExtra("postText");
            String uristring = data.getStringExtra("imageUrl");
            String fileType = "";
            Uri photoUrl = null;
            // The file type is read only when an image came back; a text-only post sends an empty
            // file type.
            if (uristring != null) {
                photoUrl = Uri.parse(uristring);
                fileType = data.getStringExtra("fileType");
            }

            postNewFeed(userId, EVENT_ID, messageText, photoUrl, fileType);
        }

    }


    /**
     * The text parts and the optional image go up as one multipart request. On any HTTP response,
     * even an error status, the loader is hidden, the feed is reloaded from page 1 and the sound
     * plays. On failure only the loader is hidden.
     */
    public void postNewFeed(String userId, String eventId, String messageText, Uri photoUrl, String fileTypeText) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        File file = null;
        RequestBody fbody = null;

        Log.d("typez", "" + fileTypeText);

        if (photoUrl != null) {
            // The file is built from the URI path, so the "imageUrl" extra has to name a local
            // file path.
            file = new File(photoUrl.getPath());
            fbody = RequestBody.create(MediaType.parse("image/*"), file);
        }

        RequestBody skey = RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_KEY");
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), prefManager.getString(PrefConstants.USERID, ""));
        RequestBody event_id = RequestBody.create(MediaType.parse("text/plain"), EVENT_ID);
        RequestBody message = RequestBody.create(MediaType.parse("text/plain"), messageText);
        RequestBody fileType = RequestBody.create(MediaType.parse("text/plain"), fileTypeText);


        Call<AddFeedDatas> call = apiService.addFeed(skey, user_id, event_id, message, fbody, fileType);

        call.enqueue(new Callback<AddFeedDatas>() {
            @Override
            public void onResponse(Call<AddFeedDatas> call, Response<AddFeedDatas> response) {
                Log.d("IMAGEUPLOAD RES", "successs feed");
                Log.d("IMAGEUPLOAD RES", "successs feed " + response.message());

                postLoader.setVisibility(View.GONE);

                // Resets paging and empties the list so the reload shows the new post at the top
                // instead of appending a duplicate page.
                PAGE_NUMBER = 1;
                feedArrayList.clear();
                getFeeds(prefManager.getString(PrefConstants.USERID, ""), EVENT_ID, 1);

                mp.start();

            }

            @Override
            public void onFailure(Call<AddFeedDatas> call, Throwable t) {
                Log.d("IMAGEUPLOAD RES", "failure feed");
                Log.d("IMAGEUPLOAD RES", "" + t.getMessage());

                postLoader.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads the next page while the user scrolls down, once the last visible row is within five of
     * the end. For example, with 20 items, 4 on screen and the first visible at 11, 4 + 11 + 5 =
     * 20 >= 20, so page 2 is requested. Nothing happens while a request is pending or when the
     * server said there are no more pages.
     */
    private void pagination() {

        feed_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls count, so scrolling back up never triggers a load.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                    if (LOADED_PREVIOUS_DATA) {
                        if (HAS_MORE_PAGE) {
                            if ((visibleItemCount + pastVisibleItem) + 5 >= totalItemCount) {


                                // The gate is closed before the request so further scroll events
                                // cannot queue the same page again.
                                PAGE_NUMBER++;
                                LOADED_PREVIOUS_DATA = false;
                                getFeeds(prefManager.getString(PrefConstants.USERID, ""), EVENT_ID, PAGE_NUMBER);

                            }
                        }

                    }

                }

            }
        });

    }


    /**
     * Removes the post's row, found by id: a refresh may have moved it since it was tapped.
     */
    private void removePostRow(String postId) {
        for (int i = 0; i < feedArrayList.size(); i++)
            if (feedArrayList.get(i).getPostId().equals(postId))
                feedArrayList.remove(i);
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * On a successful HTTP response it shows the success dialog while the screen is still shown,
     * and removes the reported post's row. On failure or an HTTP error status the list is left as
     * it is.
     */
    private void reportFeed(final String postId, final int position) {


        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<ReportFeed> call = apiService.reportFeed("YOUR_API_KEY",
                prefManager.getString(PrefConstants.USERID, ""), postId);

        call.enqueue(new Callback<ReportFeed>() {
            @Override
            public void onResponse(Call<ReportFeed> call, Response<ReportFeed> response) {

                // A null body from an HTTP error status leaves the list and screen unchanged.
                if (response.body() == null)
                    return;
                if (isAdded())
                    reportSuccessDialog();

                removePostRow(postId);

            }

            @Override
            public void onFailure(Call<ReportFeed> call, Throwable t) {

            }
        });


    }



    /**
     * The action is wired to the negative button and Cancel to the positive one. The labels decide
     * what the user sees, and only "Report" sends the request.
     */
    public void reportDialog(final String postId, final int position) {

        new AlertDialog.Builder(getContext())
                .setTitle("Report this Post ?")
                .setMessage("Do you really want to report this Post")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Report", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        reportFeed(postId, position);

                    }
                })
                .show();
    }



    /**
     * Same layout as the report dialog. Only the negative "Delete" button calls deleteMyPost;
     * "Cancel" just closes the dialog.
     */
    public void deletePostDialog(final String postId, final int position) {

        new AlertDialog.Builder(getContext())
                .setTitle("Delete this Post ?")
                .setMessage("Do you really want to delete this Post")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMyPost(postId, position);

                    }
                })
                .show();
    }



    public void reportSuccessDialog() {

        new AlertDialog.Builder(getContext())
                .setTitle("Successfully Reported")
                .setMessage("We have received your report and we will review it as soon as we can.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * The profile screen is shown as a cancellable dialog fragment, and the poster's id is passed
     * under the key "userid". The instance is kept in frag.
     */
    private void showUserDetails(String friendId) {

        frag = new ProfileViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("userid", friendId);

        frag.setArguments(bundle);
        frag.setCancelable(true);
        frag.show(getActivity().getSupportFragmentManager(), "f");

    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request with REQUEST_CODE_ASK_PERMISSIONS and returns false at once, and the answer arrives
     * later in onRequestPermissionsResult.
     */
    private boolean requestPermission(String permission){
        boolean isGranted = true;
        if(ContextCompat.checkSelfPermission( getContext(), permission )!= PackageManager.PERMISSION_GRANTED){
            isGranted = false;
            ActivityCompat.requestPermissions(getActivity(), new String[]{ permission }, REQUEST_CODE_ASK_PERMISSIONS );
        }
        return isGranted;
    }

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Only shows a toast; a granted permission does not reopen the post screen. The storage
     * request uses code 1, so its answer falls through the switch with no toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch ( requestCode ) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // an empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks at runtime only on API 23 and above. When not granted it starts a request with code 1
     * and returns false, and below 23 it returns true without checking.
     */
    public  boolean isStoragePermissionGranted() {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Dasd","Permission is granted");
            } else {

                Log.v("Dasd","Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                isGranted = false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("dsd","Permission is granted");
        }

        return isGranted;

    }


    /**
     * On a successful HTTP response the deleted post's row is removed. A failure or an HTTP error
     * status leaves the list unchanged.
     */
    private void deleteMyPost(final String postId, final int position) {

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The delete endpoint answers with a LikeFeed body. Only whether that body is null is
        // checked.
        Call<LikeFeed> call = apiService.deleteMyfeed("YOUR_API_KEY",
                prefManager.getString(PrefConstants.USERID, ""), postId);

        call.enqueue(new Callback<LikeFeed>() {
            @Override
            public void onResponse(Call<LikeFeed> call, Response<LikeFeed> response) {

                if (response.body() == null)
                    return;
                removePostRow(postId);

            }

            @Override
            public void onFailure(Call<LikeFeed> call, Throwable t) {

            }
        });


    }

}
