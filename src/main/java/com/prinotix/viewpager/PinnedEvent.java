/*
 * Shows one pinned event: onCreateView sets up fonts, contact cards and two horizontal lists, then
 * sends one network request tagged 2002 whose success callback parses the response JSON.
 * getEventDetails finds the event whose "id" equals EVENTID. It fills the title, venue, summary
 * and banner, and stores the contact values that onSuccess then uses to enable or dim each card.
 * It also appends speaker and agenda rows to the lists the two inner adapters read. Card taps open
 * dial, mail or view intents, while the banner, explore-more and list rows open BannerActivity
 * with the event id and the raw response kept in REPONSE_STRING.
 */
package com.prinotix.viewpager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.customClass.CustomLayout;
import com.prinotix.HomePage;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.banner.AgentaDatas;
import com.prinotix.banner.BannerActivity;
import com.prinotix.banner.SpeakersDatas;
import com.squareup.picasso.Picasso;

import java.sql.Date;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PinnedEvent extends Fragment implements HttpConnectionCallBack, View.OnClickListener {

    TextView event_name, event_location, summary;
    CustomLayout event_banner_image;
    /**
     * Set once in initialiseViews; the inner adapters' view holders read them when each row is
     * created.
     */
    Typeface roboto_regular, roboto_thin, roboto_light;

    RecyclerView rv_speakers;
    MyAdapter_Speakers ma_speakers;
    /**
     * Backing list for the speakers adapter, which reads it by reference; only getEventDetails
     * adds to it, and only by appending.
     */
    ArrayList<SpeakersDatas> al_speakers;

    RecyclerView rv_agenda;
    MyAdapter_Agendas ma_agendas;
    /**
     * Backing list for the agenda adapter; getEventDetails appends to it, and the adapter's item
     * count follows its size.
     */
    ArrayList<AgentaDatas> al_agendas;

    /**
     * Start empty so onSuccess can treat an empty value as "not available"; getEventDetails
     * overwrites them for the matching event.
     */
    String ticket_url = "", fb_url = "", phone_no = "", email_id = "", location_url = "";
    /**
     * Raw JSON from the last successful 2002 response, forwarded unparsed to BannerActivity; null
     * until onSuccess runs.
     */
    public String REPONSE_STRING;
    /**
     * Compared with each entry's "id" in getEventDetails and sent to BannerActivity as "event_id".
     */
    String EVENTID = "25565";

    LinearLayout other_events;
    LinearLayout explore_more;
    LinearLayout loading_layout;
    LinearLayout loadingfinish_layout;
    LinearLayout call_card;
    LinearLayout email_card;
    LinearLayout fb_card;
    LinearLayout location_card;
    LinearLayout ticket_card;


    public PinnedEvent() {
        // Required empty public constructor
    }

    /**
     * Must run before checkEvents and before any row binds, because it creates the lists, adapters
     * and typefaces those steps use; both lists get a horizontal, non-reversed
     * LinearLayoutManager.
     */
    private void initialiseViews(View v) {
        roboto_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Regular.ttf");
        roboto_thin = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Thin.ttf");
        roboto_light = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Light.ttf");

        other_events = (LinearLayout) v.findViewById(R.id.pinned_more_events);
        explore_more = (LinearLayout) v.findViewById(R.id.pinned_explore_more);

        loading_layout = (LinearLayout) v.findViewById(R.id.pinned_loading);
        loadingfinish_layout = (LinearLayout) v.findViewById(R.id.pinned_loading_finish);

        call_card = (LinearLayout) v.findViewById(R.id.card_pinned_call);
        fb_card = (LinearLayout) v.findViewById(R.id.card_pinned_fb);
        email_card = (LinearLayout) v.findViewById(R.id.card_pinned_email);
        location_card = (LinearLayout) v.findViewById(R.id.card_pinned_location);
        ticket_card = (LinearLayout) v.findViewById(R.id.card_pinned_ticket);


        event_banner_image = (CustomLayout) v.findViewById(R.id.pinned_banner_image);
        event_name = (TextView) v.findViewById(R.id.pinned_event_name);
        event_name.setTypeface(roboto_regular);
        event_location = (TextView) v.findViewById(R.id.pinned_event_location);
        event_location.setTypeface(roboto_light);
        summary = (TextView) v.findViewById(R.id.pinned_summary);
        summary.setTypeface(roboto_light);

        // The list is created before its adapter and is only appended to later, so the adapter and
        // list stay in step.
        al_speakers = new ArrayList<>();
        rv_speakers = (RecyclerView) v.findViewById(R.id.pinned_speaker_rv);
        ma_speakers = new MyAdapter_Speakers();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_speakers.setLayoutManager(layoutManager);
        rv_speakers.setAdapter(ma_speakers);

        al_agendas = new ArrayList<>();
        rv_agenda = (RecyclerView) v.findViewById(R.id.pinned_agenda_rv);
        ma_agendas = new MyAdapter_Agendas();
        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_agenda.setLayoutManager(layoutManager2);
        rv_agenda.setAdapter(ma_agendas);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_pinned_event, container, false);

        // Views and lists are ready before the request goes out, so onSuccess finds them whenever
        // it is called.
        initialiseViews(v);
        checkEvents();

        // Only these two listeners are set here; the contact cards get theirs in onSuccess and the
        // banner in setEventBasics, once their data is known.
        explore_more.setOnClickListener(this);
        other_events.setOnClickListener(this);

        return v;
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        // checkEvents sends with id 2002; responses carrying any other id are ignored here.
        if (apiId == 2002) {

            // Kept before parsing, so later taps can forward the raw response even if parsing
            // stopped partway.
            REPONSE_STRING = responseString;
            getEventDetails(responseString, EVENTID);
            // Runs even when no event matched or parsing threw, since getEventDetails catches
            // JSONException itself.
            cancelLoading();

            // A card gets this fragment as listener only when getEventDetails stored a non-empty
            // value; otherwise it is drawn at half opacity and disabled. For example, a response
            // with venue_phone "" leaves the call card dimmed.
            if (phone_no.equals("")) {
                call_card.setAlpha(0.5f);
                call_card.setEnabled(false);
            } else {
                call_card.setOnClickListener(this);
            }
            if (email_id.equals("")) {
                email_card.setAlpha(0.5f);
                email_card.setEnabled(false);
            } else {
                email_card.setOnClickListener(this);
            }
            if (fb_url.equals("")) {
                fb_card.setAlpha(0.5f);
                fb_card.setEnabled(false);
            } else {
                fb_card.setOnClickListener(this);
            }
            if (location_url.equals("")) {
                location_card.setAlpha(0.5f);
                location_card.setEnabled(false);
            } else {
                location_card.setOnClickListener(this);
            }
            if (ticket_url.equals("")) {
                ticket_card.setAlpha(0.5f);
                ticket_card.setEnabled(false);
            } else {

                ticket_card.setOnClickListener(this);

            }

        }


    }


    /**
     * The loading layout stays visible after an error, because only onSuccess calls cancelLoading.
     */
    @Override
    public void onError(int apiId, String error) {

    }


    /**
     * Dispatches by view identity against the fields; each card branch builds an intent from a
     * value stored by getEventDetails.
     */
    @Override
    public void onClick(View v) {

        if (v == call_card) {
            // The dial path runs only with CALL_PHONE granted; otherwise the permission is
            // requested and the user has to tap the card again.
            if (checkPermission(Manifest.permission.CALL_PHONE, getActivity(), getActivity())) {

                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // A "+" is prefixed, so phone_no "15550100" becomes the URI "tel:+15550100".
                callIntent.setData(Uri.parse("tel:+" + phone_no));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            } else {
                requestPermission(Manifest.permission.CALL_PHONE, PERMISSION_REQUEST_CODE_CONTACT, getActivity(), getActivity());
            }
        } else if (v == email_card) {
            // Builds a mailto URI from email_id, with a fixed subject and signature text; the
            // chooser lets the user pick a mail app.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", email_id, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SubjectLine");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\nSent from ChkdIn App");
            startActivity(Intent.createChooser(emailIntent, "Send a Query"));

        } else if (v == fb_card) {
            // The Facebook, location and ticket cards follow the same pattern: the stored string
            // is parsed as a URI and handed to ACTION_VIEW.
            String url = fb_url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (v == location_card) {
            String url = location_url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (v == ticket_card) {
            String url = ticket_url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (v == explore_more || v == event_banner_image) {
            Intent in = new Intent(getActivity(), BannerActivity.class);
            in.putExtra("event_id", EVENTID);
            in.putExtra("response_string", REPONSE_STRING);
            startActivity(in);
        } else if (v == other_events) {
            // Asks the static HomePage pager to rebuild its pages through its adapter.
            HomePage activity = (HomePage) getActivity();
            HomePage.mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Builds the request parameters with NetworkRequestParam.checkEvents and sends them tagged
     * 2002; results come back through this fragment's onSuccess or onError.
     */
    private void checkEvents() {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(
                2002, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.checkEvents();
        networkRequestManager.sendRequest("https://events-host.example/dev/api/bio/my_events", reqParam);

    }

    /**
     * Turns a string Date.parse accepts into the day of month plus the full month name in the
     * default locale. For example, a value parsed as 5 March gives "05 March". Input that
     * Date.parse rejects throws IllegalArgumentException.
     */
    public String dateConverter(String dateFormat) {
        String day, month_name;

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        day = dayFormat.format(Date.parse(dateFormat));

        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        String month = monthFormat.format(Date.parse(dateFormat));

        // "MM" yields 01 to 12, and getMonths() is zero-based, so "03" maps to index 2.
        month_name = new DateFormatSymbols().getMonths()[Integer.parseInt(month) - 1];

        return day + " " + month_name;


    }


    /**
     * Walks every element of the top-level "data" array and fills the screen only for the one
     * whose "id" equals eventId. getString throws JSONException on any missing key, which ends the
     * whole parse there and keeps whatever was filled so far.
     */
    public void getEventDetails(String json, String eventId) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A response without "data" only shows a short toast; no view or list is filled.
            if (jsonObject.has("data")) {

                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int event_number = 0; event_number < dataArray.length(); event_number++) {
                    JSONObject eventObject = dataArray.getJSONObject(event_number);
                    String event_id = eventObject.getString("id");
                    if (event_id.equals(eventId)) {
                        String location = eventObject.getString("venue_name");
                        String title = eventObject.getString("title");
                        String image_uri = eventObject.getString("image_url");
                        String event_starts = eventObject.getString("event_starts");
                        String event_summary = eventObject.getString("content");
                        setEventBasics(title, location, event_starts, image_uri, event_summary);

                        //Card Url's
                        eventObject.getString("location_id");
                        eventObject.getString("sponsored");
                        eventObject.getString("location");
                        eventObject.getString("chkdin_ticket");
                        ticket_url = eventObject.getString("ticket_uri");
                        fb_url = eventObject.getString("fb_event_uri") + "";
                        phone_no = eventObject.getString("venue_phone");
                        email_id = eventObject.getString("venue_email");

                        // The place URL is built by appending the raw "location" value to a fixed
                        // prefix, so location_url is non-empty whenever this line runs and the
                        // location card stays enabled.
                        location_url = "https://www.google.com/maps/place/" + eventObject.getString("location");


                        //SpeakerSection
                        JSONObject speakersObject = dataArray.getJSONObject(event_number).getJSONObject("speakers");
                        // A missing "data" inside "speakers" or "agenda" just leaves that list
                        // empty, but a missing "speakers" or "agenda" object throws.
                        if (speakersObject.has("data")) {
                            JSONArray speakersArray = speakersObject.getJSONArray("data");
                            for (int j = 0; j < speakersArray.length(); j++) {
                                SpeakersDatas speaker = new SpeakersDatas();
                                JSONObject speakerObject = speakersArray.getJSONObject(j);
                                speaker.setSpeakername(speakerObject.getString("title"));
                                speaker.setDescription(speakerObject.getString("about"));
                                speaker.setPhoto_url(speakerObject.getString("photo"));

                                // Rows are appended, never replaced, and the adapter is notified
                                // after each append so the list shows it.
                                al_speakers.add(speaker);
                                ma_speakers.notifyDataSetChanged();
                            }
                        }

                        //Agenda Section
                        JSONObject agendaObject = dataArray.getJSONObject(event_number).getJSONObject("agenda");
                        if (agendaObject.has("data")) {
                            JSONArray agendaArray = agendaObject.getJSONArray("data");
                            for (int z = 0; z < agendaArray.length(); z++) {
                                AgentaDatas agendaDatas = new AgentaDatas();
                                JSONObject agendaItem = agendaArray.getJSONObject(z);
                                agendaDatas.setSpeaker(agendaItem.getString("speaker_name"));
                                agendaDatas.setDetails(agendaItem.getString("about_agenda"));
                                // This "agenda_data" string is later passed through dateConverter
                                // when its row binds.
                                agendaDatas.setDate(agendaItem.getString("agenda_data"));
                                agendaDatas.setTime(agendaItem.getString("agenda_time"));
                                al_agendas.add(agendaDatas);
                                ma_agendas.notifyDataSetChanged();
                            }
                        }

                    }


                }

            } else {
                Toast.makeText(getActivity(), "Error Login", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Parse failures are only logged; any fields and rows set before the failing key are
            // kept.
            e.printStackTrace();
        }

    }


    /**
     * The banner becomes clickable only here, after a matching event was found.
     */
    private void setEventBasics(String title, String location, String event_starts, String image_uri, String event_summary) {
        event_name.setText(title);
        event_location.setText(location);
        summary.setText(event_summary);
        Picasso.with(getActivity()).load(image_uri).into(event_banner_image);
        event_banner_image.setOnClickListener(this);
    }

    /**
     * Swaps the loading placeholder for the content layout; onSuccess is its only caller.
     */
    private void cancelLoading() {
        loading_layout.setVisibility(View.GONE);
        loadingfinish_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter over al_speakers that binds photo, name and description from each SpeakersDatas.
     */
    private class MyAdapter_Speakers extends RecyclerView.Adapter<MyAdapter_Speakers.ViewHolder> {

        public MyAdapter_Speakers() {
            super();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getActivity().getLayoutInflater()
                    .inflate(R.layout.pinned_speakers_row, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SpeakersDatas m = al_speakers.get(position);
            String photo_url = m.getPhoto_url();
            String speaker_name = m.getSpeakername();
            String speaker_details = m.getDescription();


            Picasso.with(getActivity()).load(photo_url).into(holder.speaker_photo);
            holder.speaker_name.setText(speaker_name);
            holder.speaker_details.setText(speaker_details);

            // Every speaker row opens the same BannerActivity screen with the same extras as
            // explore-more; the row position is not passed.
            holder.speaker_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), BannerActivity.class);
                    in.putExtra("event_id", EVENTID);
                    in.putExtra("response_string", REPONSE_STRING);
                    startActivity(in);
                }
            });
        }

        @Override
        public int getItemCount() {
            return al_speakers.size();
        }


        /**
         * Typefaces are applied once per created row, and recycled rows keep them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout speaker_layout;
            CustomLayout speaker_photo;
            TextView speaker_name, speaker_details;

            public ViewHolder(View v) {
                super(v);
                speaker_layout = (LinearLayout) v.findViewById(R.id.speaker_full_layout);
                speaker_photo = (CustomLayout) v.findViewById(R.id.pinned_speaker_image_layout);
                speaker_name = (TextView) v.findViewById(R.id.pinned_speaker_speakername);
                speaker_name.setTypeface(roboto_regular);
                speaker_details = (TextView) v.findViewById(R.id.pinned_speaker_details);
                speaker_details.setTypeface(roboto_light);

            }
        }
    }

    /**
     * Adapter over al_agendas, built like the speakers adapter; the date column is formatted
     * through dateConverter.
     */
    private class MyAdapter_Agendas extends RecyclerView.Adapter<MyAdapter_Agendas.ViewHolder> {

        public MyAdapter_Agendas() {
            super();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getActivity().getLayoutInflater()
                    .inflate(R.layout.pinned_agenda_rows, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AgentaDatas m = al_agendas.get(position);
            String agenda_date = m.getDate();
            String agenda_time = m.getTime();
            String agenda_title = m.getSpeaker();
            String agenda_description = m.getDetails();


            // A stored date that Date.parse rejects throws here while the row binds.
            holder.agenda_date.setText(dateConverter(agenda_date));
            holder.agenda_time.setText(agenda_time);
            holder.agenda_title.setText(agenda_title);
            holder.agenda_description.setText(agenda_description);

            holder.agenda_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), BannerActivity.class);
                    in.putExtra("event_id", EVENTID);
                    in.putExtra("response_string", REPONSE_STRING);
                    startActivity(in);
                }
            });
        }

        @Override
        public int getItemCount() {
            return al_agendas.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout agenda_layout;
            TextView agenda_date, agenda_time, agenda_title, agenda_description;

            public ViewHolder(View v) {
                super(v);
                agenda_layout = (LinearLayout) v.findViewById(R.id.agenda_full_layout);
                agenda_date = (TextView) v.findViewById(R.id.pinned_agenda_date);
                agenda_date.setTypeface(roboto_regular);
                agenda_time = (TextView) v.findViewById(R.id.pinned_agenda_time);
                agenda_time.setTypeface(roboto_regular);
                agenda_title = (TextView) v.findViewById(R.id.pinned_agenda_title);
                agenda_title.setTypeface(roboto_regular);
                agenda_description = (TextView) v.findViewById(R.id.pinned_agenda_details);
                agenda_description.setTypeface(roboto_light);

            }
        }
    }


    //Permission Part
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;

    /**
     * Asks on every tap, so after a denial the dialog appears again; after "don't ask again" the
     * platform denies the request without one.
     */
    public static void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {
        ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
    }

    /**
     * Checks the permission against the context argument and returns true only for
     * PERMISSION_GRANTED.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {
        int result = ContextCompat.checkSelfPermission(_c, strPermission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reacts only to PERMISSION_REQUEST_CODE_CONTACT, and an empty grantResults counts as denied.
     * Either way it only shows a toast, so the dial waits for another tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CONTACT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
