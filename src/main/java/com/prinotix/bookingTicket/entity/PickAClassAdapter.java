/*
 * Shows ticket classes as rows in a RecyclerView, each with a name, rate, currency, availability
 * label and a plus/minus counter. Binding reads the shared PickAClass2.SELECTED_CURRENCY_TYPE so
 * that, once a currency is chosen, rows priced in another currency are dimmed and their controls
 * disabled. Clicks on the counters go to one listener passed in by the caller, which finds the row
 * through the Bundle placed in the button's tag. The counter value is read from each TicketDatum's
 * selected count, so the list must be rebound after that count changes for the buttons to update.
 */
package com.prinotix.bookingTicket.entity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketDatum;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

/**
 * The list passed to the constructor is kept by reference, so the owner can change it and notify
 * the adapter.
 */
public class PickAClassAdapter extends RecyclerView.Adapter<PickAClassAdapter.MyViewHolder> {
    Context context;
    ArrayList<TicketDatum> classList;
    View.OnClickListener onClickListener;
    PrefManager mprefManager;
    ProgressDialog progressDialog;

    public PickAClassAdapter(Context context, ArrayList<TicketDatum> classList, View.OnClickListener onClickListener) {
        this.context = context;
        this.classList = classList;
        this.mprefManager = new PrefManager(context);
        this.progressDialog = new ProgressDialog(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticketing_class, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TicketDatum obj = classList.get(position);
        String class_typeName = obj.getCategory();
        // Parsed here only to print the rate; a price that is not a number throws before the row
        // is drawn.
        Double class_rate = Double.valueOf(obj.getPrice());
        String currency = obj.getCurrency(), ticketStatus = obj.getStatus();
        // A recycled holder may still carry an earlier row's listeners; only in_progress rows get
        // them again below.
        holder.plus_button.setOnClickListener(null);
        holder.minus_button.setOnClickListener(null);

        // An empty selected currency means nothing has been picked yet, so every row stays active.
        // With "INR" selected, a "USD" row gets alpha 0.4 and a disabled plus button and total
        // layout.
        if (!PickAClass2.SELECTED_CURRENCY_TYPE.equals("") && !PickAClass2.SELECTED_CURRENCY_TYPE.equals(obj.getCurrency())) {
            holder.total_layout.setAlpha(0.4f);
            holder.total_layout.setClickable(false);
            holder.plus_button.setClickable(false);
            holder.plus_button.setEnabled(false);
            holder.total_layout.setEnabled(false);
        } else {
            holder.total_layout.setAlpha(1.0f);
            holder.total_layout.setClickable(true);
            holder.plus_button.setClickable(true);
            holder.plus_button.setEnabled(true);
            holder.total_layout.setEnabled(true);
            // Only rows open for booking get listeners. The position in each Bundle tag tells the
            // shared listener which entry of classList to change.
            if (ticketStatus.equals("in_progress")) {
                Bundle plusBundle = new Bundle();
                plusBundle.putInt("position", position);
                holder.plus_button.setTag(plusBundle);
                holder.plus_button.setOnClickListener(onClickListener);

                Bundle minusBundle = new Bundle();
                minusBundle.putInt("position", position);
                holder.minus_button.setTag(minusBundle);
                holder.minus_button.setOnClickListener(onClickListener);
            }
        }

        // Must be a whole-number string, or parseInt throws. With a max of 4 and 4 selected, the
        // plus button is disabled; with 3 it stays active unless the row is of another currency.
        int maxTicket = Integer.parseInt(obj.getMaxPerPerson());
        // This runs after the currency check and sets the plus button's state again from the
        // selected count, keeping it disabled on rows of another currency.
        if (obj.getSelectedTicket() >= maxTicket || !holder.total_layout.isEnabled()) {
            holder.plus_button.setClickable(false);
            holder.plus_button.setAlpha(0.4f);
            holder.plus_button.setEnabled(false);
        } else {
            holder.plus_button.setClickable(true);
            holder.plus_button.setAlpha(1.0f);
            holder.plus_button.setEnabled(true);
        }

        // The minus button depends only on the count, so at 0 it is disabled even in active rows,
        // and negative counts are handled the same way.
        if (obj.getSelectedTicket() <= 0) {
            holder.minus_button.setClickable(false);
            holder.minus_button.setAlpha(0.4f);
            holder.minus_button.setEnabled(false);
        } else {
            holder.minus_button.setClickable(true);
            holder.minus_button.setAlpha(1.0f);
            holder.minus_button.setEnabled(true);
        }

        // Concatenating with "" prints a null value as the text "null" instead of failing.
        holder.class_type.setText("" + class_typeName);
        holder.show_rate.setText("" + class_rate);
        // The ticket text is rendered as HTML, and the movement method set in the holder makes its
        // links tappable.
        holder.ticketDescription.setText(Html.fromHtml("" + obj.getTicketText()));
        holder.ticket_count.setText("" + obj.getSelectedTicket());
        // Any currency other than "INR" is shown with the USD string.
        if (currency.equals("INR"))
            holder.currency.setText(R.string.INR);
        else
            holder.currency.setText(R.string.USD);

        // The status sets both the label and the dimming of the whole row. Rows that are not
        // started, closed or sold show at alpha 0.5 and get no counter listeners.
        if (ticketStatus.equals("in_progress")) {
            holder.ticket_availabilty.setText("Available");
            holder.ticket_availabilty.setTextColor(Color.parseColor("#558b2f"));
            holder.class_layout.setAlpha(1.0f);
        } else if (ticketStatus.equals("not_started")) {
            holder.ticket_availabilty.setText("Booking Not Started");
            holder.ticket_availabilty.setTextColor(Color.parseColor("#ff5722"));
            holder.class_layout.setAlpha(0.5f);
        } else if (ticketStatus.equals("closed") || ticketStatus.equals("sold")) {
            holder.ticket_availabilty.setText("Sold Out");
            holder.ticket_availabilty.setTextColor(Color.parseColor("#d50000"));
            holder.class_layout.setAlpha(0.5f);
        }
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView class_type, show_rate, ticket_availabilty, ticket_count, currency, ticketDescription;
        LinearLayout class_layout, plus_button, minus_button, total_layout;

        /**
         * Views are looked up once per holder, and the link movement method is set here so it
         * lasts across rebinds.
         */
        public MyViewHolder(View v) {
            super(v);
            ticketDescription = (TextView) v.findViewById(R.id.pickaClass_eventDescription);
            ticketDescription.setMovementMethod(LinkMovementMethod.getInstance());
            class_type = (TextView) v.findViewById(R.id.class_row_className);
            currency = (TextView) v.findViewById(R.id.pick_a_class_currency);
            show_rate = (TextView) v.findViewById(R.id.class_row_rate);
            ticket_availabilty = (TextView) v.findViewById(R.id.class_row_availablity);
            class_layout = (LinearLayout) v.findViewById(R.id.ticketing_class_layout);
            plus_button = (LinearLayout) v.findViewById(R.id.row_counter_plus);
            minus_button = (LinearLayout) v.findViewById(R.id.row_counter_minus);
            ticket_count = v.findViewById(R.id.row_counter_value);
            total_layout = v.findViewById(R.id.ticketing_class_total_layout);
        }
    }
}
