/*
 * Shows each URL in a list as an ImageView, for example in a grid, loading it with Picasso and
 * falling back to a placeholder drawable on error. The adapter keeps its own reference to the list
 * it hands to the superclass, and both the count and the lookups read that list.
 */
package com.prinotix.SocialSignin.instagram;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.prinotix.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Custom Adapter for populating instagram urls on Gridview
 */
public class InstaImgAdapter extends ArrayAdapter<String>{

    private static final String TAG = "InstaImg Adapter";
    ArrayList<String> urls;
    Context context;
    @Override
    public int getCount() {
        return urls.size();
    }

    public InstaImgAdapter(Context context, ArrayList<String> urls){
        super(context, R.layout.griditem_event, R.id.tvTitle, urls);
        this.urls =urls;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;
        //---- RecycledView Settings-----------
        if (convertView == null) {

            // No view to reuse, so a bare ImageView is created. No layout is inflated for it.
            view = new ImageView(context);

        }else {
            // A reused view is not cleared. When the URL at this position is null or empty,
            // Picasso is not called and the view keeps whatever image it last showed.
            view = (ImageView) convertView;
        }

        //------ Get Image ------------
        if (!TextUtils.isEmpty(urls.get(position)))
            Picasso.with(context).load(urls.get(position)).error(R.drawable.userpic)
                    .into( view);

        return view;
    }
}
