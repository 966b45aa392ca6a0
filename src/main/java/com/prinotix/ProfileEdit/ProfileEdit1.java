/*
 * Activity that edits a user's first name, last name, company and designation, picks a profile
 * photo source (Google, Facebook, LinkedIn or a locally cropped image), and posts the result to
 * the server. Stored values are loaded from PrefManager into the T* string fields. Clicks, sign-in
 * callbacks and onActivityResult then change those fields. Most of them are written back to
 * preferences only in onSuccess, after the request with API id 1002 succeeds. The static
 * UserDatabases.photoUpdateFlag decides whether a save uploads the photo as a file or sends only
 * the priority and social ids.
 */
package com.prinotix.ProfileEdit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.HomePage;
import com.prinotix.ImageUploader.exception.AppException;
import com.prinotix.ImageUploader.utility.Utility;
import com.prinotix.NetworkRequest.ApiRequestManager;
import com.prinotix.NetworkRequest.HttpConnectionCallBack;
import com.prinotix.NetworkRequest.NetworkRequestManager;
import com.prinotix.NetworkRequest.NetworkRequestParam;
import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.prinotix.SocialSignin.FacebookLogin;
import com.prinotix.SocialSignin.LinkedInLogin;
import com.prinotix.SocialSignin.SocialSignInListener;
import com.prinotix.SocialSignin.UserProfile;
import com.prinotix.UserDatabases;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for view clicks, network callbacks, social sign-in results and Google
 * client failures, so every callback runs on this one object and reads or writes the same T*
 * fields.
 */
public class ProfileEdit1 extends AppCompatActivity implements View.OnClickListener, HttpConnectionCallBack, SocialSignInListener, GoogleApiClient.OnConnectionFailedListener {
    PrefManager mprefManager;
    LinearLayout backbtn;
    /**
     * Working copy of the profile: edits land here first and reach preferences in onSuccess, so
     * leaving the screen without a successful save drops them. TPhotoPriority holds a one-letter
     * source code: "g", "f" or "l" set by the pickers, "d" after a crop.
     */
    String TFname, TLastName, TCompany, TDesignation, TPhotoPriority, TGoogleID, TGooglePhotoURl, TPhotoURL, TFbId, TLinkedinID, TLinkedinURL, TLinkedinPhotoURL;
    TextView dp_google_tv, dp_fb_tv, dp_linkedin_tv;
    private GoogleApiClient mGoogleApiClient;
    public FacebookLogin mFacebookLogin;
    public LinkedInLogin mLinkedInLogin;
    /**
     * Request code that onActivityResult matches to hand Google sign-in results to
     * handleSignInResult; it must stay distinct from the other codes tested there.
     */
    private static final int RC_SIGN_IN = 7;
    LinearLayout dp_google, dp_fb, dp_linkedin;
    CircularImageView propic;
    EditText fname, lname, company;
    AutoCompleteTextView desig;
    Button save;
    ProgressDialog progressDialog;

