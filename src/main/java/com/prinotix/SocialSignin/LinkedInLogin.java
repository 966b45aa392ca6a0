package com.prinotix.SocialSignin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for signing in with LinkedIn
 * and fetching the user's profile.
 */
public class LinkedInLogin {
    private Activity mContext;
    private SocialSignInListener mSocialSignInListener;
    private ProgressDialog mProgressDialog;

    public LinkedInLogin(Activity context, SocialSignInListener socialSignInListener) {
        mContext = context;
        mSocialSignInListener = socialSignInListener;
        mProgressDialog = new ProgressDialog(mContext);
    }

    /**
     * Api call to authenticate with linkedIn to access the firstname, lastname, emailid and profile URL.
     */
    public void signInWithLinkedIn() {
        /* Initialize and Authenticate linkedIn Session Manager */
        LISessionManager.getInstance(mContext).init(mContext, buildScope(), authListener, true);

    }

    /**
     * A successful auth only logs here. The profile fetch is started from onActivityResultCall.
     */
    private AuthListener authListener = new AuthListener() {

        @Override
        public void onAuthSuccess() {

            Log.i("Social Sign In",
                    "LinkedIn Authentication Success !");
        }

        @Override
        public void onAuthError(LIAuthError error) {

            Log.i("Social Sign In",
                    "LinkedIn Authentication error !" + error.toString());
            // Reported with request code 3672, the code all LinkedIn callbacks use.
            mSocialSignInListener.onErrorSocialSignIn(3672, error.toString());
        }
    };
    /**
     * Builds the permission scope: basic profile and email address.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /*---------------------------------------------------------------------------------------------
                              LinkedIn CallBack ActivityResult
     --------------------------------------------------------------------------------------------*/
    /**
     * This method will handle the success and failure callbacks of the linked in authentication.
     */
    public void onActivityResultCall(int requestCode, int resultCode, Intent data){
        // The session manager has to process the result first so the session exists before the API
        // request below.
        LISessionManager.getInstance(mContext).onActivityResult(mContext,
                requestCode, resultCode, data);
        // Runs on every forwarded activity result, whatever the resultCode, including cancelled or
        // failed auth.
        fetchUserProfile();
    }
    /*---------------------------------------------------------------------------------------------
                              Other Methods
     --------------------------------------------------------------------------------------------*/
    private void fetchUserProfile() {
        APIHelper apiHelper = APIHelper.getInstance(mContext);
        // The selector fields come back under camelCase keys (emailAddress, pictureUrl,
        // publicProfileUrl, formattedName), which are the keys read below.
        apiHelper.getRequest(mContext,
                "https://api.linkedin.com/v1/people/~:(id,email-address,formatted-name,phone-numbers,public-profile-url,picture-url,picture-urls::(original))",
                apiListener);

    }

    /* This method will get the user profile details and return the details back to the calling Activity using Interface method */
    private ApiListener apiListener = new ApiListener() {
        @Override
        public void onApiSuccess(ApiResponse result) {
            // Process the Response

            try {
                JSONObject profile = result.getResponseDataAsJson();
                UserProfile Profile = new UserProfile();

                Log.d("URLXX",""+result);

                // getString throws when a key is absent, for example pictureUrl when there is no
                // photo. In that case no success callback is made and the listener gets the error.
                String email = profile.getString("emailAddress");
                Profile.setEmail(email);

                String photoUrl = profile.getString("pictureUrl");
                Profile.setPhotoUrl(photoUrl);

                String profileUrl = profile.getString("publicProfileUrl");
                Profile.setProfileUrl(profileUrl);

                String id = profile.getString("id");
                Profile.setProfileId(id);

                String formattedName = profile.getString("formattedName");

                // Splits on single spaces. For "Mary Ann Smith" this gives first "Mary" and last
                // "Ann", and "Smith" is dropped.
                String fullName[] = formattedName.split(" ");

                String firstName = fullName[0];
                // A single-word name has no last part
                String lastName = fullName.length > 1 ? fullName[1] : "";

                Profile.setfName(firstName);
                Profile.setlName(lastName);

                //Send the details through Interface method to Activity/Fragment.
                mSocialSignInListener.onSuccessSocialSignIn(3672, Profile);


            } catch (JSONException e) {
                e.printStackTrace();
                mSocialSignInListener.onErrorSocialSignIn(3672, e.toString());
            }
        }

        // API errors are only logged and the listener is not told.
        @Override
        public void onApiError(LIApiError error) {
            // Handle the Error
            Log.e("Social Sign In", error.toString());
        }

    };
}
