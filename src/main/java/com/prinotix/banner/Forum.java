/*
 * Sends the text typed into one field to the server as a "chat" message for the event whose id
 * comes from the fragment arguments. The request goes through NetworkRequestManager, which reports
 * back through the HttpConnectionCallBack methods, tagged with the request id 8006. onReqSend
 * shows a progress dialog, and onSuccess or onError dismisses it and shows a toast.
 */
package com.prinotix.banner;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.HashMap;

public class Forum extends Fragment implements View.OnClickListener, HttpConnectionCallBack {


    PrefManager prefManager;
    Button submit;
    Bundle responseBundle;
    EditText subject;
    ProgressDialog progressDialog;

    private void initialise(View v) {

        responseBundle = getArguments();

        submit = (Button) v.findViewById(R.id.forum_submit);
        subject = (EditText) v.findViewById(R.id.forum_subject);

        prefManager = new PrefManager(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_forum, container, false);
        initialise(v);
        submit.setOnClickListener(this);
        return v;

    }


    private void sendOrgMessage(String userId, String eventId, String messageType, String messageContent) {

        // The number 8006 is the id the callbacks check; they ignore calls carrying any other id.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(8006, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.sendOrgMessage(userId, eventId, messageType, messageContent);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/sendorgmessage?", reqParam);

    }

    @Override
    public void onClick(View v) {

        if (v == submit) {

            // Whitespace-only text is rejected, but the text is sent untrimmed when it passes.
            if (subject.getText().toString().trim().length() > 0) {
                sendOrgMessage(prefManager.getString(PrefConstants.USERID, ""),
                        responseBundle.getString("event_id"), "chat", subject.getText().toString());
            } else {

                Toast.makeText(getActivity(), "Please type some thing..", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onReqSend(int ApiId) {

        if (ApiId == 8006) {

            // A new dialog is created for each request. onSuccess and onError dismiss it, so they
            // rely on onReqSend having run first for the same id.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Sending...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

    }

    @Override
    public void onSuccess(int ApiId, String response) {

        if (ApiId == 8006) {

            progressDialog.dismiss();

            // The field is cleared only on success, so after an error the typed text stays for
            // another try.
            subject.setText("");

            // The user may have cancelled the dialog and left the screen meanwhile.
            if (isAdded())
                Toast.makeText(getContext(), "Message sent Successfully !", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(int ApiId, String error) {

        if (ApiId == 8006) {

            progressDialog.dismiss();

            if (isAdded())
                Toast.makeText(getContext(), "Error ! Please try after sometime", Toast.LENGTH_SHORT).show();
        }

    }
}
