/*
 * Shows gallery entries as thumbnail rows and opens a viewer when a row's photo is tapped. Each
 * bind branches on the entry's type: "image" entries load their URL straight into the photo and
 * hide the play icon, while "youtube" entries take the video id from the URL, load its thumbnail
 * and show the play icon. The click listener checks the type again and starts ImageViewer with the
 * URL or VideoPlayer with the video id. Both get it under the "imageUrl" extra, plus the entry
 * name as "userName".
 */
package com.prinotix.banner;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.GalleryDatum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    Context context;
    ArrayList<GalleryDatum> galleryList;
    /**
     * Reused by every bind, so it holds only the id of the most recently bound video row; the
     * click handler works the id out again from the URL instead of reading this field.
     */
    String youtubeId;
    public GalleryAdapter(Context context, ArrayList<GalleryDatum> galleryList){
        this.context=context;
        this.galleryList=galleryList;
    }

    @Override
    public GalleryAdapter.MyViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_row, parent, false);

        return new GalleryAdapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below can capture the entry bound to this row.
        final GalleryDatum obj=galleryList.get(position);
        if(obj.getType().equals("image")){
            Picasso.with(context).load(obj.getUrl()).fit().into(holder.galleryPhoto);
            holder.playIcon.setVisibility(View.GONE);
        }
        else  if(obj.getType().equals("youtube")){
            // the video id follows the last '=' of the url
            youtubeId=obj.getUrl().substring(obj.getUrl().lastIndexOf("=")+1);
            // For a URL ending in "?v=abc123", lastIndexOf finds the '=' and adding one starts the
            // id at "abc123"; a URL with no '=' gives -1 + 1 = 0, so the whole URL is used as the
            // id.
            Picasso.with(context).load("https://img.youtube.com/vi/"+youtubeId+"/0.jpg").fit().into(holder.galleryPhoto);
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        holder.galleryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(obj.getType().equals("image")){
                    Intent in=new Intent(context,ImageViewer.class);
                    in.putExtra("imageUrl", obj.getUrl());
                    in.putExtra("userName", obj.getName());
                    context.startActivity(in);
                }
                else  if(obj.getType().equals("youtube")){
                    Intent in=new Intent(context,VideoPlayer.class);
                    in.putExtra("imageUrl", obj.getUrl().substring(obj.getUrl().lastIndexOf("=")+1));
                    in.putExtra("userName", obj.getName());
                    context.startActivity(in);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryPhoto;
        ImageView playIcon;
        public MyViewHolder(View v) {
            super(v);
            galleryPhoto=(ImageView)v.findViewById(R.id.gallery_photo);
            playIcon=(ImageView)v.findViewById(R.id.gallery_playIcon);
        }
    }
}
