/*
 * Shows contact and ticket actions for one event and sends a typed enquiry for it. onCreateView
 * finds the views, attaches the send listener, and then calls getEventDetails. getEventDetails
 * reads the serialized event from the arguments and keeps its Facebook URL, phone, email and
 * ticket flag. It shows or hides the enquiry box, and it either makes this fragment the click
 * listener of each contact button or dims the button. onClick uses view identity to pick the
 * action, and sendEnquiryAPI posts the message asynchronously through Retrofit. Static helpers
 * check and request runtime permissions, and onRequestPermissionsResult reports the outcome with a
 * toast.
 */
package com.prinotix.banner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.Browser.CustomBrowser;
import com.prinotix.R;
import com.prinotix.bookingTicket.PickAClass2;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Enquiry extends Fragment implements View.OnClickListener {

    /**
     * These layouts act as buttons, and onClick tells them apart by reference equality.
     */
    LinearLayout ticket_btn,email_btn,enquiryLayout,message_layout,success_layout,phone_btn,fb_btn;
    EditText message;
    Button send;
    GetSingleEventNew getSingleEventNew;

    /**
     * getEventDetails overwrites these defaults with server values, which may be null or the text
     * "null". The checks there handle both.
     */
    String location_url = "";
    String fb_url = "";
    String phone_no = "";
    String email_id = "";
    /**
     * The value "1" selects in-app booking over the external ticket link.
     */
    String chkdinTicket = "";
    Bundle responseBundle;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    public Enquiry() {
        // Required empty public constructor
    }
    private void initialise(View v)
    {
        responseBundle = getArguments();
        // Placeholder only. getEventDetails replaces it with the object from the arguments, and
        // onClick and the ticket listeners read that replacement.
        getSingleEventNew = new GetSingleEventNew();
        phone_btn = (LinearLayout)v.findViewById(R.id.summary2_phone);
        fb_btn = (LinearLayout)v.findViewById(R.id.summary2_fb);
        ticket_btn = (LinearLayout)v.findViewById(R.id.summary2_ticket);
        email_btn = (LinearLayout)v.findViewById(R.id.summary2_email);
        message = (EditText)v.findViewById(R.id.enquiry_message);
        send = (Button)v.findViewById(R.id.enquiry_send);
        enquiryLayout = (LinearLayout)v.findViewById(R.id.enquiry_message_layout);
        message_layout = (LinearLayout)v.findViewById(R.id.banner_enquiry_message_box_layout);
        success_layout = (LinearLayout)v.findViewById(R.id.banner_enquiry_success_layout);
        prefManager = new PrefManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_enquiry, container, false);

        initialise(v);
        // Send always gets a listener. The contact buttons get one only in getEventDetails, when
        // their data is present, so dimmed buttons do nothing when tapped.
        send.setOnClickListener(this);
        getEventDetails();
        return v;
    }

    @Override
    public void onClick(View v) {
        if(v == send)
        {
            // Trimming makes a message of only spaces count as empty, which leads to the toast.
            String msg = message.getText().toString().trim();
            if(msg.length()>0)
            {
                // The subject is always sent empty. The UI switches to the success panel straight
                // away; if the request fails, sendEnquiryAPI brings the box and message back.
                sendEnquiryAPI(""+getSingleEventNew.getMessage().getId(),"",msg);
                message.setText("");
                message_layout.setVisibility(View.GONE);
                success_layout.setVisibility(View.VISIBLE);
            }
            else
                Toast.makeText(getActivity(),"Please fill all the fields",Toast.LENGTH_SHORT).show();
        }
        else if(v == fb_btn)
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // fb_url is valid here, because fb_btn gets this listener only after the non-empty and
            // not-"null" check.
            i.setData(Uri.parse(fb_url));
            startActivity(i);
        }
        else if(v == phone_btn)
        {
            // The dialer only shows the number for the user to call, which needs no permission.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:"+phone_no));
            startActivity(callIntent);

        }
        else if(v == email_btn)
        {
            // With ACTION_SENDTO and a mailto URI, only email apps handle the intent.
            // Uri.fromParts encodes the address as the scheme-specific part.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",email_id, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SubjectLine");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\nSent from ChkdIn App");
            // The chooser asks the user to pick an app each time, instead of using a saved
            // default.
            startActivity(Intent.createChooser(emailIntent, "Send a Query"));

        }

    }

    /**
     * onRequestPermissionsResult matches this code to recognise its own request.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;

    private void sendEnquiryAPI(String eventId ,String sub ,final String msg)
    {
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        // The user id comes from preferences and is "" when none is stored.
        Call<SendChat> call = apiService.sendEnquiry("YOUR_API_KEY", "YOUR_APP_ID", prefManager.getString(PrefConstants.USERID, ""), eventId, sub, msg);

        // Success needs nothing more. A failure, or an error status with no body, brings the
        // message box back with the message in it.
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // Retrofit also calls onResponse for HTTP error statuses, and then the body is
                // null. Passing a null throwable works because onFailure never reads it.
                if (response.body() == null) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                // The callback can arrive after the fragment is detached. getActivity would then
                // be null and the views gone, so the restore step is skipped.
                if (isAdded()) {
                    // msg is final, so the callback can put the exact text that was sent back into
                    // the box.
                    message.setText(msg);
                    success_layout.setVisibility(View.GONE);
                    message_layout.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(),"Something went wrong, Please try again...",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void getEventDetails()
    {
        getSingleEventNew = (GetSingleEventNew)responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+getSingleEventNew.getMessage().getTabData().size());
        // Any of these four values may be null. The null checks below guard fb_url, phone_no and
        // email_id.
        fb_url = getSingleEventNew.getMessage().getFbEventUri();
        chkdinTicket = getSingleEventNew.getMessage().getChkdinTicket();
        phone_no = getSingleEventNew.getMessage().getVenuePhone();
        email_id = getSingleEventNew.getMessage().getVenueEmail();

        // Only "true" shows the enquiry box; any other value hides it. getIslive must not be null.
        if(getSingleEventNew.getMessage().getIslive().equals("true"))
        {
            enquiryLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            enquiryLayout.setVisibility(View.GONE);
        }

        // A URL counts as present only when it is non-null, non-empty and not the literal "null".
        // Otherwise the button stays dimmed and has no listener.
        if(fb_url != null && !fb_url.equals("") && !fb_url.equals("null"))
        {
            fb_btn.setOnClickListener(this);
        }
        else
        {
            fb_btn.setAlpha((float) 0.2);
        }
        // chkdinTicket must be non-null here. The flag takes priority: "1" opens PickAClass2 even
        // if a ticket URI exists. Any other value falls through to the URI check, so "0" plus a
        // URI opens CustomBrowser, and "0" with an empty URI dims the button.
        if(chkdinTicket.equals("1"))
        {
            ticket_btn.setAlpha((float) 1);
            ticket_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), PickAClass2.class);
                    Log.d("eventId",""+getSingleEventNew.getMessage().getId());
                    // The numeric id is turned into a string with ""+ before it goes into the
                    // extra.
                    in.putExtra("event_id",""+getSingleEventNew.getMessage().getId());
                    startActivity(in);
                }
            });
        }
        else if(!getSingleEventNew.getMessage().getTicketUri().equals(""))
        {
            ticket_btn.setAlpha((float) 1);
            ticket_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent ins = new Intent(getActivity(), CustomBrowser.class);
                    // The browser screen gets the ticket URL as both its title and its address.
                    ins.putExtra("title", getSingleEventNew.getMessage().getTicketUri());
                    ins.putExtra("url", getSingleEventNew.getMessage().getTicketUri());
                    startActivity(ins);
                }
            });
        }
        else
        {
            ticket_btn.setAlpha((float) 0.2);
        }
        if(phone_no != null && !phone_no.equals("") && !phone_no.equals("null"))
        {
            phone_btn.setOnClickListener(this);
        }
        else
        {
            phone_btn.setAlpha((float) 0.2);

        }
        if(email_id != null && !email_id.equals("") && !email_id.equals("null"))
        {
           email_btn.setOnClickListener(this);
        }
        else
        {
            email_btn.setAlpha((float) 0.2);
        }
    }
    /**
     * The permission is requested on the given activity, so the result goes to that activity's
     * callback.
     */
    public static void requestPermission(String strPermission,int perCode, Context _c, Activity _a){

        // The request is made only when no rationale is due. After an earlier plain denial this
        // returns without asking or explaining, so nothing visible happens.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(_a,strPermission)){
            ActivityCompat.requestPermissions(_a,new String[]{strPermission},perCode);
        }
    }
    public static boolean checkPermission(String strPermission,Context _c, Activity _a){

        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        // The result is true only for PERMISSION_GRANTED; any other result returns false.
        return result == PackageManager.PERMISSION_GRANTED;

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only PERMISSION_REQUEST_CODE_CONTACT is handled. Results for other codes are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CONTACT:

                // An empty grantResults array, which Android returns when a request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getActivity(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getActivity(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();

                }
                break;

        }
    }


}
