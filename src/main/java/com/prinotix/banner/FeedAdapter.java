/*
 * Binds a list of feed entries to RecyclerView rows. Each row is drawn in one of two modes:
 * announcements show only the author, time and text on a tinted card, while regular posts add an
 * avatar, a like control and one optional attachment (image, document or link preview). Delete,
 * report and profile taps go to one listener supplied by the caller, which receives a Bundle
 * stored in the tapped view's tag. Like taps are handled here: they update the entry and the row
 * at once, send a request, and rebind the list. Rows fade in the first time a higher position than
 * any seen before is bound.
 */
package com.prinotix.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_feed.GetFeedDatas;
import com.prinotix.network_manager.entities.like_feed.LikeFeed;
import com.prinotix.network_manager.entities.like_feed.UnLikeFeed;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.MyViewHolder> {

    private PopupWindow pw;
    Context context;
    /**
     * This is the same list object the caller passed in, not a copy; the like handler changes its
     * entries in place.
     */
    ArrayList<GetFeedDatas> feedList;
    /**
     * A single listener serves deletePost, report and profileClick, so it has to tell them apart
     * by the view and read the Bundle tag attached during binding.
     */
    View.OnClickListener onClickListener;
    /**
     * Created once here and replayed on every like tap instead of creating a player per tap.
     */
    final MediaPlayer mp;
    Typeface roboto_light;
    PrefManager prefManager;


    public FeedAdapter(Context context, ArrayList<GetFeedDatas> feedList, View.OnClickListener onClickListener) {

        this.context = context;
        this.feedList = feedList;
        this.onClickListener = onClickListener;
        // Loaded once per adapter; each MyViewHolder reads it because the holder is an inner class
        // of this adapter.
        roboto_light = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf");
        prefManager = new PrefManager(context);
        mp = MediaPlayer.create(context, R.raw.like_btn_click);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_rv, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows are recycled, so both branches below set the visibility of the views they depend on
        // rather than relying on layout defaults.
        final GetFeedDatas obj = feedList.get(position);
        // only need for announcement
        if (obj.getIsAnnouncement().equals("1")) {
            holder.verify.setVisibility(View.GONE);
            holder.report.setVisibility(View.GONE);
            holder.likeLayout.setVisibility(View.GONE);
            holder.profilePicLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.urlLayout.setVisibility(View.GONE);
            holder.docLayout.setVisibility(View.GONE);

            holder.time.setText(getDateInMillis(obj.getCreateAt()));
            holder.feedText.setText(obj.getMessage().trim());
            holder.fullName.setText("" + obj.getUserFullname());
            // The else branch sets white again, because a recycled row may still carry this
            // announcement color.
            holder.parentCard.setBackgroundColor(Color.parseColor("#fff9bc"));

            holder.reportLayout.setVisibility(View.GONE);
        } else {
            holder.parentCard.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.report.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.profilePicLayout.setVisibility(View.VISIBLE);
            holder.reportLayout.setVisibility(View.VISIBLE);

            holder.feedText.setText(obj.getMessage().trim());
            holder.fullName.setText("" + obj.getUserFullname());
            // The stored count is shown followed by " Likes", so a count of "3" reads "3 Likes".
            holder.feed_likes.setText(obj.getTotalLikes() + " Likes");
            holder.time.setText(getDateInMillis(obj.getCreateAt()));

            if (obj.getIsregistered()) {
                holder.verify.setVisibility(View.VISIBLE);
            } else {
                holder.verify.setVisibility(View.GONE);
            }

            // Concatenating with "" turns the value into a String before the empty check; Picasso
            // loads the avatar asynchronously and scales it to 200x200.
            String proPic = "" + obj.getUserPhoto();
            if (!proPic.equals("")) {
                Picasso.with(context).load(proPic).resize(200, 200).into(holder.profile_pic);
            }

            // A non-empty photo field marks an attachment, and attachments win over the link
            // preview below. getFileType is lowercased and trimmed first, so " Image " counts as
            // "image".
            final String photoUrl = "" + obj.getPhoto();
            if (!photoUrl.equals("")) {
                holder.urlLayout.setVisibility(View.GONE);
                if (obj.getFileType().toLowerCase().trim().equals("image")) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.docLayout.setVisibility(View.GONE);

                    // Resized to 800x400, then centerCrop fills that box without distortion.
                    Picasso.with(context).load(photoUrl).resize(800, 400).centerCrop().into(holder.feed_image);

                    // photoUrl and obj are final so this listener can capture them; each bind
                    // replaces the listener left by the row's previous item.
                    holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, ImageViewer.class);
                            in.putExtra("imageUrl", photoUrl);
                            in.putExtra("userName", obj.getUserFullname());
                            context.startActivity(in);
                        }
                    });

                } else if (obj.getFileType().toLowerCase().trim().equals("document")) {
                    holder.docLayout.setVisibility(View.VISIBLE);
                    holder.imageLayout.setVisibility(View.GONE);
                    // Shows only the text after the last slash, so ".../files/notes.pdf" becomes
                    // "notes.pdf"; with no slash, lastIndexOf gives -1 and the whole string is
                    // shown.
                    holder.docTitle.setText(photoUrl.substring(photoUrl.lastIndexOf("/") + 1));

                    holder.docLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_VIEW on the parsed URI lets the system pick an app that can
                            // open the document.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(photoUrl));
                            context.startActivity(browserIntent);
                        }
                    });
                }
            } else {
                // With no attachment, a urlStatus of "1" switches the row to a link preview; any
                // other value leaves a text-only post.
                if (obj.getUrlStatus().equals("1")) {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.docLayout.setVisibility(View.GONE);
                    holder.urlLayout.setVisibility(View.VISIBLE);
                    holder.urlTitle.setText("" + obj.getUrlTitle());
                    holder.urlDesc.setText("" + obj.getUrlDescription());
                    String urlPhoto = "" + obj.getUrlImage();
                    // The preview image is optional; its container is hidden when the URL image
                    // field is empty.
                    if (!urlPhoto.equals("")) {
                        holder.urlImageLayout.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(urlPhoto).resize(400, 200).centerCrop().into(holder.urlImage);
                    } else {
                        holder.urlImageLayout.setVisibility(View.GONE);
                    }
                    holder.urlLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens CustomBrowser with the extras "title" and "url".
                            Intent in = new Intent(FeedAdapter.this.context, CustomBrowser.class);
                            in.putExtra("title", obj.getUrlTitle());
                            in.putExtra("url", obj.getUrl());
                            context.startActivity(in);
                        }
                    });

                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.urlLayout.setVisibility(View.GONE);
                    holder.docLayout.setVisibility(View.GONE);

                }
            }

            // A status of 0 selects like_button with #313e45 text; any other value selects
            // unlike_button with #2b64f3 text. The click handler uses the same pairs.
            if (obj.getLikeStatus() == 0) {
                holder.like_thump.setImageResource(R.drawable.like_button);
                holder.like_text.setTextColor(Color.parseColor("#313e45"));
            } else {
                holder.like_thump.setImageResource(R.drawable.unlike_button);
                holder.like_text.setTextColor(Color.parseColor("#2b64f3"));

            }

            // its for delete purpose

            if (prefManager.getString(PrefConstants.USERID, "").equals(obj.getUserId())) {
                holder.deletePost.setVisibility(View.VISIBLE);
                holder.report.setVisibility(View.GONE);

                Bundle b = new Bundle();
                b.putString("postId", obj.getPostId());
                b.putInt("position", position);
                holder.deletePost.setTag(b);
                holder.deletePost.setOnClickListener(onClickListener);

            } else {
                // For other users' posts the same postId/position Bundle is attached to the report
                // icon instead.
                holder.report.setVisibility(View.VISIBLE);
                holder.deletePost.setVisibility(View.GONE);

                // FOR REPORT PURPOSE
                Bundle b = new Bundle();
                b.putString("postId", obj.getPostId());
                b.putInt("position", position);
                holder.report.setTag(b);
                holder.report.setOnClickListener(onClickListener);
            }


            // FOR PROFILE CLICK PURPOSE

            Bundle proBundle = new Bundle();
            // The profile tag holds only the author id under "friendId".
            proBundle.putString("friendId", obj.getUserId());
            holder.profileClick.setTag(proBundle);
            holder.profileClick.setOnClickListener(onClickListener);

            holder.likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A count that is not a plain integer makes parseInt throw
                    // NumberFormatException here, inside the click handler.
                    int totalLike = Integer.parseInt(obj.getTotalLikes());
                    // The entry is changed right after the request is queued, without waiting for
                    // the server reply. For example, a status of 0 with count "5" becomes status 1
                    // with count "6". notifyDataSetChanged then rebinds every row from the changed
                    // entries, and the direct icon and color updates make the change visible at
                    // once.
                    if (obj.getLikeStatus() == 0) {
                        // like
                        mp.start();
                        holder.like_thump.setImageResource(R.drawable.unlike_button);
                        holder.like_text.setTextColor(Color.parseColor("#2b64f3"));
                        hitLike(obj.getPostId());
                        obj.setLikeStatus(1);
                        obj.setTotalLikes("" + ++totalLike);
                        notifyDataSetChanged();

                    } else {
                        // unlike
                        holder.like_thump.setImageResource(R.drawable.like_button);
                        holder.like_text.setTextColor(Color.parseColor("#313e45"));
                        // Mirror of the like path: status goes back to 0 and, for example, "6"
                        // becomes "5".
                        hitUnLike(obj.getPostId());
                        obj.setLikeStatus(0);
                        obj.setTotalLikes("" + --totalLike);
                        notifyDataSetChanged();
                    }

                }
            });
        }
        // Runs for both announcements and posts, after all content is bound.
        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Non-static so the constructor can apply the adapter's roboto_light typeface.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageView profile_pic;
        TextView fullName, time, feedText, feed_likes, urlTitle, urlDesc, docTitle, like_text;
        ImageView feed_image, verify, report, like_thump, urlImage, deletePost;
        LinearLayout imageLayout, likeBtn, profileClick, urlLayout, urlImageLayout, docLayout, likeLayout, profilePicLayout, parentCard, reportLayout;

        public MyViewHolder(View v) {
            super(v);

            // Views are looked up once per inflated row, so each bind only reads fields.
            profile_pic = (CircularImageView) v.findViewById(R.id.feed_propic);
            fullName = (TextView) v.findViewById(R.id.feed_post_owner_name);
            time = (TextView) v.findViewById(R.id.feed_time);
            feedText = (TextView) v.findViewById(R.id.feed_post_text);
            urlTitle = (TextView) v.findViewById(R.id.feed_rv_url_title);
            urlDesc = (TextView) v.findViewById(R.id.feed_rv_url_desc);
            feedText.setTypeface(roboto_light);
            feed_likes = (TextView) v.findViewById(R.id.feed_total_likes);
            feed_image = (ImageView) v.findViewById(R.id.feed_image);
            imageLayout = (LinearLayout) v.findViewById(R.id.feed_image_layout);
            likeBtn = (LinearLayout) v.findViewById(R.id.feed_likeBtn);
            profileClick = (LinearLayout) v.findViewById(R.id.feed_profile_click);
            urlLayout = (LinearLayout) v.findViewById(R.id.feed_rv_url_layout);
            urlImageLayout = (LinearLayout) v.findViewById(R.id.feed_url_imageLayout);
            docLayout = (LinearLayout) v.findViewById(R.id.feed_doc_layout);
            likeLayout = (LinearLayout) v.findViewById(R.id.like_layout);
            profilePicLayout = (LinearLayout) v.findViewById(R.id.profilePicLayout);
            docTitle = (TextView) v.findViewById(R.id.feed_doc_name);
            like_text = (TextView) v.findViewById(R.id.feed_like_text);
            like_thump = (ImageView) v.findViewById(R.id.feed_like_thump);
            report = (ImageView) v.findViewById(R.id.feed_post_report);
            verify = (ImageView) v.findViewById(R.id.feed_verify_icon);
            urlImage = (ImageView) v.findViewById(R.id.feed_rv_url_image);
            deletePost = (ImageView) v.findViewById(R.id.feed_post_delete);
            parentCard = (LinearLayout) v.findViewById(R.id.feed_parent_card);
            reportLayout = (LinearLayout) v.findViewById(R.id.report_layout);


        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Stops a fade still running on a detached row, so it does not carry over when the view is
        // reused.
        holder.clearAnimation();

    }

    /**
     * The highest position animated so far; starting at -1 lets position 0 animate on its first
     * bind.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Returns a relative phrase from DateUtils (such as "3 hours ago"), not milliseconds. srcDate
     * must match "MM-dd-yyyy HH:mm:ss"; it is read in the default time zone.
     */
    public static String getDateInMillis(String srcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM-dd-yyyy HH:mm:ss");
        // Formatting now and parsing it back with the same pattern cuts the current time to whole
        // seconds, the same precision as the post time.
        String currentDateandTime = sdf.format(new Date());

        String s;
        SimpleDateFormat desiredFormat = new SimpleDateFormat(
                "MM-dd-yyyy HH:mm:ss");

        try {
            Date postDate = desiredFormat.parse(srcDate);
            Date curDate = desiredFormat.parse(currentDateandTime);
            // get the time in millis
            long postdateInMillis = postDate.getTime();
            long curdateInMillis = curDate.getTime();
            // passing the postdate time and curdatetime
            CharSequence dur = DateUtils.getRelativeTimeSpanString(postdateInMillis,
                    curdateInMillis, DateUtils.MINUTE_IN_MILLIS);
            Log.d("millidur", "" + dur);
            s = (String) dur;
        } catch (ParseException e) {
            e.printStackTrace();
            // When the date cannot be parsed, a single space is returned, so the time view shows
            // blank instead of throwing.
            s = " ";
        }
        return s;
    }

    /**
     * A service is built on every call, and the request carries the stored USERID (or "" if none)
     * and the post id. enqueue sends it asynchronously; neither callback takes any action, so the
     * row keeps whatever the click handler set.
     */
    private void hitLike(String postId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<LikeFeed> call = apiService.likeFeed("YOUR_APP_CHECK_KEY", prefManager.getString(PrefConstants.USERID, ""), postId);
        call.enqueue(new Callback<LikeFeed>() {
            @Override
            public void onResponse(Call<LikeFeed> call, Response<LikeFeed> response) {

            }

            @Override
            public void onFailure(Call<LikeFeed> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as hitLike but calls unLikeFeed; its callbacks also take no action.
     */
    private void hitUnLike(String postId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<UnLikeFeed> call = apiService.unLikeFeed("YOUR_APP_CHECK_KEY", prefManager.getString(PrefConstants.USERID, ""), postId);
        call.enqueue(new Callback<UnLikeFeed>() {
            @Override
            public void onResponse(Call<UnLikeFeed> call, Response<UnLikeFeed> response) {

            }

            @Override
            public void onFailure(Call<UnLikeFeed> call, Throwable t) {

            }
        });
    }

}
