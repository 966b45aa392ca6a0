/*
 * Shows a dialog for editing the user's company and designation, prefilled from preferences. Save
 * sends both values with the stored user id to the update_user endpoint. Only when onSuccess
 * arrives are the preferences written and the designation label on HomePage updated, after which
 * the dialog dismisses itself. On error the dialog stays open so the user can try again.
 */
package com.prinotix.ProfileEdit;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.HomePage;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;

import java.util.HashMap;

public class ProfileBasicDialog extends DialogFragment implements View.OnClickListener, HttpConnectionCallBack {

    Dialog dialog;

    LinearLayout save_btn;
    EditText company_tv, desig_tv;

    /**
     * Created in initialise, so onCreateDialog must call initialise before setTextBox, and before
     * any save click uses it.
     */
    PrefManager mprefManager;

    private void initialise(View v){
        mprefManager = new PrefManager(getActivity());

        company_tv = (EditText)v.findViewById(R.id.profile_basic_dialog_company_tv);
        desig_tv = (EditText)v.findViewById(R.id.profile_basic_dialog_desig_tv);

        save_btn = (LinearLayout) v.findViewById(R.id.profile_basic_dialog_btn);
    }

    /**
     * Empty strings and the literal text "null" are skipped, leaving the field as the layout
     * defines it.
     */
    private void setTextBox(){
        String TCompany = mprefManager.getString(PrefConstants.COMPANY,"");
        String TDesig = mprefManager.getString(PrefConstants.DESIGNATION,"");

        if(!TCompany.equals("") && !TCompany.equals(null) && !TCompany.equals("null"))
            company_tv.setText(TCompany);

        if(!TDesig.equals("") && !TDesig.equals(null) && !TDesig.equals("null"))
            desig_tv.setText(TDesig);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = null;

        AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());

        // Inflated with no parent because the builder attaches the view through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_profile_basic_dialog, null);

        initialise(v);

        setTextBox();

        // The fragment itself is the listener; onClick acts only when the clicked view is
        // save_btn.
        save_btn.setOnClickListener(this);

        ab.setView(v);
        dialog = ab.create();

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if(v == save_btn){
            String company_name,desig_name;

            company_name = ""+company_tv.getText().toString();
            desig_name = ""+desig_tv.getText().toString();

            // Both fields must be non-empty; whitespace counts as filled because nothing is
            // trimmed.
            if(!company_name.equals("") && !desig_name.equals("") ) {
                // Update Data Here; the prefs and the drawer change in onSuccess
                updateUser(mprefManager.getString(PrefConstants.USERID,""),company_name,desig_name);
            }
            else
                Toast.makeText(getContext(),"Fill All Fields",Toast.LENGTH_SHORT).show();
        }
    }

    private void updateUser(String userID, String company, String desig) {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1002,this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.updateProfile_CompanyDesignation(userID,company,desig);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/update_user?",reqParam);
    }

    @Override
    public void onReqSend(int apiId) {

    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        // The fields are read again when the response arrives, so the stored values are whatever
        // the boxes hold at that moment. The response text is not inspected, so any success
        // callback counts as saved.
        String company_name = ""+company_tv.getText().toString();
        String desig_name = ""+desig_tv.getText().toString();
        mprefManager.setString(PrefConstants.COMPANY, company_name);
        mprefManager.setString(PrefConstants.DESIGNATION, desig_name);

        // Writes straight to the static dUserDesig view on HomePage rather than reloading that
        // screen.
        HomePage.dUserDesig.setText(desig_name);

        Toast.makeText(dialog.getContext(),"Profile Updated !",Toast.LENGTH_SHORT).show();
        // The state-loss variant lets the dismissal go through even if the response arrives after
        // the host activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onError(int apiId, String error) {
        // Nothing is stored, so pressing save again repeats the whole request.
        Toast.makeText(dialog.getContext(),"Something went wrong, Please try again later",Toast.LENGTH_SHORT).show();
    }
}
