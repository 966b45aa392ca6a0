/*
 * Shows a list of banks, one row per entry with the bank's name and logo. The inner adapter reads
 * the activity's bankList field directly, so any entries added to that list appear only after the
 * adapter is told the data changed.
 */
package com.prinotix.bookingTicket;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotix.R;

import java.util.ArrayList;

public class BankList extends AppCompatActivity {
    ListView bankListLV;
    public MyAdaptor ma;
    /**
     * Backing list for the adapter; the adapter keeps no copy, so changes here must be followed by
     * ma.notifyDataSetChanged() to reach the screen.
     */
    ArrayList<BankDatas> bankList;

    /**
     * Must run after setContentView, because findViewById searches the layout that call inflated.
     */
    private void initialise() {
        bankListLV = (ListView) findViewById(R.id.bank_list_lv);
        ma = new MyAdaptor();
        bankList = new ArrayList<>();
        bankListLV.setAdapter(ma);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        initialise();
    }

    public class MyAdaptor extends BaseAdapter {

        @Override
        public int getCount() {
            return bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BankDatas obj = bankList.get(position);
            // Inflates a fresh row on every call, replacing whatever convertView was passed in.
            convertView = getLayoutInflater().inflate(R.layout.bank_list_row, parent, false);
            TextView bank_name = (TextView) convertView.findViewById(R.id.bank_name);
            ImageView bank_logo = (ImageView) convertView.findViewById(R.id.bank_logo);
            // The "" + concatenation turns a null bank name into the text "null" instead of
            // throwing.
            bank_name.setText("" + obj.getBankName());
            bank_logo.setImageBitmap(obj.getBankLogo());
            return convertView;
        }
    }
}
