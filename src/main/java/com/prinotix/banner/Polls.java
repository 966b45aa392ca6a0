/*
 * Loads the event's polls over HTTP, parses the JSON reply into PollDatas with nested
 * PollAnswerDatas, and shows them through PollsQuestionAdapter. The adapter gets this fragment as
 * both click and poll-selected listener. A tap on a row with the poll layout id sends a vote built
 * from the ids in the row's Bundle tag, plus the stored user id and display name. Both requests
 * share one callback set and are told apart by request code. A successful vote triggers a fresh
 * load instead of changing the list locally.
 */
package com.prinotix.banner;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;
import com.prinotix.views.PollsQuestionAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The event's polls: each question expands to its answers, and tapping an answer votes for it.
 * The list is reloaded after every vote.
 */
public class Polls extends Fragment implements View.OnClickListener, OnPollSelectedListener, HttpConnectionCallBack {

    /**
     * Request ids given to NetworkRequestManager and handed back to onReqSend, onSuccess and
     * onError, so one callback can tell the two calls apart.
     */
    private static final int GET_POLLS = 8008, DO_VOTE = 8009;

    RecyclerView rv;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    ArrayList<PollDatas> pollList;
    PollsQuestionAdapter pollsQuestionAdapter;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    String EVENT_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_polls, container, false);
        prefManager = new PrefManager(getContext());
        // Prefixing "" turns the event id into the text the request parameters take.
        EVENT_ID = "" + ((GetSingleEventNew) getArguments().getSerializable("tabListResponseBundle")).getMessage().getId();
        pollList = new ArrayList<>();
        rv = (RecyclerView) v.findViewById(R.id.polls_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pollsQuestionAdapter = new PollsQuestionAdapter(getContext(), pollList, this, this);
        rv.setAdapter(pollsQuestionAdapter);
        getPolls();
        return v;
    }

    private void getPolls() {
        // The user id comes from preferences, with an empty string passed as the default.
        new NetworkRequestManager(GET_POLLS, this).sendRequest("https://api.example/dev/api/userbio/get_polls?",
                new NetworkRequestParam().getAllPolls(EVENT_ID, prefManager.getString(PrefConstants.USERID, "")));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poll_layout) {
            // The row's tag must be a Bundle holding "pollId" and "answerId" for this cast and
            // these lookups.
            Bundle b = (Bundle) v.getTag();
            new NetworkRequestManager(DO_VOTE, this).sendRequest("https://api.example/dev/api/userbio/do_vote?",
                    new NetworkRequestParam().doVote(b.getString("pollId"), b.getString("answerId"),
                            prefManager.getString(PrefConstants.USERID, ""), prefManager.getString(PrefConstants.DISPLAYNAME, "")));
        }
    }

    @Override
    public void onPollSelected() {
    }

    @Override
    public void onReqSend(int apiId) {
        // A new progress dialog is made for each request and dismissed in onSuccess or onError.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(apiId == DO_VOTE ? "Voting..." : "Loading...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(int apiId, String response) throws JSONException {
        progressDialog.dismiss();
        if (apiId == DO_VOTE) {
            getPolls();
            return;
        }
        // Clearing first makes a reload replace the shown polls instead of adding to them.
        pollList.clear();
        JSONObject jsonObject = new JSONObject(response);
        JSONArray polls = jsonObject.getJSONArray("data");
        // Every key read below must be present, because getString throws JSONException on a
        // missing key and that exception propagates out of onSuccess.
        for (int i = 0; i < polls.length(); i++) {
            JSONObject p = polls.getJSONObject(i);
            ArrayList<PollAnswerDatas> answers = new ArrayList<>();
            JSONArray a = p.getJSONArray("answers");
            for (int j = 0; j < a.length(); j++) {
                JSONObject ans = a.getJSONObject(j);
                answers.add(new PollAnswerDatas(ans.getString("answer_id"), ans.getString("answer"), ans.getString("votes"),
                        p.getString("poll_id"), p.getString("my_answer_status"), p.getString("my_answer_id"),
                        p.getString("my_answer"), ans.getString("percentage")));
            }
            pollList.add(new PollDatas(p.getString("poll_id"), p.getString("poll_question"), p.getString("poll_totalvoters"),
                    p.getString("poll_active"), p.getString("poll_expiry"), answers, p.getString("my_answer_status"),
                    p.getString("my_answer_id"), p.getString("my_answer"), p.getString("poll_status"), p.getString("poll_time_status")));
        }
        // A full refresh, since the whole list may have changed.
        pollsQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int apiId, String error) {
        progressDialog.dismiss();
        // The error text from the request manager is shown as it arrives.
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }
}
