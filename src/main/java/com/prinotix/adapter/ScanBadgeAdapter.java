package com.prinotix.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.network_manager.entities.getMyBadge.GetBadgeCollectionData;

import java.util.ArrayList;

/**
 * Shows collected badge cards, each with save-to-contacts and call actions that depend on a
 * runtime permission.
 */
public class ScanBadgeAdapter extends RecyclerView.Adapter<ScanBadgeAdapter.MyViewHolder>{
    /**
     * Used for both the contacts permission request and the phone permission request.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;
    Context context;
    ArrayList<GetBadgeCollectionData> badgeList;
    Activity activity;
    LinearLayout cardList;
    LinearLayout cardEmpty;

    public  ScanBadgeAdapter(Context context,ArrayList<GetBadgeCollectionData> badgeList,Activity activity)
    {
        this.context=context;
        this.badgeList=badgeList;
        this.activity=activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_collection_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

            final GetBadgeCollectionData obj =badgeList.get(position);

            holder.name.setText(obj.getName());
            holder.desig.setText(obj.getDesignation());
            holder.company.setText(obj.getCompany());
            holder.email.setText(obj.getEmail());
        // Shown as "+<code> <phone>", e.g. code 91 and phone 98765 display as "+91 98765".
        holder.phone.setText("+"+obj.getCountryCode()+" "+obj.getPhone());

            holder.save_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPermission(Manifest.permission.WRITE_CONTACTS, FacebookSdk.getApplicationContext(),activity)) {
                        // The contact receives the code and number joined with no '+' or space,
                        // e.g. "9198765".
                        addtoPhoneContact(obj.getName(),obj.getCountryCode()+ obj.getPhone(),obj.getEmail(),obj.getCompany(),obj.getDesignation());
                    } else {
                        // When the permission is missing, only the request is made and the action
                        // does not run. The user has to tap again after granting.
                        requestPermission(Manifest.permission.WRITE_CONTACTS, PERMISSION_REQUEST_CODE_CONTACT, FacebookSdk.getApplicationContext(),activity);
                    }
                }
            });

            holder.call_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (checkPermission(Manifest.permission.CALL_PHONE, FacebookSdk.getApplicationContext(),activity)) {
                        call_number(obj.getCountryCode() + obj.getPhone());
                    } else {
                        requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_CONTACT, FacebookSdk.getApplicationContext(),activity);
                    }
                }
            });

    }

    @Override
    public int getItemCount() {
        return badgeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,desig,company,email,phone;
        LinearLayout save_card,call_card;
        LinearLayout delete_card;
        CircularImageView propic;

        public MyViewHolder(View v) {
            super(v);
            name=(TextView)v.findViewById(R.id.card_name);
            desig=(TextView)v.findViewById(R.id.card_desig);
            company=(TextView)v.findViewById(R.id.card_company);
            email=(TextView)v.findViewById(R.id.card_email);
            phone=(TextView)v.findViewById(R.id.card_mobile);
            save_card=(LinearLayout)v.findViewById(R.id.card_save);
            call_card=(LinearLayout)v.findViewById(R.id.call_layout);
            delete_card=(LinearLayout)v.findViewById(R.id.delete_layout);
            propic=(CircularImageView)v.findViewById(R.id.card_collection_propic);
        }
    }


    /**
     * Returns true only when the permission is currently granted.
     */
    public static boolean checkPermission(final String strPermission, Context _c, Activity _a){
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;

        } else {
            return false;
        }
    }

    public void call_number(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // Prepends '+', so number must be the country code followed by the number, e.g. "9198765"
        // becomes "tel:+9198765".
        callIntent.setData(Uri.parse("tel:+" + number));
        // The dialer opens only when CALL_PHONE is granted; otherwise the call does nothing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(callIntent);
        }
    }

    public void addtoPhoneContact(String name,String mobile,String email,String company,String jobTitle){
        // Opens the system contact editor with these fields filled in, and the user confirms the
        // save there.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
        context.startActivity(intent);
    }


    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a){
        // If the rationale should be shown, which happens after an earlier denial, it is shown
        // before the request is made again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {
            ActivityCompat.requestPermissions(_a, new String[]{strPermission},  perCode);
        } else {
            Toast.makeText(_a, "This needs your permission. Please allow it.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(_a, new String[]{strPermission},  perCode);
        }
    }
}
