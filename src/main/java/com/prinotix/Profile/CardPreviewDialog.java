/*
 * Shows the signed-in user's own business card in a dialog, filled from values saved in
 * PrefManager. When the send button is pressed, it posts a save-card request that links that user
 * to the friend id passed in the arguments. onCreateDialog inflates the layout and calls
 * initialise, which binds the views and reads friendId, so the click handler can later call
 * pushCard. NetworkRequestManager reports back through the three callback methods, and each of
 * them acts only on api id 2006, the id pushCard registers. A successful reply closes the dialog,
 * while an error leaves it open.
 */
package com.prinotix.Profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPreviewDialog extends DialogFragment implements View.OnClickListener,HttpConnectionCallBack  {
    TextView fullname,desig,company,phone,email,address;
    LinearLayout ok_btn,cancel_btn;
    Dialog d;
    PrefManager prefManager;
    CircularImageView photoView;
    /**
     * Id of the recipient, read from the "friendId" argument in initialise and sent with the
     * save-card request.
     */
    String friendId;

    private void initialise(View v) {
        prefManager=new PrefManager(getActivity());
        fullname = (TextView) v.findViewById(R.id.bc_send_fullname);
        desig = (TextView) v.findViewById(R.id.bc_send_designation);
        company = (TextView) v.findViewById(R.id.bc_send_company);
        phone = (TextView) v.findViewById(R.id.bc_send_phone);
        email = (TextView) v.findViewById(R.id.bc_send_email);
        address = (TextView) v.findViewById(R.id.bc_send_address);
        ok_btn= (LinearLayout) v.findViewById(R.id.bc_send_send_btn);
        cancel_btn=(LinearLayout) v.findViewById(R.id.bc_send_cancel_btn);
        photoView=(CircularImageView) v.findViewById(R.id.bc_send_image);

        // Joins first and last name with a space, so when both are empty the field shows a single
        // space.
        fullname.setText(prefManager.getString(PrefConstants.FNAME,"")+" "+prefManager.getString(PrefConstants.LNAME,""));
        desig.setText(prefManager.getString(PrefConstants.DESIGNATION,""));
        company.setText(prefManager.getString(PrefConstants.COMPANY,""));
        phone.setText(prefManager.getString(PrefConstants.MOBILE,""));
        email.setText(prefManager.getString(PrefConstants.EMAILID,""));
        address.setText(prefManager.getString(PrefConstants.ADDRESS,""));

        // An empty saved photo URL loads the bundled userpic drawable instead; both paths scale to
        // 100x100 and fall back to userpic on a load error.
        if(prefManager.getString(PrefConstants.PHOTOURL,"").equals("")){
            Picasso.with(getActivity()).load(R.drawable.userpic).resize(100,100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(photoView);
        }
        else{
            Picasso.with(getContext()).load(prefManager.getString(PrefConstants.PHOTOURL,"")).resize(100,100).placeholder(R.drawable.userpic).error(R.drawable.userpic).into(photoView);
        }

        // The fragment must be created with an arguments Bundle, because getArguments() returns
        // null otherwise and this line throws.
        friendId=getArguments().getString("friendId");

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d = null;
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity(),R.style.MyCustomDialogTheme);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_card_preview_dialog, null);
        // initialise must run before the listeners are set, since it is what assigns ok_btn and
        // cancel_btn.
        initialise(v);

        ok_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);

        ab.setView(v);
        d = ab.create();
        return d;
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the exact button views bound in initialise trigger
        // these branches.
        if(v==ok_btn){
            pushCard(prefManager.getString(PrefConstants.USERID,""),friendId);
        }
        else if(v==cancel_btn){
            this.dismiss();
        }
    }



    @Override
    public void onReqSend(int apiId) {
        if(apiId== 2006){
            Toast.makeText(getContext(),"Sending...",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int apiId, String responseString) {
        if(apiId==2006){
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // The server text is taken from "data" first and from "message" only when "data"
                // is absent; a reply with neither key shows no toast.
                if (jsonObject.has("data")) {
                    String message = jsonObject.getString("data");
                    Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
                }
                else if(jsonObject.has("message")){
                    String message=jsonObject.getString("message");
                    Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // Sits outside the try, so the dialog closes after any 2006 success, even when the
            // body is not valid JSON.
            this.dismiss();
        }
    }

    @Override
    public void onError(int apiId, String error) {
        if(apiId== 2006){
            // The dialog is not dismissed here, so the user can press send again or cancel.
            Toast.makeText(getContext(),"Error Sending !",Toast.LENGTH_SHORT).show();
        }
    }

    private void pushCard(String userId, String cardId){
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(2006, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        // The argument order differs from pushCard's: friendId is passed first, as the card id,
        // and the current user id second.
        HashMap<String,String> reqParam = networkRequestParam.saveCard(cardId,userId);
        networkRequestManager.sendRequest("https://backend.example/dev/api/bio/save_card?", reqParam);
    }
}
