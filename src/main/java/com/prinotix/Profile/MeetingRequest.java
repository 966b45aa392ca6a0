/*
 * Shows the signed-in user's pending meeting requests and lets them accept, reject or reschedule
 * each one. onCreateView builds the list, adapter and RecyclerView, then asks the server for
 * pending meetings using the stored user id. The reply with request id 2013 refills the shared
 * list and switches between the loading, ready and empty panels. Row buttons call back into
 * onClick through the adapter, which finds the row from the button's tag. Accept and reject send
 * their request and then ask for the list again, while reschedule opens SetMeeting and a RESULT_OK
 * from it triggers another refresh.
 */
package com.prinotix.Profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.NotificationActivity.MeetingRequestDatas;
import com.prinotix.R;
import com.prinotix.chatFunction.SetMeeting;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves both as the network callback and as the click listener handed to the
 * adapter, so replies and row taps both arrive here.
 */
public class MeetingRequest extends Fragment implements HttpConnectionCallBack,View.OnClickListener
{
    RecyclerView rv_meeting_request;
    /**
     * The adapter holds this same list object; onSuccess clears and refills it in place, so
     * assigning a new ArrayList here would leave the adapter showing the old one.
     */
    ArrayList<MeetingRequestDatas> al_meeting_request;
    MeetingRequestAdapter meetingRequestAdapter;
    PrefManager prefManager;
    /**
     * Request code for the SetMeeting screen; onActivityResult compares against it to spot that
     * screen's result.
     */
    int RESCHEDULE_RESULT_CODE = 55;
    /**
     * onSuccess and onError switch these panels; loading is only ever hidden by this class, never
     * shown again.
     */
    LinearLayout loading,ready,empty;

    public MeetingRequest()
    {
        // Required empty public constructor
    }

    /**
     * Must run before any request is sent, because onSuccess, onError and onClick all use the
     * fields it sets.
     */
    private void intialise(View v)
    {
        al_meeting_request = new ArrayList<>();
        rv_meeting_request = (RecyclerView) v.findViewById(R.id.recyclerview_meeting_request);
        // Passing this fragment as the listener routes the accept, reject and reschedule buttons
        // of every row to onClick below.
        meetingRequestAdapter = new MeetingRequestAdapter(al_meeting_request, getContext(),this);
        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(getActivity());
        rv_meeting_request.setLayoutManager(layoutManager2);
        rv_meeting_request.setItemAnimator(new DefaultItemAnimator());
        rv_meeting_request.setAdapter(meetingRequestAdapter);

        loading = (LinearLayout)v.findViewById(R.id.meeting_request_loading);
        ready = (LinearLayout)v.findViewById(R.id.meeting_request_ready);
        empty = (LinearLayout)v.findViewById(R.id.meeting_request_empty);
        prefManager = new PrefManager(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_meeting_request, container, false);
        intialise(v);
        // The fetch starts as soon as the views exist, so intialise has to come first or the reply
        // would find null panels.
        pendingMeetingRequest(prefManager.getString(PrefConstants.USERID,""));
        return v;
    }

    public void pendingMeetingRequest(String userId)
    {
        // 2013 is the id that comes back in onSuccess and onError; only this id is handled there.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2013,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.pendingMeetingRequest(userId);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/pending_meetings/?",reqParam);
    }


    public void acceptMeetingRequest(String userId,String friendId)
    {
        // Id 2010 is not checked by the callbacks, so the accept reply changes nothing on screen;
        // the list update comes from the refresh that onClick sends next.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2010,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.acceptMeeting(userId,friendId);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/accept_meeting/?",reqParam);
    }

    public void rejectMeetingRequest(String userId,String friendId)
    {
        // Id 2011 is likewise ignored by the callbacks; the refresh sent from onClick updates the
        // list.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2011,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.rejectMeeting(userId,friendId);
        networkRequestManager.sendRequest("https://api.example/dev/api/bio/reject_meeting/?",reqParam);
    }

