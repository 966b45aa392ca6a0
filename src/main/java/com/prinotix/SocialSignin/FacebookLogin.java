/*
 * Runs a Facebook sign-in and passes the result to a SocialSignInListener. signInWithFaceBook
 * initialises the SDK, registers the login callback and starts login. The host Activity must
 * forward its onActivityResult to onActivityResultCall so the login result reaches that callback.
 * On success the token is stored and a Graph "me" request is sent while a progress dialog shows.
 * Its callback builds a UserProfile, starts an asynchronous friends request that refills the local
 * friends table, logs out and hands the profile to the listener. Cancel and error go to the
 * listener's other two methods.
 */
package com.prinotix.SocialSignin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.prinotix.Databases.Database;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogin {

    /* Facebook related variables */
    private CallbackManager mFacebookLogincallbackManager;
    /**
     * Holds the most recent "me" request, built anew on each successful login.
     */
    private GraphRequest mFacebookProfileFetchrequest;
    /**
     * Must be an Activity because the login manager starts its flow from it and the progress
     * dialog is attached to it.
     */
    private Activity mContext;
    private SocialSignInListener mSocialSignInListener;
    private ProgressDialog mProgressDialog;
    public AccessToken access_token;
    Database db;


    /**
     * The database helper and the progress dialog are created once here and reused by every
     * sign-in made through this instance.
     */
    public FacebookLogin(Activity context, SocialSignInListener listener){
        mContext = context;
        db =  new Database(context);
        mSocialSignInListener = listener;
        mProgressDialog = new ProgressDialog(mContext);
    }

        /*  This is to initiate the Facebook Login process with the required permissions */

        /* Register the callback to get the result when the user has clicked the button */
    public void signInWithFaceBook(){
        // Configuring first makes sure a callback manager is registered before the login result
        // comes back. Each call creates a new manager and registers the callback again.
        configureFacebookLogin();
        LoginManager.getInstance().logInWithReadPermissions(mContext,
                Collections.singletonList("public_profile, email, user_birthday,user_friends"));
    }

        /* Configuring the Facebook login call */
    private void configureFacebookLogin() {
        FacebookSdk.sdkInitialize(mContext);
        // Create a callback manager to handle the login responses
        mFacebookLogincallbackManager = CallbackManager.Factory.create();

        // Register a callback to respond to the user
        LoginManager.getInstance()
                .registerCallback(mFacebookLogincallbackManager, mFacebookConnectioncalback);

    }

        /*---------------------------------------------------------------------------------------------
                              Facebook CallBack ActivityResult
         --------------------------------------------------------------------------------------------*/
    //This method returns activitiy result to the callback manager to get the result for the callback methods
    public void onActivityResultCall(int requestCode, int resultCode, Intent data) {
        // Before the first signInWithFaceBook call the manager is null, so results arriving then
        // are ignored rather than throwing.
        if (mFacebookLogincallbackManager != null) {
            mFacebookLogincallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*---------------------------------------------------------------------------------------------
                              Facebook attributes and methods
     --------------------------------------------------------------------------------------------*/
    // This callback will be triggered  when the result from facebook( either success, cancellation or failure) is returned
    private FacebookCallback mFacebookConnectioncalback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.d("ACCESSTOKEN: ",loginResult+"");
            Log.d("ACCESSTOKEN2: ",loginResult.getAccessToken()+"");
            // Kept in a field because the profile callback later passes this token to fetchFriends
            // for the friends request.
            access_token = loginResult.getAccessToken();
            AccessToken.setCurrentAccessToken(access_token);

            /* Request code to fetch the profile */
            Bundle parameters = new Bundle();
            // Any of these fields may be missing from the reply, and the profile callback checks
            // each one with has before reading it.
            parameters.putString("fields", "id,first_name,last_name ,email, birthday");
            mFacebookProfileFetchrequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    mProfileCallback);
            mFacebookProfileFetchrequest.setParameters(parameters);

            // The dialog stays up until the profile callback dismisses it as its first step.
            mProgressDialog.show();
            mFacebookProfileFetchrequest.executeAsync();
        }

        @Override
        public void onCancel() {
            // All three listener calls in this class pass 64206, while LinkedInLogin passes 3672,
            // so the host can tell which provider answered.
            mSocialSignInListener.onCancelledSocialSignIn(64206,
                    "User aborted facebook sign in!");
            mProgressDialog.dismiss();
        }

        @Override
        public void onError(FacebookException e) {
            e.printStackTrace();
            mSocialSignInListener.onErrorSocialSignIn(64206,
                    e.getMessage());
            mProgressDialog.dismiss();
        }
    };

    /* Graph call back to fetch the profile parameters */
    private GraphRequest.GraphJSONObjectCallback mProfileCallback = new
            GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                    //jsonObject contains profile details

                    Log.d("GRAPHRESPONSE",graphResponse+"");
                    // Dismissing before parsing closes the dialog even when parsing then fails.
                    mProgressDialog.dismiss();
                    try {
                        UserProfile Profile = new UserProfile();
                        // Parses the raw response text rather than the jsonObject argument. A
                        // JSONException here or below goes to the catch, which shows a toast and
                        // makes no listener call, so the listener then hears nothing.
                        JSONObject profile = new JSONObject(graphResponse.getRawResponse());

                        if (profile.has("email")) {
                            String email = profile.getString("email");
                            Profile.setEmail(email);
                        }

                        if (profile.has("first_name")) {
                            String fName = profile.getString("first_name");
                            Profile.setfName(fName);
                        }

                        if (profile.has("last_name")) {
                            String lName = profile.getString("last_name");
                            Profile.setlName(lName);
                        }

                        if (profile.has("birthday")) {
                            String dob = profile.getString("birthday");
                            Profile.setDob(dob);
                        }

                        // With an id of "123", a friends request for "/123/friends" is sent with
                        // the stored token, and the photo URL below becomes the large picture URL
                        // for profile 123.
                        if (profile.has("id")) {
                            String id = profile.getString("id");
                            Profile.setProfileId(id);

                            // The friends request runs asynchronously, so logOut and the success
                            // callback below happen before its reply arrives.
                            fetchFriends(access_token, id);
                        }

                        Profile.setPhotoUrl("https://graph.facebook.com/" + Profile.getProfileId() + "/picture?type=large");

                        /* Sign Out from Facebook */
                        LoginManager.getInstance().logOut();

                        //Send the details through Interface method to Activity/Fragment.
                        mSocialSignInListener.onSuccessSocialSignIn(64206,
                                Profile);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext,"Facebook Login Failure !",Toast.LENGTH_SHORT).show();
                    }
                }

            };

    /*<-----------------------------Start: Facebook Friends------------------------------------>*/
    public void fetchFriends( AccessToken token, String userid)
    {

        // Builds a GET on the user's friends edge with no extra parameters. The callback runs once
        // the reply comes back.
        GraphRequest graphRequest = new GraphRequest( token, "/" + userid + "/friends", null, HttpMethod.GET, new GraphRequest.Callback(){

            @Override
            public void onCompleted(GraphResponse response)
            {

                Log.d("FBRESP2",response +"");
                try{

                    // Parses the raw text the same way the profile callback does. A reply that is
                    // not JSON ends in the catch, and the table is left untouched.
                    JSONObject profile = new JSONObject(response.getRawResponse());

                    if (profile.has("data"))
                    {
                        // The table is cleared only when the reply has a "data" key, so a reply
                        // without one keeps the previous rows, and a reply with one replaces them.
                        db.clearfbfriendHandler();
                        JSONArray array = profile.getJSONArray("data");
                        for(int i=0;i<array.length();i++)
                        {
                            // getString throws if a friend lacks "id" or "name", which stops the
                            // loop. Rows inserted before that point stay, and the table has
                            // already been cleared.
                            JSONObject friendObject = (JSONObject) array.get(i);
                            String id = friendObject.getString("id");
                            String name = friendObject.getString("name");

                            // Each row is stamped with the time from getCurrentTime and the flag
                            // "1".
                            db.insert_to_fbfriendHandler(id,name,getCurrentTime(),"1");
                            Log.d("FBFRIENDXXX",""+id+" "+name);

                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Building the request does not send it. Only executeAsync dispatches it.
        graphRequest.executeAsync(); // must call this
    }

    /**
     * Returns the current time as "dd/MM/yyyy hh:mm:ss".
     */
    private String getCurrentTime()
    {
        // "hh" is a 12-hour hour with no AM/PM marker, so an afternoon time of 14:05:09 is written
        // as 02:05:09 after the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    /*<-----------------------------End: Facebook Friends------------------------------------>*/


}
