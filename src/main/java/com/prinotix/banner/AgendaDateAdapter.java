/*
 * Shows the agenda's days as title cards, painting the selected one red with white text and the
 * others white with black text. Tapping an unselected card reports its position to the
 * OnAgendaDateSelectedListener. The adapter changes no selection itself, so the listener must
 * update the getSelected flags and refresh the list for the highlight to move.
 */
package com.prinotix.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.utils.QuicksandFontBold;

import java.util.ArrayList;

public class AgendaDateAdapter extends RecyclerView.Adapter<AgendaDateAdapter.MyViewHolder> {

    Context context;
    ArrayList<AgendaDateData> agendaDateList;
    /**
     * Called only from card clicks, so it must be set before any row is tapped.
     */
    OnAgendaDateSelectedListener onAgendaDateSelectedListener;

    public AgendaDateAdapter(Context _context, ArrayList<AgendaDateData> _agendaDateList,OnAgendaDateSelectedListener _onAgendaDateSelectedListener){
        this.context = _context;
        this.agendaDateList = _agendaDateList;
        this.onAgendaDateSelectedListener = _onAgendaDateSelectedListener;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agendadate_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {

        final AgendaDateData obj = agendaDateList.get(position);

        holder.title.setText(obj.getTitle());
        // getSelected is compared with equals, so it yields a Boolean object, and a null value
        // would throw here.
        if(obj.getSelected().equals(true)){

            holder.cardView.setBackgroundColor(Color.parseColor("#d00000"));
            holder.title.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.title.setTextColor(Color.parseColor("#000000"));

        }



        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the already selected card does nothing, so the listener hears only about
                // a change of day.
                if(obj.getSelected().equals(false)){
                    onAgendaDateSelectedListener.onAgendaDateSelected(position);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return agendaDateList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        QuicksandFontBold title;
        CardView cardView;
        public MyViewHolder(View v) {
            super(v);

            title = (QuicksandFontBold) v.findViewById(R.id.agendadate_name);
            cardView = (CardView) v.findViewById(R.id.agendadate_cardview);

        }
    }


    /**
     * Receives the adapter position of a tapped, unselected date card.
     */
    public interface OnAgendaDateSelectedListener{
        void onAgendaDateSelected(int position);
    }


}
