package com.prinotix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_FIlterAgenda.GetFilterAgenda;
import com.prinotix.utils.QuicksandFontBold;

import java.util.ArrayList;

/**
 * Lists the agenda filters. Every row shares the single listener passed in, which tells rows apart
 * only by the row's tag.
 */
public class AgendaFilterAdapter extends RecyclerView.Adapter<AgendaFilterAdapter.MyViewHolder> {


    ArrayList<GetFilterAgenda> filterdata;
    Context context;
    View.OnClickListener onClickListener;


    public AgendaFilterAdapter(ArrayList<GetFilterAgenda> filterLocation, Context context, View.OnClickListener onClickListener) {

        this.context = context;
        this.filterdata = filterLocation;
        this.onClickListener = onClickListener;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_filter_raw, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final GetFilterAgenda data = filterdata.get(position);
        holder.filterName.setText(data.getFilterName());
        holder.filterClick.setId(holder.filterClick.getId());
        // A new Bundle is made on each bind, so a recycled row never keeps the previous filter's
        // name. The listener reads the name under "locationName".
        Bundle b = new Bundle();
        b.putString("locationName", data.getFilterName());
        holder.filterClick.setTag(b);
        // The same listener instance is attached to every row and depends on the tag set just
        // above.
        holder.filterClick.setOnClickListener(onClickListener);


    }


    @Override
    public int getItemCount() {
        // filterdata must not be null.
        return filterdata.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        QuicksandFontBold filterName;
        LinearLayout filterClick;


        public MyViewHolder(View itemView) {
            super(itemView);
            filterName = (QuicksandFontBold) itemView.findViewById(R.id.filter_name);
            filterClick = (LinearLayout) itemView.findViewById(R.id.filter_click);


        }
    }
}
