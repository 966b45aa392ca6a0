/*
 * Shows the summary tab of one event. It reads the event object stored under
 * "tabListResponseBundle" and the tab index stored under "tabPosition" from the fragment
 * arguments. It fills the title, the HTML about text, and the venue, date, time and price rows,
 * and hides any row that has no data. It puts a map marker at the venue coordinates. The attend
 * button opens AttendDialog, and the OTP callbacks from AttendCodeDialog update the button once
 * attendance succeeds. In onCreateView, initialise must run before getSummaryDetails, and
 * getSummaryDetails must run before the map callback so the coordinates are already set.
 */
package com.prinotix.banner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.PreEvent.AttendDialog;
import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.network_manager.entities.get_single_event_new.TabDatum;
import com.prinotix.utils.QuicksandFontBold;
import com.prinotix.utils.QuicksandFontRegular;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class Summary extends Fragment implements View.OnClickListener, OnMapReadyCallback, AttendCodeDialog.OnAttendOTPSuccessListener {
    LinearLayout locationLayout, dateLayout, timeLayout, rateLayout, mapLayout;
    QuicksandFontBold event_title;
    QuicksandFontRegular event_content, icon_date, icon_location, icon_time, icon_rate, icon_currency;
    Bundle responseBundle;
    MapView mapView;
    GoogleMap googleMap;
    Button attendBtn;
    /**
     * Venue coordinates are kept as text. An empty string means the event has none, which hides
     * the map row and skips the marker in onMapReady.
     */
    String GEO_LAT, GEO_LONG, LOCATION_ADDRESS;
    /**
     * The event id as text, passed to the attend dialog and the OTP dialog.
     */
    String EVENT_ID;
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;
    GetSingleEventNew getSingleEventNew;

    String location_url = "", fb_url = "", phone_no = "", email_id = "", ticket_url = "";
    ArrayList<TabDatum> tabList;

    /**
     * Binds every view and reads the arguments. getSummaryDetails depends on responseBundle and on
     * these views, so this must run first.
     */
    public void initialise(View v) {
        responseBundle = getArguments();

        tabList = new ArrayList<>();
        getSingleEventNew = new GetSingleEventNew();

        locationLayout = (LinearLayout) v.findViewById(R.id.summary_location_layout);
        dateLayout = (LinearLayout) v.findViewById(R.id.summary_date_layout);
        timeLayout = (LinearLayout) v.findViewById(R.id.summary_time_layout);
        rateLayout = (LinearLayout) v.findViewById(R.id.summary_rate_layout);
        mapLayout = (LinearLayout) v.findViewById(R.id.summary_map_layout);
        attendBtn = (Button) v.findViewById(R.id.summary_attendBtn);
        attendBtn.setOnClickListener(this);

        icon_date = (QuicksandFontRegular) v.findViewById(R.id.summary_icon_date);
        icon_time = (QuicksandFontRegular) v.findViewById(R.id.summary_icon_time);
        icon_rate = (QuicksandFontRegular) v.findViewById(R.id.summary_icon_rate);
        icon_location = (QuicksandFontRegular) v.findViewById(R.id.summary_icon_location);
        icon_currency = (QuicksandFontRegular) v.findViewById(R.id.summary_icon_currency);
        event_title = (QuicksandFontBold) v.findViewById(R.id.summary_title);
        event_content = (QuicksandFontRegular) v.findViewById(R.id.summary_content);
        // Lets links inside the HTML about text be tapped.
        event_content.setMovementMethod(LinkMovementMethod.getInstance());
        mapView = (MapView) v.findViewById(R.id.summary_mapView);
    }
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_summary, container, false);
        initialise(v);
        getSummaryDetails();
        // MapView must get onCreate before getMapAsync. onMapReady then runs later on the main
        // thread, after getSummaryDetails has already set GEO_LAT and GEO_LONG.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        event_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create an instance of the dialog fragment and show it
                ReviewDialog frags = new ReviewDialog();
                frags.setCancelable(true);
                frags.show(getActivity().getSupportFragmentManager(), "f");
            }
        });
        return v;
    }

    public void getSummaryDetails() {
        // The arguments must carry this serialized event. getSerializable returns null when the
        // key is absent, and the next line would then throw.
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");

        tabList = (ArrayList<TabDatum>) getSingleEventNew.getMessage().getTabData();
        int position = responseBundle.getInt("tabPosition");

        // Prefixing "" turns the id into a string, giving for example "42" for an id of 42.
        EVENT_ID = "" + getSingleEventNew.getMessage().getId();
        // The attend button shows only when the user has not attended ("0") and pre-networking is
        // on ("1"). Any other pair of values hides it.
        if (getSingleEventNew.getMessage().getIsattend().equals("0") && getSingleEventNew.getMessage().getPreNetworking().equals("1"))
            attendBtn.setVisibility(View.VISIBLE);
        else
            attendBtn.setVisibility(View.GONE);
        // A null coordinate is kept as an empty string, which counts as missing below.
        GEO_LAT = getSingleEventNew.getMessage().getGeoLatitude() != null ? getSingleEventNew.getMessage().getGeoLatitude() : "";
        GEO_LONG = getSingleEventNew.getMessage().getGeoLongitude() != null ? getSingleEventNew.getMessage().getGeoLongitude() : "";
        // String concatenation writes a null location as the text "null" rather than throwing.
        LOCATION_ADDRESS = "" + getSingleEventNew.getMessage().getLocation();
        // The price row shows only for events whose islive value is not "true" and whose
        // chkdinTicket is "1". The currency symbol is INR for "INR" and USD for any other value.
        if (!getSingleEventNew.getMessage().getIslive().equals("true") && getSingleEventNew.getMessage().getChkdinTicket().equals("1")) {
            rateLayout.setVisibility(View.VISIBLE);
            icon_rate.setText("" + getSingleEventNew.getMessage().getEventMinAmount());
            if (getSingleEventNew.getMessage().getCurrency().equals("INR"))
                icon_currency.setText(R.string.INR);
            else
                icon_currency.setText(R.string.USD);
        } else rateLayout.setVisibility(View.GONE);
        // The map row needs both coordinates, so a missing latitude or longitude alone hides it.
        if (GEO_LAT.equals("") || GEO_LONG.equals(""))
            mapLayout.setVisibility(View.GONE);

        // These fields are compared with equals, so they must be non-null. An empty string hides
        // the matching row.
        if (getSingleEventNew.getMessage().getVenueName().equals(""))
            locationLayout.setVisibility(View.GONE);

        if (getSingleEventNew.getMessage().getEventStarts().equals(""))
            dateLayout.setVisibility(View.GONE);

        if (getSingleEventNew.getMessage().getStartTime().equals(""))
            timeLayout.setVisibility(View.GONE);

        event_title.setText("" + getSingleEventNew.getMessage().getTitle().trim());
        // The about text comes from the first data entry of the tab at the given position and is
        // rendered as HTML.
        event_content.setText(Html.fromHtml("" + tabList.get(position).getData().get(0).getAbout().trim()));
        icon_location.setText("" + getSingleEventNew.getMessage().getVenueName().trim());
        icon_date.setText("" + getSingleEventNew.getMessage().getEventStarts().trim());
        icon_time.setText("" + getSingleEventNew.getMessage().getStartTime().trim());

       // The location text is appended to the map place URL as it stands, without encoding.
       location_url="https://www.google.com/maps/place/"+getSingleEventNew.getMessage().getLocation();

    }

    @Override
    public void onClick(View view) {
        // The button is matched by reference, since this listener is only set on attendBtn here.
        if (view == attendBtn) {
            // The dialog gets this fragment both as its constructor argument and as its target,
            // with the event id under "event_id".
            AttendDialog frag = new AttendDialog(Summary.this);
            frag.setCancelable(true);
            Bundle args = new Bundle();
            args.putString("event_id", EVENT_ID);
            frag.setArguments(args);
            frag.setTargetFragment(Summary.this, 0);
            frag.show(getActivity().getSupportFragmentManager(), "f");
        }
    }

    @Override
    public void onMapReady(GoogleMap googlemap) {
        googleMap = googlemap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The map is configured only when fine or coarse location permission is granted. Without
        // either, it stays a blank normal map with no marker.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // The my-location dot and button stay off, so the map shows only the venue.
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // both coordinates are needed to place the marker
            if (!GEO_LAT.equals("") && !GEO_LONG.equals("")) {
                // parseDouble throws on non-numeric text. For example, "12.97" and "77.59" become
                // one LatLng, and the camera animates there at zoom 12.
                LatLng venue = new LatLng(Double.parseDouble(GEO_LAT), Double.parseDouble(GEO_LONG));
                googleMap.addMarker(new MarkerOptions().position(venue)
                        .title("Marker Title").snippet("Marker Description"));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(venue).zoom(12).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    @Override
    public void onResume() {
        // MapView has to receive each host lifecycle event to start, pause and free its map.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onOTPSuccess() {
        Toast.makeText(getContext(), "You are now an Attendee", Toast.LENGTH_LONG).show();
        attendBtn.setVisibility(View.GONE);
    }

    @Override
    public void onOTPRequested() {
        // The OTP dialog gets the event id under "eventId" and reports back through this fragment.
        Bundle bundle = new Bundle();
        bundle.putString("eventId", EVENT_ID);
        AttendCodeDialog frags = new AttendCodeDialog(this);
        // so that the dialog, when the system makes it again, still reports here
        frags.setTargetFragment(this, 0);
        frags.setCancelable(true);
        frags.setArguments(bundle);
        frags.show(getActivity().getSupportFragmentManager(), "f");
    }


}
