/*
 * Binds each SpeakersDatas to a row with a name, a description and a Picasso-loaded circular
 * photo, and puts a click listener on the row's layout. The click builds a Bundle with the same
 * three values and shows a SpeakerDialog through the support fragment manager. The context given
 * at construction must be an AppCompatActivity for the cast in the listener to succeed.
 */
package com.prinotix.banner;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists speakers or partners. Tapping a row opens SpeakerDialog with that entry.
 */
public class SpeakersAdapter extends RecyclerView.Adapter<SpeakersAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list, read by reference on each bind and count.
     */
    ArrayList<SpeakersDatas> items;

    public SpeakersAdapter(Context context, ArrayList<SpeakersDatas> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.speakers_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the listener reads this item. Rebinding the holder sets a new listener for the
        // new item.
        final SpeakersDatas obj = items.get(position);
        holder.name.setText(obj.getSpeakername());
        holder.description.setText(obj.getDescription());
        // Picasso rejects an empty path, so an entry without a photo shows the placeholder.
        if (!("" + obj.getPhoto_url()).equals("")) {
            // error() falls back to the placeholder when the URL fails to load, and fit() scales
            // the image to the view's size.
            Picasso.with(context).load(obj.getPhoto_url()).error(R.drawable.userpic).fit().into(holder.photo);
        } else {
            Picasso.with(context).load(R.drawable.userpic).fit().into(holder.photo);
        }
        holder.speakerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakerDialog frags = new SpeakerDialog();
                Bundle b = new Bundle();
                b.putString("speakerName", obj.getSpeakername());
                // Prefixing "" keeps the value from being null. SpeakerDialog tests it against the
                // empty string the same way this adapter does.
                b.putString("speakerPhoto", "" + obj.getPhoto_url());
                b.putString("speakerDescription", obj.getDescription());
                frags.setArguments(b);
                // A cancelable dialog closes on a tap outside it or on the back key. "f" is the
                // tag the fragment is shown under.
                frags.setCancelable(true);
                frags.show(((AppCompatActivity) context).getSupportFragmentManager(), "f");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, description;
        CircularImageView photo;
        LinearLayout speakerLayout;

        public MyViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.speaker_name);
            description = (TextView) v.findViewById(R.id.speaker_description);
            photo = (CircularImageView) v.findViewById(R.id.speaker_photo);
            speakerLayout = (LinearLayout) v.findViewById(R.id.speaker_click);
        }
    }
}
