/*
 * Binds each EventLayoutDatas in a list to one inflated row, setting the name and description text
 * views from that entry's getters. The holder looks the two views up once per row, and binding
 * reuses them.
 */
package com.prinotix.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.banner.EventLayoutDatas;

import java.util.ArrayList;

/**
 * Rows of the venue layout tab: each area's name and description.
 */
public class EventLayoutAdapter extends RecyclerView.Adapter<EventLayoutAdapter.MyViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, so a change made through it shows only after
     * the adapter is notified.
     */
    ArrayList<EventLayoutDatas> layoutList;
    Context context;

    public EventLayoutAdapter(ArrayList<EventLayoutDatas> layoutList, Context context) {
        this.layoutList = layoutList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_layout_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes straight into the list, so it must be below getItemCount, which
        // reads the same list.
        EventLayoutDatas obj = layoutList.get(position);
        holder.name.setText(obj.getLayoutName());
        holder.description.setText(obj.getLayoutDescription());
    }

    @Override
    public int getItemCount() {
        return layoutList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, description;

        public MyViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.event_layout_name);
            description = (TextView) v.findViewById(R.id.event_layout_desc);
        }
    }
}
