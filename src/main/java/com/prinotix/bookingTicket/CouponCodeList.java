/*
 * Lets the user pick one coupon from those held in Review.al_coupons and hands the chosen code
 * back to the calling activity. Rows are shown in a RecyclerView with radio buttons. Tapping a row
 * stores its code in SELECTED_COUPON, and removeOtherRadios then marks only that entry as selected
 * and refreshes every row. The apply button returns the code as the "newCoupon" extra with
 * RESULT_OK. The back button finishes without setting a result.
 */
package com.prinotix.bookingTicket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinotix.R;

import java.util.ArrayList;

public class CouponCodeList extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv;
    MyAdapter ma;
    ArrayList<CouponDatas> al;
    LinearLayout backBtn;
    LinearLayout couponApplybtn;
    LinearLayout coupon_available_layout;
    LinearLayout coupon_unavailable_layout;
    String BOOKING_ID;
    /**
     * Empty means nothing has been chosen yet; onClick checks for this before returning a result.
     */
    String SELECTED_COUPON = "";

    private void initialise() {
        coupon_available_layout = (LinearLayout) findViewById(R.id.coupon_list_available);
        coupon_unavailable_layout = (LinearLayout) findViewById(R.id.coupon_list_not_available);
        // getStringExtra yields null when the caller did not supply "bookingId".
        BOOKING_ID = getIntent().getStringExtra("bookingId");
        couponApplybtn = (LinearLayout) findViewById(R.id.coupon_apply_btn);
        backBtn = (LinearLayout) findViewById(R.id.coupon_backbutton);
        // A shallow copy: removing entries here leaves Review.al_coupons unchanged, but the
        // CouponDatas objects are shared, so selection flags set here are also visible through the
        // original list.
        al = new ArrayList<>(Review.al_coupons);
        // Visibility is switched only when coupons exist; with an empty list both layouts keep the
        // visibility set in the XML.
        if (al.size() > 0) {
            coupon_available_layout.setVisibility(View.VISIBLE);
            coupon_unavailable_layout.setVisibility(View.GONE);
        }

        rv = (RecyclerView) findViewById(R.id.coupon_recyclerview);
        ma = new MyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);
        ma.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The first argument animates this screen sliding in; 0 means the outgoing screen gets no
        // animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);

        setContentView(R.layout.activity_coupon_code_list);

        initialise();

        // Listeners are attached after initialise because that is where both buttons are looked
        // up.
        couponApplybtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == couponApplybtn) {
            // Apply does nothing until a row has been tapped, so the caller never receives an
            // empty code.
            if (!(SELECTED_COUPON.equals(""))) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("newCoupon", SELECTED_COUPON);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Selects exactly one entry and clears the rest; for three coupons and position 1, the flags
     * become false, true, false. The full notify then rebinds every row so each radio matches its
     * flag.
     */
    public void removeOtherRadios(int position) {
        for (int i = 0; i < al.size(); i++) {
            CouponDatas couponDatas = al.get(i);
            if (i != position) {
                couponDatas.setSelected(false);
            } else {
                couponDatas.setSelected(true);
            }
        }
        ma.notifyDataSetChanged();
    }


    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public MyAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.coupon_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position is captured as final so the click listener below selects the row that was
            // bound here.
            final CouponDatas obj = al.get(position);
            holder.couponName.setText(obj.getCouponCode());
            holder.couponDescription.setText(obj.getCouponDescription());
            // Both branches set the radio explicitly because recycled ViewHolders would otherwise
            // keep the checked state of the row they showed before.
            if (obj.getSelected()) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }

            // The whole row layout takes the tap, not only the radio button.
            holder.coupon_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SELECTED_COUPON = obj.getCouponCode();
                    removeOtherRadios(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return al.size();
        }

        /**
         * Caches the row's child views so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout coupon_select;
            RadioButton radio;
            TextView couponName;
            TextView couponDescription;

            public ViewHolder(View v) {
                super(v);
                coupon_select = (LinearLayout) v.findViewById(R.id.coupon_select_layout);
                radio = (RadioButton) v.findViewById(R.id.coupon_row_radio);
                couponName = (TextView) v.findViewById(R.id.coupon_row_name);
                couponDescription = (TextView) v.findViewById(R.id.coupon_row_description);
            }
        }
    }
}
