/*
 * Shows the signed-in user's scheduled meetings in a list and lets the user delete one or open the
 * other person's profile. Building the view fetches the list once, using the user id from
 * preferences. Replies arrive through the request callbacks, told apart by request id, and fill a
 * shared list that the adapter displays. A confirmed delete sends a delete request, and its
 * success fetches the whole list again, so the list always shows what the server last returned.
 * The loading, ready and empty panels switch according to the outcome of each fetch.
 */
package com.prinotix.Profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySchedules extends Fragment implements HttpConnectionCallBack,View.OnClickListener {
    /**
     * The adapter is built over myscheduleList itself, so every change to that list must be
     * followed by notifyDataSetChanged for the rows to update.
     */
    RecyclerView rv_myschedule;
    MyScheduleAdapter myScheduleAdapter;
    ArrayList<MeetingDatas> myscheduleList;
    PrefManager prefManager;

    LinearLayout loading,ready,empty;

    private void initialise(View v){
        myscheduleList=new ArrayList<>();
        rv_myschedule = (RecyclerView)v.findViewById(R.id.meeting_recyclerview);
        // Passing this fragment as the click listener routes row taps to onClick below, which
        // finds the row through the position stored in the view's tag.
        myScheduleAdapter = new MyScheduleAdapter(myscheduleList,getContext(),this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        rv_myschedule.setLayoutManager(layoutManager2);
        rv_myschedule.setItemAnimator(new DefaultItemAnimator());
        rv_myschedule.setAdapter(myScheduleAdapter);

        loading=(LinearLayout)v.findViewById(R.id.schedule_loading);
        ready=(LinearLayout)v.findViewById(R.id.schedule_ready);
        empty=(LinearLayout)v.findViewById(R.id.schedule_empty);


        prefManager=new PrefManager(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_schedules, container, false);
        initialise(v);
        // An empty user id is sent as is when none is stored; the reply then goes to onSuccess or
        // onError with id 2014.
        getAllMeetingsAPI(prefManager.getString(PrefConstants.USERID,""));
        return v;
    }

    /**
     * Request id 2014 marks this call so onSuccess and onError can tell the meeting list apart
     * from a delete reply.
     */
    public void getAllMeetingsAPI(String userId) {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2014, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.getAllMeeting(userId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/myall_meetings/?", reqParam);
    }

    /**
     * Uses request id 2015; on success the list is fetched again instead of removing the row
     * locally.
     */
    public void deleteMeeting(String meetingId) {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2015, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.deleteMeeting(meetingId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/delete_meeting/?", reqParam);
    }


    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) throws JSONException {
        // Without a "data" key nothing changes, so the old rows and the current panel stay on
        // screen.
        if(apiId==2014) {
            try {
                JSONObject jsonObject = new JSONObject(""+responseString);
                if (jsonObject.has("data")) {
                    // Clearing before parsing makes a refetch after a delete replace the old rows
                    // instead of adding to them.
                    myscheduleList.clear();
                    myScheduleAdapter.notifyDataSetChanged();
                    JSONArray resultArray = jsonObject.getJSONArray("data");
                    if (resultArray.length() > 0) {
                        // Every field is read with getString, so a row missing any key throws:
                        // rows added before it stay in the list and the panels keep their current
                        // state.
                        for(int i=0;i<resultArray.length();i++) {
                            JSONObject k = (JSONObject) resultArray.get(i);
                            String meetingId=k.getString("meeting_id");
                            String friendId=k.getString("user_id");
                            String fname=k.getString("first_name");
                            String lname=k.getString("last_name");
                            String photoUrl=k.getString("photo");
                            String fbId=k.getString("fbid");
                            String message=k.getString("message");
                            String date=k.getString("meeting_date");

                             MeetingDatas ob=
                                     new MeetingDatas(friendId,meetingId,fname+" "+lname,
                                             message,date,photoUrl,fbId);
                             myscheduleList.add(ob);
                            myScheduleAdapter.notifyDataSetChanged();

                        }
                        loading.setVisibility(View.GONE);
                        ready.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    else
                    {
                        loading.setVisibility(View.GONE);
                        ready.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(apiId==2015){
            // Reload the list after a meeting was deleted
            getAllMeetingsAPI(prefManager.getString(PrefConstants.USERID,""));

        }
    }

    @Override
    public void onError(int apiId, String error) {
        // Only list-fetch failures are reported; a failed delete (id 2015) produces no message and
        // leaves the list as it is.
        if(apiId==2014) {
            loading.setVisibility(View.GONE);
            ready.setVisibility(View.VISIBLE);
            Toast.makeText(loading.getContext(), "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Expects the tag stored under the view's own id to hold the row position as an Integer;
        // any other value makes the cast throw.
        int position=(int)view.getTag(view.getId());
        MeetingDatas meetingDatas=myscheduleList.get(position);
        if (view.getId()==R.id.meeting_deletemeeting){
            // The delete request is sent only when the user confirms in the dialog.
            AlertDialog diaBox = AskOption(meetingDatas.getMeeting_id());
            diaBox.show();
        }
        else if(view.getId()==R.id.meeting_row_photo){
            ProfileViewFragment frag = new ProfileViewFragment();
            Bundle bundle = new Bundle();
            // The profile dialog reads this "userid" argument in its onCreateDialog to fetch that
            // person's details.
            bundle.putString("userid", meetingDatas.getUser_id());
            frag.setArguments(bundle);
            frag.setCancelable(true);
            frag.show(getActivity().getSupportFragmentManager(), "f");
        }
    }

    /**
     * The meeting id is captured as final so the positive-button listener can pass it to
     * deleteMeeting when the button is pressed later.
     */
    private AlertDialog AskOption(final String meetingId){
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                .setTitle("Delete")
                .setMessage("Do you want to Delete this Meeting?")
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMeeting(meetingId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;
    }

}
