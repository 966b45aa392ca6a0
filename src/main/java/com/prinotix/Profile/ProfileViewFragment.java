/*
 * Shows one user's profile in a dialog, built from a single request that runs while the dialog is
 * being created. The caller must supply a "userid" argument. onReqSend shows the spinner.
 * onSuccess parses the reply into the string fields and then fills the name, tag, social link and
 * photo views from them. A reply with no profile, or a failed request, closes the dialog after
 * telling the user. Both callbacks check isAdded first, so a reply that arrives after the dialog
 * has closed changes nothing.
 */
package com.prinotix.Profile;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileViewFragment extends DialogFragment implements HttpConnectionCallBack,View.OnClickListener {

    Dialog d;

    /**
     * All these are filled together by getUserDetails and are null until a reply has been parsed;
     * the set* methods read them afterwards.
     */
    String user_id,sName,sCompany,sPhotoURL,sFbId,sLinkedinUrl,sBusinessTags,sDesignation;

    List<String> businessTagList;

    CircularImageView propic;
    ImageView fb_btn,linkedin_btn;
    TextView sNameText,sDesignationText,sCompanyText;
    TextView tagtext1,tagtext2,tagtext3,tagtext4,tagtext5;
    LinearLayout tag1,tag2,tag3,tag4,tag5,bFullTag;

    LinearLayout progressStart,progressFinish,backbtn;

    /**
     * Must run before the request is sent, because onReqSend and onSuccess use these view fields.
     */
    public void updateViews(View v){

        progressStart=(LinearLayout)v.findViewById(R.id.single_profile_loading);
        progressFinish=(LinearLayout)v.findViewById(R.id.single_profile_loading_finish);
        backbtn=(LinearLayout)v.findViewById(R.id.single_profile_slider_backbtn);

        businessTagList=new ArrayList<>();
        tag1=(LinearLayout)v.findViewById(R.id.sbtag_layout_1) ;
        tag2=(LinearLayout)v.findViewById(R.id.sbtag_layout_2);
        tag3=(LinearLayout)v.findViewById(R.id.sbtag_layout_3);
        tag4=(LinearLayout)v.findViewById(R.id.sbtag_layout_4);
        tag5=(LinearLayout)v.findViewById(R.id.sbtag_layout_5) ;
        bFullTag=(LinearLayout)v.findViewById(R.id.sbusinessTag_layout) ;

        tagtext1= (TextView)v.findViewById(R.id.stagtext1);
        tagtext2= (TextView)v.findViewById(R.id.stagtext2);
        tagtext3= (TextView)v.findViewById(R.id.stagtext3);
        tagtext4= (TextView)v.findViewById(R.id.stagtext4);
        tagtext5= (TextView)v.findViewById(R.id.stagtext5);

        fb_btn=(ImageView)v.findViewById(R.id.single_profile_slider_fb);
        linkedin_btn=(ImageView)v.findViewById(R.id.single_profile_slider_linkedin);

        sNameText=(TextView)v.findViewById(R.id.single_profile_name);
        sDesignationText=(TextView)v.findViewById(R.id.single_profile_slider_designation);
        sCompanyText=(TextView)v.findViewById(R.id.single_profile_slider_company);

        propic=(CircularImageView) v.findViewById(R.id.single_profileslider_imageview);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Building the dialog with AlertDialog.Builder around the inflated layout lets
        // DialogFragment own its lifecycle and dismissal.
        d = null;

        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());

        View v = getActivity().getLayoutInflater().inflate(R.layout.single_profile_view, null);

        updateViews(v);


        getArguments();
        // Reads the id placed by the caller; without arguments getArguments() returns null and
        // this line throws.
        user_id = getArguments().getString("userid");
        // Sent before the dialog exists; the spinner and the later view updates all go through the
        // fields set by updateViews above.
        getUserbyuserid(user_id);
        backbtn.setOnClickListener(this);


        ab.setView(v);
        d = ab.create();

        return d;
    }


    private void getUserbyuserid(String userid) {
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1009,this);
        NetworkRequestParam networkRequestParam= new NetworkRequestParam();
        HashMap<String,String> reqParam = networkRequestParam.getuserbyUserId(userid);
        networkRequestManager.sendRequest("https://backend.example/dev/api/userbio/get_userinfo?",reqParam);
    }

    @Override
    public void onReqSend(int apiId) {

        // Shows the spinner panel and hides the content until onSuccess swaps them back.
        progressStart.setVisibility(View.VISIBLE);
        progressFinish.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(int apiId, String responseString)
    {
        // A dialog closed before the reply has no activity left to show it in.
        if(apiId==1009 && isAdded())
        {
            getUserDetails(responseString);
            // Left null when the reply has no profile to show: getUserDetails has told the user.
            if (sBusinessTags == null) {
                dismissAllowingStateLoss();
                return;
            }
            sNameText.setText(sName);
            sDesignationText.setText(sDesignation);
            sCompanyText.setText(sCompany);
            // These three calls assume every field is non-null, which holds here because all were
            // read before sBusinessTags.
            setBusinessTagLists();
            setSocialProfileViews();
            setProfilePhoto();
            progressStart.setVisibility(View.GONE);
            progressFinish.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onError(int apiId, String error) {
        if (apiId == 1009 && isAdded()) {
            // Dismissing with state loss allowed avoids an exception if the reply arrives after
            // the activity has saved its state.
            Toast.makeText(getActivity(), "Error Login", Toast.LENGTH_SHORT).show();
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fills the profile fields from the "data" object; each failure path only shows a toast and
     * leaves later fields unset, and onSuccess detects that.
     */
    public void getUserDetails(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.has("data")) {

                JSONObject k = jsonObject.getJSONObject("data");
                sName=k.getString("displayname");
                sDesignation=k.getString("business_designation");
                sCompany=k.getString("business_company");
                sPhotoURL=k.getString("photo");
                sFbId=k.getString("fbid");
                sLinkedinUrl=k.getString("linkedin_url");
                sBusinessTags=k.getString("business_tags");
            }
            else {
                Toast.makeText(getActivity(), "Error Login", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error Login", Toast.LENGTH_SHORT).show();
        }
    }


    public void setBusinessTagLists(){
        // String.split drops trailing empty strings, so "a,b," gives two tags, and items are not
        // trimmed, so "a, b" keeps a leading space on "b".
        businessTagList= Arrays.asList(sBusinessTags.split(","));
        if(businessTagList.size()==0){
            bFullTag.setVisibility(View.GONE);
        }

        else if(businessTagList.size()==1){
            tagtext1.setText(businessTagList.get(0));
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
            tag4.setVisibility(View.GONE);
            tag5.setVisibility(View.GONE);
        }
        else if(businessTagList.size()==2){
            tagtext1.setText(businessTagList.get(0));
            tagtext2.setText(businessTagList.get(1));
            tag3.setVisibility(View.GONE);
            tag4.setVisibility(View.GONE);
            tag5.setVisibility(View.GONE);
        }
        else if(businessTagList.size()==3) {
            tagtext1.setText(businessTagList.get(0));
            tagtext2.setText(businessTagList.get(1));
            tagtext3.setText(businessTagList.get(2));
            tag4.setVisibility(View.GONE);
            tag5.setVisibility(View.GONE);

        }
        else if(businessTagList.size()==4) {
            tagtext1.setText(businessTagList.get(0));
            tagtext2.setText(businessTagList.get(1));
            tagtext3.setText(businessTagList.get(2));
            tagtext4.setText(businessTagList.get(3));
            tag5.setVisibility(View.GONE);
        }

        else if(businessTagList.size()==5) {
            tagtext1.setText(businessTagList.get(0));
            tagtext2.setText(businessTagList.get(1));
            tagtext3.setText(businessTagList.get(2));
            tagtext4.setText(businessTagList.get(3));
            tagtext5.setText(businessTagList.get(4));
            bFullTag.setVisibility(View.VISIBLE);
        }

    }

    public void setSocialProfileViews(){
        // A listener is attached only when the id is non-empty and not the text "null"; otherwise
        // the button stays without a click action and is drawn at half opacity.
        if (!sFbId.equals("") && !sFbId.equals(null) && !sFbId.equals("null")) {
            fb_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The profile address is formed by appending the stored id to the site's base
                    // address.
                    i.setData(Uri.parse("https://www.fb.com/" + sFbId));
                    startActivity(i);
                }
            });
        } else {
            Log.d("PROFLINKLD",""+sFbId);
            fb_btn.setAlpha(0.5f);
        }

        if (!sLinkedinUrl.equals("") && !sLinkedinUrl.equals(null) && !sLinkedinUrl.equals("null")) {
            linkedin_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri linkedinUri = Uri.parse("" + sLinkedinUrl);
                    if (isWebUrl(linkedinUri)) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.setData(linkedinUri);
                        startActivity(i);
                    }
                }
            });
        } else {
            Log.d("PROFLINKLD",""+sLinkedinUrl);
            linkedin_btn.setAlpha(0.5f);
        }
    }

    private boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return scheme != null
                && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    public void setProfilePhoto(){

        if (!sPhotoURL.equals("") && !sPhotoURL.equals(null) && !sPhotoURL.equals("null")) {
            // Both loads resize to 250 by 250 and fall back to the default user picture while
            // loading or on error.
            Picasso.with(getActivity())
                    .load(sPhotoURL)
                    .resize(250,250)
                    .placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic)
                    .into(propic);
        }

        // A Facebook picture, when available, replaces the uploaded photo
        if (!sFbId.equals("") && !sFbId.equals(null) && !sFbId.equals("null")) {
            String fbphotoUrl = "https://graph.facebook.com/" + sFbId + "/picture?type=large";
            Picasso.with(getActivity())
                    .load(fbphotoUrl)
                    .resize(250,250)
                    .placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic)
                    .into(propic);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, in onCreateDialog.
        if(v==backbtn)
        {
            dismiss();
        }
    }
}