    /**
     * Nothing happens when a request goes out.
     */
    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) throws JSONException {
        // Replies to accept and reject carry other ids and fall through without any effect.
        if(apiId == 2013)
        {
            try
            {
                // Prefixing "" turns a null response into the text "null", which is not a JSON
                // object, so a JSONException is thrown and caught below.
                JSONObject jsonObject = new JSONObject(""+responseString);
                // If there is no "data" key, the list and the panels stay as they were.
                if(jsonObject.has("data"))
                {
                    // Clearing first drops rows already accepted or rejected; if an item lacks one
                    // of the keys read below, a JSONException ends the loop before the adapter is
                    // notified.
                    al_meeting_request.clear();
                    JSONArray resultArray = jsonObject.getJSONArray("data");
                    // On an empty array the ready panel is hidden and the empty panel is shown, so
                    // rows the adapter may still hold from an earlier fetch are never drawn.
                    if(resultArray.length() > 0)
                    {
                        for (int i = 0; i < resultArray.length(); i++)
                        {
                            JSONObject item = (JSONObject) resultArray.get(i);
                            // The server's user_id becomes friendId, which accept and reject later
                            // send as the second argument.
                            String friendId = item.getString("user_id");
                            String meetingId = item.getString("meeting_id");
                            String fname = item.getString("first_name");
                            String lname = item.getString("last_name");
                            String photoUrl = item.getString("photo");
                            String meetingDate = item.getString("meeting_date");
                            String message = item.getString("message");
                            String fbId = item.getString("fbid");
                            MeetingRequestDatas ob = new MeetingRequestDatas(friendId,fname,lname,photoUrl,meetingDate,
                                    message,fbId,meetingId);
                            al_meeting_request.add(ob);
                        }
                        // The adapter is notified once, after the whole list has been rebuilt.
                        meetingRequestAdapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);
                        ready.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    else {
                        loading.setVisibility(View.GONE);
                        ready.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int apiId, String error) {
        // If the list request fails, the ready panel is shown with whatever the list already
        // holds, which is nothing on the first load, and the empty panel is left as it was.
        if(apiId == 2013)
        {
            loading.setVisibility(View.GONE);
            ready.setVisibility(View.VISIBLE);
            Toast.makeText(loading.getContext(), "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view)
    {
        // The adapter stores the row position under a key equal to the button's own id; a view
        // without that tag yields null, and unboxing it throws a NullPointerException.
        int position = (Integer) view.getTag(view.getId());
        MeetingRequestDatas meetingRequestDatas = al_meeting_request.get(position);

        if(view.getId() == R.id.notification_request_meeting_accept)
        {
            acceptMeetingRequest(prefManager.getString(PrefConstants.USERID,""),meetingRequestDatas.getFriendId());
            // The refresh is sent straight after the accept request, without waiting for its
            // reply.
            pendingMeetingRequest(prefManager.getString(PrefConstants.USERID,""));
        }
        else if(view.getId() == R.id.notification_request_meeting_reject)
        {
            rejectMeetingRequest(prefManager.getString(PrefConstants.USERID,""),meetingRequestDatas.getFriendId());
            pendingMeetingRequest(prefManager.getString(PrefConstants.USERID,""));
        }
        else if(view.getId() == R.id.notification_request_meeting_reschedule)
        {
            Intent in = new Intent(getActivity(), SetMeeting.class);
            in.putExtra("friend_id",meetingRequestDatas.getFriendId());
            in.putExtra("meeting_id",meetingRequestDatas.getMeetingId());
            // All four stored schedule settings must be numeric strings, otherwise Long.valueOf
            // throws a NumberFormatException before SetMeeting opens.
            Long timeToStart = Long.valueOf(prefManager.getString(PrefConstants.DATE_TO_START, ""));
            Long timeToEnd = Long.valueOf(prefManager.getString(PrefConstants.DATE_TO_END, ""));
            Long startTimeHour = Long.valueOf(prefManager.getString(PrefConstants.START_HOUR, ""));
            Long endTimeHour = Long.valueOf(prefManager.getString(PrefConstants.END_HOUR, ""));
            in.putExtra("time_to_start",timeToStart);
            in.putExtra("time_to_end",timeToEnd);
            in.putExtra("start_time_hour",startTimeHour);
            in.putExtra("end_time_hour",endTimeHour);
            startActivityForResult(in,RESCHEDULE_RESULT_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from SetMeeting refreshes the list; cancelling that screen leaves the
        // list unchanged.
        if(requestCode == RESCHEDULE_RESULT_CODE && resultCode == Activity.RESULT_OK)
        {
            pendingMeetingRequest(prefManager.getString(PrefConstants.USERID,""));
            Toast.makeText(getActivity(),"meeting deleted",Toast.LENGTH_SHORT).show();
        }
    }
}
