/*
 * Binds each DownloadDatum of a list to a row that shows its name. A tap on the name becomes a
 * view intent for the item's URL, started from the context given at construction. The adapter
 * keeps the caller's list by reference, so the item count and the rows follow that list's
 * contents.
 */
package com.prinotix.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.DownloadDatum;

import java.util.ArrayList;

/**
 * Lists the event's downloads by name; a tap opens the file's URL.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {
    /**
     * Read on every bind and on every count. Changes the caller makes to it only appear after the
     * adapter is notified.
     */
    ArrayList<DownloadDatum> downloadList;
    Context context;

    public DownloadAdapter(ArrayList<DownloadDatum> downloadList, Context context) {
        this.downloadList = downloadList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView downloadName;

        public MyViewHolder(View v) {
            super(v);
            downloadName = (TextView) v.findViewById(R.id.download_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DownloadDatum obj = downloadList.get(position);
        holder.downloadName.setText(obj.getName());
        holder.downloadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks the app that handles the URL, such as a browser or a viewer
                // suited to the file.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadList.size();
    }
}
