/*
 * Binds GetBoothDatas records to rows inflated from booth_row for a RecyclerView. getItemCount
 * reports the list size, and onCreateViewHolder inflates a row whose MyViewHolder looks up the
 * four TextViews once. onBindViewHolder then copies title, name, email and website from the record
 * at that position, so recycled rows reuse the lookups. The list is kept by reference, so the
 * owner's edits appear once it notifies the adapter.
 */
package com.prinotix.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.getBoothDatas.GetBoothDatas;

import java.util.ArrayList;

public class BoothAdapter extends RecyclerView.Adapter<BoothAdapter.MyViewHolder> {
    Context context;
    ArrayList<GetBoothDatas> items;

    public BoothAdapter(Context context, ArrayList<GetBoothDatas> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public BoothAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.booth_row, parent, false);
        return new BoothAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BoothAdapter.MyViewHolder holder, int position) {
        // position indexes straight into items, so it holds only while the list matches the size
        // last reported by getItemCount.
        GetBoothDatas obj = items.get(position);
        holder.title.setText(obj.getTitle());
        holder.name.setText(obj.getName());
        holder.email.setText(obj.getEmail());
        holder.website.setText(obj.getWebsite());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, name, email, website;

        public MyViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.booth_title);
            name = (TextView) v.findViewById(R.id.booth_name);
            email = (TextView) v.findViewById(R.id.booth_email);
            website = (TextView) v.findViewById(R.id.booth_website);
        }
    }
}