    /**
     * Each stored value is read with a "" default, so on first use the T* fields are empty strings
     * rather than null; the equals calls in onClick and save_datas rely on that. Must run after
     * setContentView, because every findViewById here needs the inflated layout.
     */
    public void initalize_views() {
        mprefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        TFname = mprefManager.getString(PrefConstants.FNAME, "");
        TLastName = mprefManager.getString(PrefConstants.LNAME, "");
        TCompany = mprefManager.getString(PrefConstants.COMPANY, "");
        TDesignation = mprefManager.getString(PrefConstants.DESIGNATION, "");
        TPhotoPriority = mprefManager.getString(PrefConstants.PHOTOPRIORITY, "");
        TGoogleID = mprefManager.getString(PrefConstants.GOOGLE_ID, "");
        TGooglePhotoURl = mprefManager.getString(PrefConstants.GOOGLE_PHOTO_URL, "");
        TPhotoURL = mprefManager.getString(PrefConstants.PHOTOURL, "");
        TFbId = mprefManager.getString(PrefConstants.FBID, "");
        TLinkedinID = mprefManager.getString(PrefConstants.LINKEDINID, "");
        TLinkedinURL = mprefManager.getString(PrefConstants.LINKEDINURL, "");
        TLinkedinPhotoURL = mprefManager.getString(PrefConstants.LINKEDINPHOTOURL, "");
        backbtn = (LinearLayout) findViewById(R.id.profile_edit1_backbutton);
        dp_google_tv = (TextView) findViewById(R.id.profile_edit1_dp_google_tv);
        dp_fb_tv = (TextView) findViewById(R.id.profile_edit1_dp_fb_tv);
        dp_linkedin_tv = (TextView) findViewById(R.id.profile_edit1_dp_linkedin_tv);
        mFacebookLogin = new FacebookLogin(this, this);
        mLinkedInLogin = new LinkedInLogin(this, this);
        dp_google = (LinearLayout) findViewById(R.id.profile_edit1_dp_google);
        dp_fb = (LinearLayout) findViewById(R.id.profile_edit1_dp_fb);
        dp_linkedin = (LinearLayout) findViewById(R.id.profile_edit1_dp_linkedin);
        propic = (CircularImageView) findViewById(R.id.profileedit1_image);
        fname = (EditText) findViewById(R.id.firstname_profile);
        lname = (EditText) findViewById(R.id.lastname_profile);
        save = (Button) findViewById(R.id.savebtn_profile);
        desig = (AutoCompleteTextView) findViewById(R.id.designation_profile);
        company = (EditText) findViewById(R.id.company_profile);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed on this object.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Copies the loaded values into the input fields; it is called once from onCreate, so it never
     * overwrites text the user types later.
     */
    public void update_profile_details() {
        fname.setText(TFname);
        lname.setText(TLastName);
        company.setText(TCompany);
        desig.setText(TDesignation);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_profile_edit1);
        // Runs before update_profile_details and setPhoto, which both use the views and T* fields
        // it sets up.
        initalize_views();
        update_profile_details();
        setPhoto();
        save.setOnClickListener(this);
        backbtn.setOnClickListener(this);
        // Only attaches this activity as the click listener of the three photo-source rows.
        setPhotoPriority();
        // The designation array is wrapped in an ArrayList for the adapter, which supplies
        // autocomplete suggestions while typing.
        List<String> desig_list = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.designationList)));
        ArrayAdapter<String> search_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, desig_list);
        desig.setAdapter(search_adapter);
    }

    /**
     * Hides the soft keyboard of the window that holds the given view, using its window token and
     * no flags.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Fields are checked in a fixed order: first name, last name, company, designation. The
        // first one that is empty after trimming turns its hint red and shows a toast, and the
        // later ones are not checked. For example, first name "  " plus an empty last name reddens
        // only the first-name hint.
        if (v == save) {
                if (!fname.getText().toString().trim().equals("") && !fname.getText().toString().trim().equals(null)) {
                    if (!lname.getText().toString().trim().equals("") && !lname.getText().toString().trim().equals(null)) {
                        if (!company.getText().toString().trim().equals("") && !company.getText().toString().trim().equals(null)) {
                            if (!desig.getText().toString().trim().equals("") && !desig.getText().toString().trim().equals(null)) {
                                // All four hints are reset to gray here because an earlier failed
                                // attempt may have left one red.
                                fname.setHintTextColor(getResources().getColor(R.color.hintgray));
                                lname.setHintTextColor(getResources().getColor(R.color.hintgray));
                                company.setHintTextColor(getResources().getColor(R.color.hintgray));
                                desig.setHintTextColor(getResources().getColor(R.color.hintgray));
                                // The untrimmed text is stored, so leading or trailing spaces are
                                // kept even though validation ignored them.
                                TFname = fname.getText().toString();
                                TLastName = lname.getText().toString();
                                TCompany = company.getText().toString();
                                TDesignation = desig.getText().toString();
                                save_datas();
                            } else {
                                desig.setHintTextColor(getResources().getColor(R.color.hintred));
                                Toast.makeText(this, "Please Fill Designation/" +
                                                " Student",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            company.setHintTextColor(getResources().getColor(R.color.hintred));
                            Toast.makeText(this, "Please Fill Organization/ Institution",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        lname.setHintTextColor(getResources().getColor(R.color.hintred));
                        Toast.makeText(this, "Please Fill Last Name",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    fname.setHintTextColor(getResources().getColor(R.color.hintred));
                    Toast.makeText(this, "Please Fill First Name",
                            Toast.LENGTH_SHORT).show();
                }

        } else if (v == dp_google) {
            // With a stored Google photo URL the switch is immediate: load it, make it TPhotoURL
            // and highlight only the Google row. Otherwise sign-in starts, and handleSignInResult
            // applies the same highlight when it succeeds.
            TPhotoPriority = "g";
            if (!TGooglePhotoURl.equals("") && !TGooglePhotoURl.equals(null)) {
                Picasso.with(this).load(TGooglePhotoURl).placeholder(R.drawable.userpic)
                        .error(R.drawable.userpic).into(propic);
                TPhotoURL = TGooglePhotoURl;
                dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
                dp_google_tv.setTextColor(Color.parseColor("#2081af"));
                dp_fb.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
                dp_fb_tv.setTextColor(Color.parseColor("#939393"));
                dp_linkedin.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
                dp_linkedin_tv.setTextColor(Color.parseColor("#939393"));
            } else {
                signInGoogle();
            }
        } else if (v == dp_fb) {
            TPhotoPriority = "f";
            if (!TFbId.equals("") && !TFbId.equals(null)) {
                // The current photo URL is built from the stored Facebook id, and the same string
                // is loaded into propic.
                TPhotoURL = "https://graph.facebook.com/" + TFbId + "/picture?type=large";
                Picasso.with(this).load("https://graph.facebook.com/" + TFbId + "/picture?type=large")
                        .placeholder(R.drawable.userpic)
                        .error(R.drawable.userpic).into(propic);
                dp_fb.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
                dp_fb_tv.setTextColor(Color.parseColor("#2081af"));
                dp_linkedin.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
                dp_linkedin_tv.setTextColor(Color.parseColor("#939393"));
                dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
                dp_google_tv.setTextColor(Color.parseColor("#939393"));
            } else {
                // With no stored Facebook id, sign-in runs through FacebookLogin; its result
                // returns via onActivityResult and then onSuccessSocialSignIn.
                mFacebookLogin.signInWithFaceBook();
            }
        } else if (v == dp_linkedin) {
            TPhotoPriority = "l";
            // A stored LinkedIn photo URL is used directly; an empty value or the literal text
            // "null" counts as missing and starts LinkedIn sign-in instead.
            if (!TLinkedinPhotoURL.equals("") && !TLinkedinPhotoURL.equals("null")) {
                TPhotoURL = TLinkedinPhotoURL;
                Picasso.with(this).load(TLinkedinPhotoURL).placeholder(R.drawable.userpic)
                        .error(R.drawable.userpic).into(propic);
                dp_linkedin.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
                dp_linkedin_tv.setTextColor(Color.parseColor("#2081af"));
                dp_fb.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
                dp_fb_tv.setTextColor(Color.parseColor("#939393"));
                dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
                dp_google_tv.setTextColor(Color.parseColor("#939393"));
            } else {
                mLinkedInLogin.signInWithLinkedIn();
            }
        } else if (v == backbtn) {
            // Finishing here skips onSuccess, so T* edits are lost. The crop branch of
            // onActivityResult has already written PHOTOURL and PHOTOPRIORITY to preferences, so
            // those two persist anyway.
            finish();
        }
    }

    private void save_datas() {
        // The flag is set to "true" only by the crop branch of onActivityResult and back to
        // "false" in onSuccess. When it is set, TPhotoURL holds a local file path that updateUser
        // uploads.
        if (UserDatabases.photoUpdateFlag.equals("true")) {
            updateUser(mprefManager.getString(PrefConstants.USERID, ""), TFname, TLastName, TDesignation, TCompany, TPhotoURL, TPhotoPriority, TLinkedinPhotoURL);
            // The flag is reset in onSuccess, so if this upload fails the next save sends the
            // photo again.
        } else {
            // Without a new photo, TPhotoURL is not sent; the Google photo URL, LinkedIn photo URL
            // and Facebook id go along with the priority instead.
            updateUserwithoutPhoto(mprefManager.getString(PrefConstants.USERID, ""), TFname, TLastName, TDesignation, TCompany, TPhotoPriority,
                    TLinkedinPhotoURL, TGooglePhotoURl, TFbId);
        }
    }

    /**
     * Reads PHOTOURL from preferences rather than TPhotoURL and falls back to a fixed default
     * image URL when it is empty. Picasso resizes the image to 100x100 and shows the userpic
     * drawable while loading and on failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setPhoto() {
        String currentPhotoUrl;
        if (mprefManager.getString(PrefConstants.PHOTOURL, "").equals("")) {
            currentPhotoUrl = "https://api.example/ios_images/userpic.jpg";
        } else {
            currentPhotoUrl = mprefManager.getString(PrefConstants.PHOTOURL, "");
        }
        Picasso.with(this).load(currentPhotoUrl).resize(100, 100).placeholder(R.drawable.userpic)
                .error(R.drawable.userpic).into(propic);
    }

    private void setPhotoPriority() {
        dp_google.setOnClickListener(this);
        dp_fb.setOnClickListener(this);
        dp_linkedin.setOnClickListener(this);
    }

    /**
     * Multipart route: the form fields travel as request parameters, and the "photo" entry maps to
     * photoUrl, which is the local path produced by Utility.getPath after cropping.
     */
    private void updateUser(String userID, String firstName, String lastName, String designation,
                            String company, String photoUrl, String photoPriority, String linkedinPhotoURL) {
        ApiRequestManager mApiRequestManager = new ApiRequestManager(this);
        // Id 1002 is shared with updateUserwithoutPhoto, so both routes report to the same
        // onReqSend, onSuccess and onError branches.
        mApiRequestManager.setApiId(1002);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.updateProfile_Basic_withPhoto(userID, firstName, lastName, designation, company, photoPriority, linkedinPhotoURL);
        HashMap<String, String> reqFiles = new HashMap<>();
        reqFiles.put("photo", photoUrl);
        mApiRequestManager.setmFileContents(reqFiles);
        mApiRequestManager.setmRequestParameters(reqParam);
        mApiRequestManager.setmApiUrl("https://api.example/dev/api/userbio/update_user?");
        mApiRequestManager.sendApiRequest();
    }

    private void updateUserwithoutPhoto(String userID, String firstName, String lastName, String designation,
                                        String company, String photoPriority, String linkedinPhotoURL,
                                        String googlePhoto, String fbId) {
        // The plain route passes the same id 1002 through the constructor, with this activity as
        // the callback.
        NetworkRequestManager networkRequestManager = new NetworkRequestManager(1002, this);
        NetworkRequestParam networkRequestParam = new NetworkRequestParam();
        HashMap<String, String> reqParam = networkRequestParam.updateProfile_Basic_withoutPhoto(userID, firstName, lastName, designation, company, photoPriority, linkedinPhotoURL, googlePhoto, fbId);
        networkRequestManager.sendRequest("https://api.example/dev/api/userbio/update_user?", reqParam);
    }


    /**
     * Start pick image activity with chooser.
     */
    public void onSelectImageClick(View view) {
        // Opens the CropImage source chooser; its result returns to onActivityResult with
        // PICK_IMAGE_CHOOSER_REQUEST_CODE.
        CropImage.startPickImageActivity(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image goes straight to cropping unless its URI needs storage permission. In
        // that case the URI is parked in mCropImageUri, and cropping starts from
        // onRequestPermissionsResult once the permission is granted.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            boolean requirePermissions = false;
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                requirePermissions = true;
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }

            if (!requirePermissions) {
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        // Checked separately from the chain above, so a crop result is read whatever the earlier
        // branches did.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop results arrive here with CROP_IMAGE_ACTIVITY_REQUEST_CODE after
            // startCropImageActivity.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ImageView imageView = (ImageView) findViewById(R.id.profileedit1_image);
                imageView.setImageURI(result.getUri());
                Log.i("IMAGEURICROP1", "" + result.getUri());
                try {
                    // If getPath throws AppException, only the stack trace is printed: the image
                    // view already shows the crop, but TPhotoURL, preferences and the upload flag
                    // stay unchanged, so a save would not upload it.
                    TPhotoURL = Utility.getPath(this, result.getUri());
                    // Written to preferences right away, before any server save, so the local path
                    // survives even if the user leaves without saving.
                    mprefManager.setString(PrefConstants.PHOTOURL, TPhotoURL);
                    UserDatabases.photoUpdateFlag = "true";
                    dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
                    dp_google_tv.setTextColor(Color.parseColor("#2081af"));
                    // Priority "d" even though the Google row is the one highlighted.
                    mprefManager.setString(PrefConstants.PHOTOPRIORITY, "d");
                    TPhotoPriority = "d";
                } catch (AppException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }

        // These two request codes are forwarded to the LinkedIn and Facebook helpers, which report
        // back through onSuccessSocialSignIn using the same numbers as site ids.
        if (requestCode == 3672) {
            mLinkedInLogin.onActivityResultCall(requestCode, resultCode, data);
        } else if (requestCode == 64206) {
            mFacebookLogin.onActivityResultCall(requestCode, resultCode, data);
        }
    }

    /**
     * The request code is not checked; only the first grant result matters because exactly one
     * permission is requested. A null mCropImageUri also falls through to the cancel toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // The fixed 1:1 aspect ratio makes every crop square to fit the circular image view; the
        // result returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setActivityTitle("Crop Image")
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
        Log.i("IMAGEURICROP2", "" + imageUri);
    }

    /**
     * The dialog is cancelable, so the user can dismiss it while the request runs; onSuccess and
     * onError dismiss it again either way.
     */
    @Override
    public void onReqSend(int apiId) {
        if (apiId == 1002) {
            progressDialog.setMessage("Updating Profile...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * The response body is not inspected: any callback with id 1002 counts as success and commits
     * every T* field, including the social ids and photo priority, to preferences. It then resets
     * the upload flag and finishes the activity.
     */
    @Override
    public void onSuccess(int apiId, String responseString) {
        if (apiId == 1002) {
            progressDialog.dismiss();
            save.setVisibility(View.VISIBLE);
            save.setText("Saved");
            mprefManager.setString(PrefConstants.FNAME, TFname);
            mprefManager.setString(PrefConstants.LNAME, TLastName);
            mprefManager.setString(PrefConstants.COMPANY, TCompany);
            mprefManager.setString(PrefConstants.DESIGNATION, TDesignation);
            mprefManager.setString(PrefConstants.PHOTOURL, TPhotoURL);
            // Updates the name shown by the static HomePage.dUserName view, reading the values
            // just written back from preferences.
            HomePage.dUserName.setText(mprefManager.getString(PrefConstants.FNAME, "") + " " + mprefManager.getString(PrefConstants.LNAME, ""));
            mprefManager.setString(PrefConstants.LINKEDINURL, TLinkedinURL);
            mprefManager.setString(PrefConstants.LINKEDINID, TLinkedinID);
            mprefManager.setString(PrefConstants.LINKEDINPHOTOURL, TLinkedinPhotoURL);
            mprefManager.setString(PrefConstants.GOOGLE_PHOTO_URL, TGooglePhotoURl);
            mprefManager.setString(PrefConstants.FBID, TFbId);
            mprefManager.setString(PrefConstants.PHOTOPRIORITY, TPhotoPriority);
            UserDatabases.photoUpdateFlag = "false";
            Toast.makeText(ProfileEdit1.this, "Profile Updated", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Only the dialog and a toast change here; the T* fields and the upload flag are kept, so
     * tapping save again resends the same data.
     */
    @Override
    public void onError(int apiId, String error) {
        if (apiId == 1002) {
            progressDialog.dismiss();
            Toast.makeText(ProfileEdit1.this, "Something went wrong, Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The site id selects which row to highlight and what to store. For Facebook, the profile id
     * becomes TFbId and the photo URL is built from it as in onClick. For LinkedIn, the returned
     * photo URL becomes both TLinkedinPhotoURL and TPhotoURL. Any other id changes nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSuccessSocialSignIn(int socialSiteId, UserProfile userProfile) {
        if (socialSiteId == 64206) {
            TPhotoPriority = "f";
            dp_fb.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
            dp_fb_tv.setTextColor(Color.parseColor("#2081af"));
            dp_linkedin.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
            dp_linkedin_tv.setTextColor(Color.parseColor("#939393"));
            dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
            dp_google_tv.setTextColor(Color.parseColor("#939393"));
            TFbId = userProfile.getProfileId();
            TPhotoURL = "https://graph.facebook.com/" + userProfile.getProfileId() + "/picture?type=large";
            Picasso.with(this).load(TPhotoURL).placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic).into(propic);
        } else if (socialSiteId == 3672) {
            TPhotoPriority = "l";
            dp_linkedin.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
            dp_linkedin_tv.setTextColor(Color.parseColor("#2081af"));
            dp_fb.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
            dp_fb_tv.setTextColor(Color.parseColor("#939393"));
            dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
            dp_google_tv.setTextColor(Color.parseColor("#939393"));
            TLinkedinPhotoURL = userProfile.getPhotoUrl();
            TPhotoURL = TLinkedinPhotoURL;
            Picasso.with(this).load(TLinkedinPhotoURL).placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic).into(propic);
        }
    }

    /**
     * Empty, so after a failed sign-in TPhotoPriority keeps the letter the picker click already
     * set, and the previous highlight and photo stay.
     */
    @Override
    public void onErrorSocialSignIn(int socialSiteId, String errorMessage) {
    }

    /**
     * Empty as well: a cancelled sign-in leaves the priority set by the click and the previous
     * photo in place.
     */
    @Override
    public void onCancelledSocialSignIn(int socialSiteId, String errorMessage) {

    }

    /**
     * Holds the picked image URI across the permission request; it is set only when permission is
     * needed.
     */
    private Uri mCropImageUri;

    // Google sign-in
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The sign-in screen's result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signInGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * A failed sign-in is only logged. On success, an account without a photo gets TGooglePhotoURl
     * "" and TPhotoURL keeps its previous value, yet the Google row is highlighted either way. For
     * example, a photo-less account leaves the old picture shown under a Google highlight.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("googlesigninxxx", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e("googlesigninxxx", "display name: " + acct.getDisplayName());
            if (acct.getPhotoUrl() != null) {
                TGooglePhotoURl = "" + acct.getPhotoUrl().toString();
            } else {
                TGooglePhotoURl = "";
            }
            if (!TGooglePhotoURl.equals("") && !TGooglePhotoURl.equals(null)) {
                TPhotoURL = TGooglePhotoURl;
                Picasso.with(this).load(TGooglePhotoURl)
                        .placeholder(R.drawable.userpic)
                        .error(R.drawable.userpic)
                        .into(propic);
            }
            dp_google.setBackgroundResource(R.drawable.profileedit_interestselector_shape_active);
            dp_google_tv.setTextColor(Color.parseColor("#2081af"));
            dp_fb.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
            dp_fb_tv.setTextColor(Color.parseColor("#939393"));
            dp_linkedin.setBackgroundResource(R.drawable.profileedit_interestselector_shape);
            dp_linkedin_tv.setTextColor(Color.parseColor("#939393"));
        }
    }
}
