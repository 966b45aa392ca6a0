/*
 * Lets the user edit a short bio text in a dialog and send it to a server. onCreateDialog inflates
 * the layout, and updateViews fills the field with the bio saved in preferences. A watcher shows
 * how many characters are left, and the update button calls updateBio, which sends the user id and
 * text through NetworkRequestManager with request id 1002. When onSuccess receives that id, it
 * shows a toast, stores the new bio in preferences and closes the dialog.
 */
package com.prinotix.viewpager;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class BioEditDialog extends DialogFragment implements View.OnClickListener , HttpConnectionCallBack{

    PrefManager mprefManager;
    Dialog d;

    LinearLayout cancel_btn,update_btn;
    EditText status_et;
    TextView char_left;

    /**
     * Used only to compute the counter, and input is not limited in the code here; 85 characters
     * would show -5.
     */
    int TOTAL_CHAR = 80;

    private void updateViews(View v) {
        mprefManager = new PrefManager(getActivity());

        cancel_btn = (LinearLayout) v.findViewById(R.id.bio_cancel_btn);
        update_btn = (LinearLayout) v.findViewById(R.id.bio_update_btn);
        status_et = (EditText) v.findViewById(R.id.bio_status_et);
        char_left = (TextView) v.findViewById(R.id.bio_char_left);
        // This text is set before the watcher is attached, so the counter does not update for it
        // and keeps the layout's own text until the first edit.
        status_et.setText(mprefManager.getString(PrefConstants.BIO,""));
        // Puts the cursor after the loaded text so that typing appends to it.
        status_et.setSelection(status_et.length());

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d = null;
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_bio_edit_dialog, null);

        updateViews(v);

        cancel_btn.setOnClickListener(this);
        update_btn.setOnClickListener(this);


        status_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the field's current length, so typing 30 characters shows 50.
                int total_left = TOTAL_CHAR - status_et.length();
                char_left.setText(""+total_left);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // set custom view
        ab.setView(v);


        d = ab.create();

        return d;
    }


    @Override
    public void onClick(View v) {

        // Buttons are matched by object identity with the views found in updateViews.
        if(v == cancel_btn){
            dismiss();
        }else if(v == update_btn){

            // The user id comes from preferences and is an empty string when none is stored.
            updateBio(mprefManager.getString(PrefConstants.USERID,""),status_et.getText().toString());
        }

    }


    private void updateBio(String userID, String bio) {
        // The id 1002 is passed back to the callbacks, and onSuccess acts only on that value.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1002,this);
        NetworkRequestParam networkRequestParam = new  NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.updateBio(userID,bio);
        networkRequestManager.sendRequest("https://app.example/dev/api/userbio/update_user?",reqParam);
    }

    /**
     * Nothing is shown while the request is pending.
     */
    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {


        if(apiId == 1002){

            // The dialog may be closed before the answer arrives, so the toast takes the field's
            // context and only a dialog still shown is dismissed.
            Toast.makeText(status_et.getContext(),"Bio Updated",Toast.LENGTH_SHORT).show();
            // The saved value is read from the field when the reply arrives, not taken from the
            // text that was sent.
            mprefManager.setString(PrefConstants.BIO,status_et.getText().toString());
            if (isAdded())
                dismiss();

        }

    }

    /**
     * Errors are ignored, so the dialog stays open with no message, and the user can press update
     * again.
     */
    @Override
    public void onError(int apiId, String error) {

    }
}
