package com.prinotix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.banner.SpeakerDialog;
import com.prinotix.network_manager.entities.get_single_event_new.GetAgendaSpeaker;
import com.prinotix.utils.QuicksandFontBold;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the speakers of an agenda item. Tapping a row opens SpeakerDialog with that speaker's
 * name, photo and description.
 */
public class AgendaSpeakerSubAdapter extends RecyclerView.Adapter<AgendaSpeakerSubAdapter.MyViewHolder> {

    Context context;
    ArrayList<GetAgendaSpeaker>speakerList;
    public AgendaSpeakerSubAdapter(Context context, ArrayList<GetAgendaSpeaker>speakerList)
    {
        this.speakerList=speakerList;
        this.context=context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_speaker_sub_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final GetAgendaSpeaker getAgendaSpeaker =speakerList.get(position);
        holder.name.setText(getAgendaSpeaker.getName());
        // getPhoto() must not return null. An empty string means there is no photo, and the
        // placeholder is loaded instead, because Picasso rejects an empty path.
        if (!getAgendaSpeaker.getPhoto().equals("")) {
            // error() shows the placeholder if the download fails. fit() scales the image to the
            // view's measured size.
            Picasso.with(context)
                    .load(getAgendaSpeaker.getPhoto())
                    .error(R.drawable.userpic)
                    .fit()
                    .into(holder.photo);

        } else {
            Picasso.with(context)
                    .load(R.drawable.userpic)
                    .error(R.drawable.userpic)
                    .fit()
                    .into(holder.photo);
        }

        // The listener is replaced on every bind, so a recycled row opens the speaker it currently
        // shows.
        holder.speakerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakerDialog frags=new SpeakerDialog();
                // These keys must match the ones SpeakerDialog reads from its arguments.
                Bundle b=new Bundle();
                b.putString("speakerName",getAgendaSpeaker.getName());
                b.putString("speakerPhoto",getAgendaSpeaker.getPhoto());
                b.putString("speakerDescription",getAgendaSpeaker.getAbout());
                frags.setArguments(b);
                frags.setCancelable(true);
                // context must be an AppCompatActivity; any other Context makes this cast throw
                // ClassCastException.
                frags.show(((AppCompatActivity)context).getSupportFragmentManager(),"f");
            }
        });

    }

    @Override
    public int getItemCount() {
        return speakerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        QuicksandFontBold name;
        CircularImageView photo;
        LinearLayout speakerLayout;

        public MyViewHolder(View v) {
            super(v);
            name=(QuicksandFontBold)v.findViewById(R.id.agenda_speaker_name);
            photo=(CircularImageView)v.findViewById(R.id.agenda_speaker_image);
            speakerLayout=(LinearLayout)v.findViewById(R.id.agendaspeakerclick);
        }
    }
}
