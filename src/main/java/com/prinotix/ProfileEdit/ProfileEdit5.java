/*
 * Manages four profile documents (resume, proposal, offers and brochure). For each one it shows
 * whether a path is stored, opens the stored document in a viewer, uploads a newly picked file, or
 * asks the server to remove it. PrefManager holds the shared state. updateDocs reads the four
 * paths into the *_URL fields and redraws each row. Every successful upload or removal writes the
 * preference first and then calls updateDocs. An upload happens in three steps in order: a row's
 * upload button sets fileType and opens a file picker, onActivityResult stores filePath and
 * enables uploadBtn, and uploadBtn then sends the file through the method that fileType selects.
 */
package com.prinotix.ProfileEdit;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.ImageUploader.exception.AppException;
import com.prinotix.ImageUploader.utility.Utility;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.update_user.UpdateUserEntity;
import com.prinotix.utils.PrefManager;

import java.io.File;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Registered as the click listener for every interactive view. onClick tells them apart by
 * comparing the clicked view with these fields by reference.
 */
public class ProfileEdit5 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each of these text views is both the row label that shows a file name and a tap target that
     * opens the stored document.
     */
    TextView uploadResume, uploadProposal, uploadOffers, uploadBrochure;
    /**
     * Set to the tick_ok drawable when the matching document has a stored path, either by
     * updateDocs or by an upload callback.
     */
    ImageView brocureTick, offerTick, proposalTick, resumeTick;
    PrefManager prefManager;
    /**
     * filePath is the local path resolved from the last picked file, and fileType is the tag of
     * the row whose upload button was last tapped. Both start empty, and while fileType is empty a
     * tap on uploadBtn does nothing.
     */
    String filePath, fileType;
    LinearLayout uploadBtnLayout, uploadPreviewLayout;
    /**
     * Uri returned by the picker. The upload methods only log it; filePath supplies the bytes that
     * are sent.
     */
    Uri fileUri;
    /**
     * Tags compared in onClick to route uploadBtn to one of the four upload methods. They only
     * need to differ from each other and from the empty string, because they are never sent to the
     * server.
     */
    String TYPE_RESUME, TYPE_OFFERS, TYPE_BROCHURE, TYPE_PROPOSAL;
    /**
     * Request code passed to startActivityForResult in uploadFile and matched again in
     * onActivityResult.
     */
    private int PICK_DOC_REQUEST = 146;
    /**
     * Copies of the four stored paths, refreshed by updateDocs. An empty string means no document
     * of that kind, and onClick checks for this before opening one.
     */
    String RESUME_URL, OFFERS_URL, PROPOSAL_URL, BROCHURE_URL;
    /**
     * Each row has an upload button that starts a pick, plus a view button and a trash button that
     * are enabled only while a path is stored. backBtn finishes the activity.
     */
    LinearLayout resumeViewBtn, resumeUploadBtn, resumeDeleteBtn, offersViewBtn,
            offersUploadBtn, offersDeleteBtn, brochureViewBtn, brochureUploadBtn,
            brochureDeleteBtn, proposalViewBtn, proposalUploadBtn, proposalDeleteBtn, backBtn;
    /**
     * Sends the picked file. It is dimmed and disabled whenever no new file has been picked since
     * the last tap on a row's upload button.
     */
    Button uploadBtn;
    /**
     * Used only by removeFile. Upload progress is shown instead by swapping uploadBtnLayout for
     * uploadPreviewLayout.
     */
    ProgressDialog progressDialog;

    /**
     * Must run after setContentView, because every findViewById here looks in the layout set
     * there. It must also run before updateDocs, which uses prefManager and all of these views.
     */
    private void initialise(){
        prefManager = new PrefManager(this);
        filePath = "";
        fileType = "";
        fileUri = null;
        TYPE_BROCHURE = "type_brochure";
        TYPE_RESUME = "type_resume";
        TYPE_OFFERS = "type_offers";
        TYPE_PROPOSAL = "type_proposal";
        progressDialog = new ProgressDialog(this);

        uploadResume = (TextView)findViewById(R.id.profile5_upload_resume);
        uploadOffers = (TextView)findViewById(R.id.profile5_upload_offers);
        uploadBrochure = (TextView)findViewById(R.id.profile5_upload_brochure);
        uploadProposal = (TextView)findViewById(R.id.profile5_upload_proposal);

        brocureTick = (ImageView)findViewById(R.id.profile5_brochure_tick);
        offerTick = (ImageView)findViewById(R.id.profile5_offer_tick);
        proposalTick = (ImageView)findViewById(R.id.profile5_proposal_tick);
        resumeTick = (ImageView)findViewById(R.id.profile5_resume_tick);

        uploadBtnLayout = (LinearLayout)findViewById(R.id.profile5_uploadButton_layout);
        uploadPreviewLayout = (LinearLayout)findViewById(R.id.profile5_uploadPreviewLayout);

        backBtn = (LinearLayout)findViewById(R.id.editprofile5_backbtn);
        uploadBtn = (Button) findViewById(R.id.profile5_uploadBtn);

        resumeUploadBtn = (LinearLayout) findViewById(R.id.profile5_resume_upload_btn);
        resumeViewBtn = (LinearLayout) findViewById(R.id.profile5_resume_view_btn);
        resumeDeleteBtn = (LinearLayout) findViewById(R.id.profile5_resume_trash_btn);
        offersUploadBtn = (LinearLayout) findViewById(R.id.profile5_offers_upload_btn);
        offersViewBtn = (LinearLayout) findViewById(R.id.profile5_offers_view_btn);
        offersDeleteBtn = (LinearLayout) findViewById(R.id.profile5_offers_trash_btn);
        brochureUploadBtn = (LinearLayout) findViewById(R.id.profile5_brochure_upload_btn);
        brochureViewBtn = (LinearLayout) findViewById(R.id.profile5_brochure_view_btn);
        brochureDeleteBtn = (LinearLayout) findViewById(R.id.profile5_brochure_trash_btn);
        proposalUploadBtn = (LinearLayout) findViewById(R.id.profile5_proposal_upload_btn);
        proposalViewBtn = (LinearLayout) findViewById(R.id.profile5_proposal_view_btn);
        proposalDeleteBtn = (LinearLayout) findViewById(R.id.profile5_proposal_trash_btn);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_profile_edit5);

        // Order matters here: initialise fills the fields that updateDocs reads, and updateDocs
        // runs before the listeners below are attached.
        initialise();
        // The answer arrives later in onRequestPermissionsResult, and a denial there closes the
        // screen.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        updateDocs();

        // setOnClickListener makes a view clickable again, so an empty row's label still receives
        // taps even though updateDocs turned that off. This is why onClick checks for an empty
        // path before opening anything.
        uploadResume.setOnClickListener(this);
        uploadProposal.setOnClickListener(this);
        uploadOffers.setOnClickListener(this);
        uploadBrochure.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Sends the file at filePath, together with the stored user id, to the resume endpoint. It is
     * reached only after a pick has set filePath and fileUri, because fileUri is dereferenced for
     * the log line.
     */
    private void uploadResumeAPI(){

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        // The File wraps the path resolved in onActivityResult; its contents are read only when
        // OkHttp writes the request body.
        File file = new File(filePath);

        Log.d("filez" , " URI:" + fileUri);
        Log.d("filez" , " FILE:" + file);
        Log.d("filez" , " PATH:" + fileUri.getPath());

        RequestBody skey = RequestBody.create(okhttp3.MediaType.parse("text/plain"),"YOUR_SECRET_KEY");
        // The user id is read from preferences at call time; if none is stored, an empty string is
        // sent.
        RequestBody user_id = RequestBody.create(okhttp3.MediaType.parse("text/plain"),prefManager.getString(PrefConstants.USERID,""));
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("image/*"), file);

        // Swaps the upload button area for the preview area until a callback swaps them back,
        // which keeps uploadBtn out of reach while the call is in flight.
        uploadPreviewLayout.setVisibility(View.VISIBLE);
        uploadBtnLayout.setVisibility(View.GONE);

        Call<UpdateUserEntity> call = apiService.uploadDocsResume(skey,user_id,fileBody);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, retrofit2.Response<UpdateUserEntity> response) {
                // Both callback branches restore the two layouts first, so the screen is never
                // left in the uploading state.
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);
                // A null body covers a non-2xx HTTP status as well as an empty reply, and both
                // show the same message without touching the stored path.
                if (response.body() == null) {
                    Toast.makeText(ProfileEdit5.this,
                            "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
                    return;
                }

                // On success the returned path is stored under USER_RESUME, the rows are redrawn
                // from it, and only its last segment is shown.
                String fname = response.body().getData().getResume();
                Log.d("RETRO SUCCESS", "file: " + fname);
                prefManager.setString(PrefConstants.USER_RESUME,fname);
                updateDocs();

                // Worked example: for a returned path docs/user/cv.pdf the last slash is at index
                // 9, so the label shows cv.pdf. A path with no slash gives -1 + 1 = 0 and shows
                // the whole string.
                uploadResume.setText(fname.substring(fname.lastIndexOf("/") + 1));
                // Repeats what updateDocs has just done for a non-empty path.
                uploadResume.setTextColor(Color.parseColor("#000000"));
                resumeTick.setImageResource(R.drawable.tick_ok);
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                // Covers transport errors such as no connection or a reply that cannot be parsed.
                // The stored path and fileType stay as they were, so tapping uploadBtn again
                // retries with the same file.
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);

                Log.d("RETRO ERROR" , "" + t.getMessage());
                Toast.makeText(ProfileEdit5.this ,
                        "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Follows the same flow as uploadResumeAPI, but uses the brochure endpoint, reads getBrochure
     * from the reply and stores the result under USER_BROCHURE.
     */
    private void uploadBrochureAPI(){

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        File file = new File(filePath);

        Log.d("filez" , " URI:" + fileUri);
        Log.d("filez" , " FILE:" + file);
        Log.d("filez" , " PATH:" + fileUri.getPath());

        RequestBody skey = RequestBody.create(okhttp3.MediaType.parse("text/plain"),"YOUR_SECRET_KEY");
        RequestBody user_id = RequestBody.create(okhttp3.MediaType.parse("text/plain"),prefManager.getString(PrefConstants.USERID,""));
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("image/*"), file);

        uploadPreviewLayout.setVisibility(View.VISIBLE);
        uploadBtnLayout.setVisibility(View.GONE);

        Call<UpdateUserEntity> call = apiService.uploadDocsBrochure(skey,user_id,fileBody);
        call.enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, retrofit2.Response<UpdateUserEntity> response) {
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);
                if (response.body() == null) {
                    Toast.makeText(ProfileEdit5.this,
                            "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
                    return;
                }

                String fname = response.body().getData().getBrochure();
                Log.d("RETRO SUCCESS", "file: " + fname);
                // Stored before updateDocs is called, so the redraw reads the new brochure path.
                prefManager.setString(PrefConstants.USER_BROCHURE,fname);
                updateDocs();

                uploadBrochure.setText(fname.substring(fname.lastIndexOf("/") + 1));
                uploadBrochure.setTextColor(Color.parseColor("#000000"));
                brocureTick.setImageResource(R.drawable.tick_ok);
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);

                Log.d("RETRO ERROR" , "" + t.getMessage());
                Toast.makeText(ProfileEdit5.this,
                        "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Follows the same flow as uploadResumeAPI for the offers row: it calls uploadDocsOffers,
     * reads getOffer and stores the result under USER_OFFERS.
     */
    private void uploadOffersAPI(){

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        File file = new File(filePath);

        Log.d("filez" , " URI:" + fileUri);
        Log.d("filez" , " FILE:" + file);
        Log.d("filez" , " PATH:" + fileUri.getPath());

        RequestBody skey = RequestBody.create(okhttp3.MediaType.parse("text/plain"),"YOUR_SECRET_KEY");
        RequestBody user_id = RequestBody.create(okhttp3.MediaType.parse("text/plain"),prefManager.getString(PrefConstants.USERID,""));
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("image/*"), file);

        uploadPreviewLayout.setVisibility(View.VISIBLE);
        uploadBtnLayout.setVisibility(View.GONE);

        Call<UpdateUserEntity> call = apiService.uploadDocsOffers(skey,user_id,fileBody);
        call.enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, retrofit2.Response<UpdateUserEntity> response) {
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);
                if (response.body() == null) {
                    Toast.makeText(ProfileEdit5.this,
                            "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
                    return;
                }

                String fname = response.body().getData().getOffer();
                Log.d("RETRO SUCCESS", "file: " + fname);
                // Stored before updateDocs is called, so the redraw reads the new offers path.
                prefManager.setString(PrefConstants.USER_OFFERS,fname);
                updateDocs();

                uploadOffers.setText(fname.substring(fname.lastIndexOf("/") + 1));
                uploadOffers.setTextColor(Color.parseColor("#000000"));
                offerTick.setImageResource(R.drawable.tick_ok);
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);

                Log.d("RETRO ERROR" , "" + t.getMessage());
                Toast.makeText(ProfileEdit5.this ,
                        "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Follows the same flow as uploadResumeAPI for the proposal row: it calls uploadDocsProposal,
     * reads getProposal and stores the result under USER_PROPOSAL.
     */
    private void uploadProposalAPI(){

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        File file = new File(filePath);

        Log.d("filez" , " URI:" + fileUri);
        Log.d("filez" , " FILE:" + file);
        Log.d("filez" , " PATH:" + fileUri.getPath());

        RequestBody skey = RequestBody.create(okhttp3.MediaType.parse("text/plain"),"YOUR_SECRET_KEY");
        RequestBody user_id = RequestBody.create(okhttp3.MediaType.parse("text/plain"),prefManager.getString(PrefConstants.USERID,""));
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("image/*"), file);

        uploadPreviewLayout.setVisibility(View.VISIBLE);
        uploadBtnLayout.setVisibility(View.GONE);

        Call<UpdateUserEntity> call = apiService.uploadDocsProposal(skey,user_id,fileBody);
        call.enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, retrofit2.Response<UpdateUserEntity> response) {
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);
                if (response.body() == null) {
                    Toast.makeText(ProfileEdit5.this,
                            "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
                    return;
                }

                String fname = response.body().getData().getProposal();
                Log.d("RETRO SUCCESS", "" + fname);
                // Stored before updateDocs is called, so the redraw reads the new proposal path.
                prefManager.setString(PrefConstants.USER_PROPOSAL,fname);
                updateDocs();

                uploadProposal.setText(fname.substring(fname.lastIndexOf("/") + 1));
                uploadProposal.setTextColor(Color.parseColor("#000000"));
                proposalTick.setImageResource(R.drawable.tick_ok);
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                uploadPreviewLayout.setVisibility(View.GONE);
                uploadBtnLayout.setVisibility(View.VISIBLE);

                Log.d("RETRO ERROR" , "" + t.getMessage());
                Toast.makeText(ProfileEdit5.this
                        , "Error ! Please try after sometime" , Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed pick for PICK_DOC_REQUEST is handled. A cancelled pick leaves filePath
        // and fileUri as they were, and the upload button off.
        if (requestCode == PICK_DOC_REQUEST && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {
                //no data present
                return;
            }
            // Kept for the upload methods' log lines; the path derived from it on the next line is
            // what actually gets sent.
            fileUri = data.getData();
            Log.d("filez" , "File Uri: " + fileUri.toString());

            // Get the path
            String path = null;
            try {
                // If Utility.getPath throws AppException, the stack trace is printed and the
                // upload button stays off, as uploadFile left it.
                path = Utility.getPath(this, fileUri);
            } catch (AppException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error ! Please try after sometime", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("filez" , "File Path: " + path);

            // filePath is replaced only once a path has been resolved. Re-enabling uploadBtn then
            // completes the second step of the upload sequence.
            filePath = path;
            uploadBtn.setAlpha(1);
            uploadBtn.setEnabled(true);
            uploadBtn.setClickable(true);
        }
    }

    /**
     * Disables uploadBtn and opens a chooser over any openable content. The chosen file comes back
     * to onActivityResult under PICK_DOC_REQUEST.
     */
    private void uploadFile(){

        // Until a new file is picked, the upload button is off again, as the layout starts it.
        uploadBtn.setAlpha((float) 0.5);
        uploadBtn.setEnabled(false);
        uploadBtn.setClickable(false);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), PICK_DOC_REQUEST);
        } catch (ActivityNotFoundException ex) {
            // With no picker app available, only this toast is shown and uploadBtn stays disabled.
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view with a field by reference, so a view is handled
        // only if initialise assigned it and it was given this listener.
        if(v == resumeUploadBtn) {
            uploadFile();
            // fileType is set after uploadFile returns, but the pick result arrives later through
            // onActivityResult, so the tag is already in place by the time uploadBtn can be
            // enabled.
            fileType = TYPE_RESUME;
        }
        else if(v == proposalUploadBtn) {
            uploadFile();
            fileType = TYPE_PROPOSAL;
        }
        else if(v == offersUploadBtn) {
            uploadFile();
            fileType = TYPE_OFFERS;
        }
        else if(v == brochureUploadBtn) {
            uploadFile();
            fileType = TYPE_BROCHURE;
        }
        else if(v == uploadBtn) {

            // Example: tapping the offers upload button sets fileType to type_offers, so the next
            // uploadBtn tap calls uploadOffersAPI. While fileType is empty, none of these branches
            // match.
            if(fileType.equals(TYPE_RESUME)){uploadResumeAPI();}
            else if(fileType.equals(TYPE_BROCHURE)){uploadBrochureAPI();}
            else if(fileType.equals(TYPE_OFFERS)){uploadOffersAPI();}
            else if(fileType.equals(TYPE_PROPOSAL)){uploadProposalAPI();}
        }
        else if(v == backBtn) {
            this.finish();
        }
        else if(v == uploadResume || v == resumeViewBtn) {
            // An empty path means no document. Otherwise the stored path is parsed as a Uri and
            // handed to whichever app handles ACTION_VIEW for it.
            if(!RESUME_URL.equals("")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(RESUME_URL));
                startActivity(browserIntent);
            }
        }
        else if(v == resumeDeleteBtn) {
            // The string given to AskAlert is also sent to the server by removeFile, and must
            // equal one of its branches: resume, proposal, brochure or offer.
            AlertDialog diaBox = AskAlert("resume");
            diaBox.show();
        }
        else if(v == uploadProposal || v == proposalViewBtn) {
            if (!PROPOSAL_URL.equals("")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PROPOSAL_URL));
                startActivity(browserIntent);
            }
        }
        else if(v == proposalDeleteBtn) {
            AlertDialog diaBox = AskAlert("proposal");
            diaBox.show();
        }
        else if(v == uploadBrochure || v == brochureViewBtn) {
            if (!BROCHURE_URL.equals("")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BROCHURE_URL));
                startActivity(browserIntent);
            }
        }
        else if(v == brochureDeleteBtn) {
            AlertDialog diaBox = AskAlert("brochure");
            diaBox.show();
        }
        else if(v == uploadOffers || v == offersViewBtn) {
            if (!OFFERS_URL.equals("")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(OFFERS_URL));
                startActivity(browserIntent);
            }
        }
        else if(v == offersDeleteBtn) {
            // The singular offer is used here, and removeFile maps it to USER_OFFERS.
            AlertDialog diaBox = AskAlert("offer");
            diaBox.show();
        }
    }

    /**
     * Reloads the four stored paths and sets each row to a filled or empty state. View and delete
     * listeners are attached only in the filled state. Empty rows are dimmed to 0.5 alpha and
     * disabled. This runs on create and after each upload and removal.
     */
    private void updateDocs(){
        // Each path defaults to an empty string, which every check below and in onClick treats as
        // no document.
        RESUME_URL = prefManager.getString(PrefConstants.USER_RESUME, "");
        OFFERS_URL = prefManager.getString(PrefConstants.USER_OFFERS, "");
        PROPOSAL_URL = prefManager.getString(PrefConstants.USER_PROPOSAL, "");
        BROCHURE_URL = prefManager.getString(PrefConstants.USER_BROCHURE, "");

        Log.d("urlz" , " brochure:" + BROCHURE_URL);
        Log.d("urlz" , " resume:" + RESUME_URL);
        Log.d("urlz" , " proposal:" + PROPOSAL_URL);
        Log.d("urlz" , " offer:" + OFFERS_URL);

        // Upload buttons get the listener in both states, so any row can receive a new file.
        resumeUploadBtn.setOnClickListener(this);
        offersUploadBtn.setOnClickListener(this);
        brochureUploadBtn.setOnClickListener(this);
        proposalUploadBtn.setOnClickListener(this);

        // Filled state: the label shows the last path segment, the tick is set, and the view and
        // trash buttons are fully opaque, enabled and listening.
        if(!RESUME_URL.equals("")){
            uploadResume.setText(RESUME_URL.substring(RESUME_URL.lastIndexOf("/") + 1));
            resumeTick.setImageResource(R.drawable.tick_ok);
            uploadResume.setTextColor(Color.parseColor("#000000"));
            uploadResume.setClickable(true);
            resumeDeleteBtn.setAlpha(1);
            resumeDeleteBtn.setClickable(true);
            resumeDeleteBtn.setEnabled(true);
            resumeDeleteBtn.setOnClickListener(this);
            resumeViewBtn.setAlpha(1);
            resumeViewBtn.setClickable(true);
            resumeViewBtn.setEnabled(true);
            resumeViewBtn.setOnClickListener(this);
        }else{
            // Empty state: a placeholder label is shown and the view and trash buttons are dimmed
            // and disabled. A listener left over from an earlier filled state stays attached, but
            // a disabled view does not deliver clicks.
            uploadResume.setText("No Resume Uploaded");
            uploadResume.setClickable(false);
            resumeDeleteBtn.setAlpha((float) 0.5);
            resumeDeleteBtn.setClickable(false);
            resumeDeleteBtn.setEnabled(false);
            resumeViewBtn.setAlpha((float) 0.5);
            resumeViewBtn.setClickable(false);
            resumeViewBtn.setEnabled(false);
        }

        // The offers row follows the same filled and empty rules as the resume row above.
        if(!OFFERS_URL.equals("")){
            uploadOffers.setText(OFFERS_URL.substring(OFFERS_URL.lastIndexOf("/") + 1));
            offerTick.setImageResource(R.drawable.tick_ok);
            uploadOffers.setTextColor(Color.parseColor("#000000"));
            uploadOffers.setClickable(true);
            offersDeleteBtn.setAlpha(1);
            offersDeleteBtn.setClickable(true);
            offersDeleteBtn.setEnabled(true);
            offersDeleteBtn.setOnClickListener(this);
            offersViewBtn.setAlpha(1);
            offersViewBtn.setClickable(true);
            offersViewBtn.setEnabled(true);
            offersViewBtn.setOnClickListener(this);
        }else{
            uploadOffers.setText("No Offers Uploaded");
            uploadOffers.setClickable(false);
            offersDeleteBtn.setAlpha((float) 0.5);
            offersDeleteBtn.setClickable(false);
            offersDeleteBtn.setEnabled(false);
            offersViewBtn.setAlpha((float) 0.5);
            offersViewBtn.setClickable(false);
            offersViewBtn.setEnabled(false);
        }

        // The proposal row follows the same two states, keyed on PROPOSAL_URL.
        if(!PROPOSAL_URL.equals("")){
            uploadProposal.setText(PROPOSAL_URL.substring(PROPOSAL_URL.lastIndexOf("/") + 1));
            proposalTick.setImageResource(R.drawable.tick_ok);
            uploadProposal.setTextColor(Color.parseColor("#000000"));
            uploadProposal.setClickable(true);
            proposalDeleteBtn.setAlpha(1);
            proposalDeleteBtn.setClickable(true);
            proposalDeleteBtn.setEnabled(true);
            proposalDeleteBtn.setOnClickListener(this);
            proposalViewBtn.setAlpha(1);
            proposalViewBtn.setClickable(true);
            proposalViewBtn.setEnabled(true);
            proposalViewBtn.setOnClickListener(this);
        }else{
            uploadProposal.setText("No Proposal Uploaded");
            uploadProposal.setClickable(false);
            proposalDeleteBtn.setAlpha((float) 0.5);
            proposalDeleteBtn.setClickable(false);
            proposalDeleteBtn.setEnabled(false);
            proposalViewBtn.setAlpha((float) 0.5);
            proposalViewBtn.setClickable(false);
            proposalViewBtn.setEnabled(false);
        }

        // The brochure row follows the same two states, keyed on BROCHURE_URL.
        if(!BROCHURE_URL.equals("")){
            uploadBrochure.setText(BROCHURE_URL.substring(BROCHURE_URL.lastIndexOf("/") + 1));
            brocureTick.setImageResource(R.drawable.tick_ok);
            uploadBrochure.setTextColor(Color.parseColor("#000000"));
            uploadBrochure.setClickable(true);
            brochureDeleteBtn.setAlpha(1);
            brochureDeleteBtn.setClickable(true);
            brochureDeleteBtn.setEnabled(true);
            brochureDeleteBtn.setOnClickListener(this);
            brochureViewBtn.setAlpha(1);
            brochureViewBtn.setClickable(true);
            brochureViewBtn.setEnabled(true);
            brochureViewBtn.setOnClickListener(this);
        }else{
            uploadBrochure.setText("No Brochure Uploaded");
            uploadBrochure.setClickable(false);
            brochureDeleteBtn.setAlpha((float) 0.5);
            brochureDeleteBtn.setClickable(false);
            brochureDeleteBtn.setEnabled(false);
            brochureViewBtn.setAlpha((float) 0.5);
            brochureViewBtn.setClickable(false);
            brochureViewBtn.setEnabled(false);
        }
    }

    /**
     * Asks the server to remove one document and, once it accepts, clears its local preference and
     * redraws the rows. The progress dialog blocks the screen until either callback dismisses it.
     */
    private void removeFile(final String filetype){
        progressDialog.setMessage("Removing...");
        progressDialog.show();

        final RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // filetype is sent as is, so it must be a value the server accepts and also one of the
        // four names checked in onResponse.
        Call<SendChat> call = apiService.removeDoc( "YOUR_SECRET_KEY",
                prefManager.getString(PrefConstants.USERID, ""), filetype);

        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, retrofit2.Response<SendChat> response) {
                progressDialog.dismiss();
                // Unlike the uploads, success here is judged by the HTTP status alone; the
                // SendChat body is never read.
                if (!response.isSuccessful()) {
                    Toast.makeText(ProfileEdit5.this, "Something went wrong. Please Try Later", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the preference for the removed kind is cleared. An unmatched filetype
                // clears nothing, although updateDocs still runs.
                if(filetype.equals("resume")){prefManager.setString(PrefConstants.USER_RESUME,"");}
                else if(filetype.equals("offer")){prefManager.setString(PrefConstants.USER_OFFERS,"");}
                else if(filetype.equals("brochure")){prefManager.setString(PrefConstants.USER_BROCHURE,"");}
                else if(filetype.equals("proposal")){prefManager.setString(PrefConstants.USER_PROPOSAL,"");}
                updateDocs();
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ProfileEdit5.this, "Something went wrong. Please Try Later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds the confirmation dialog but does not show it; the caller calls show. fileType appears
     * in the message and is passed unchanged to removeFile when Delete is pressed.
     */
    private AlertDialog AskAlert(final String fileType)
    {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(ProfileEdit5.this)
                .setTitle("Remove")
                .setMessage("Do you want to Remove " + fileType + " ?")
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // The removal runs asynchronously, so dismissing this dialog straight away
                        // leaves only the progress dialog on screen.
                        removeFile(fileType);
                        dialog.dismiss();
                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create();
        return myQuittingDialogBox;

    }

    /**
     * Matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 347;

    /**
     * Returns true when the permission is already held. Otherwise it starts the system request and
     * returns false, and the answer is delivered to onRequestPermissionsResult under
     * REQUEST_CODE_ASK_PERMISSIONS.
     */
    private boolean requestPermission(String permission) {
        boolean isGranted = true;

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    REQUEST_CODE_ASK_PERMISSIONS);
            isGranted = false;
        }

        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ProfileEdit5.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileEdit5.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    // A denial or a cancelled request closes the screen, so the activity stays
                    // open only once the permission has been granted.
                    finish();
                }
            }
        }
        // Called for every request code, not only REQUEST_CODE_ASK_PERMISSIONS.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
