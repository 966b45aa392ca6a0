/*
 * Splash screen that decides where the app starts. On creation it fades in the logo, logs the
 * signing-certificate hashes and loads the stored notification count from the local database.
 * Then, only if a network is reported, it stores a default latitude and longitude and routes to
 * HomePage or SignUp according to the saved session flag. Without a network it shows a dialog that
 * cannot be dismissed except by its button, which closes the activity. The session flag is the
 * preference string that OTPVerification sets to "true" after a successful login.
 */
package com.prinotix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.prinotix.Databases.Database;
import com.prinotix.GcmPushnotification.RegistrationIntentService;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.utils.PrefManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity implements  GoogleApiClient.OnConnectionFailedListener {

    ImageView splashLogo;
    PrefManager mprefManager;
    /**
     * Created during field initialisation, before onCreate runs, with the activity as its context;
     * getNotificationCount closes it after each read.
     */
    Database db = new Database(this);
    /**
     * Holds the last cursor handed to getNotificationCount.
     */
    Cursor c;
    public double latitude;
    public double longitude;


    /**
     * Fetches the count cursor and hands it on; getNotificationCount both reads it and closes the
     * database.
     */
    public void updateNotificationCount() {

        Cursor c = db.getnotificationCount();
        getNotificationCount(c);

    }

    public void getNotificationCount(Cursor x) {

        c = x;
        if (c != null) {
            // Each row overwrites the shared static count, so the first column of the last row
            // wins. A null cursor leaves the count unchanged, though the database is still closed
            // below.
            while (c.moveToNext()) {
                UserDatabases.notificationCount = c.getInt(0);
            }
        }
        db.close();

    }


    private void initialise() {

        mprefManager = new PrefManager(this);

    }

    /**
     * Same routing as openApp, but it stores a different fixed coordinate pair first.
     */
    public void startAppForFirstTime() {
        mprefManager.setString(PrefConstants.LATITUDE,"12.916170");
        mprefManager.setString(PrefConstants.LONGITUDE,"77.630471");
        if (checkSession()) {
            Intent in = new Intent(MainActivity.this,HomePage.class);
            startActivity(in);
            finish();
        }
        else {
            Intent in = new Intent(MainActivity.this,SignUp.class);
            startActivity(in);
            finish();
        }
    }
    /**
     * True only when the stored SESSION string is exactly "true"; a missing entry reads as
     * "false".
     */
    private boolean checkSession() {
        String sessionStatus = mprefManager.getString(PrefConstants.SESSION, "false");
        if (sessionStatus.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initialise();
        splashLogo = (ImageView) findViewById(R.id.splash_logo);
        splashLogo.animate().alpha(1f);

        // When no network is reported the dialog is shown and the check below skips openApp, so
        // the user can only leave through the dialog's button.
        if (isInternetAvailable()==false){
           AlertDialog diaBox = AskOption();
            diaBox.show();
        }


        getHashKey();
        updateNotificationCount();



        if (isInternetAvailable()) {
            openApp();
        }

    }

    /**
     * Only checks that an active network exists; one that is present but not yet connected still
     * counts as available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    private AlertDialog AskOption()
    {
        // Not cancelable, so Back and outside taps cannot dismiss it; Ok dismisses the dialog and
        // then finishes the activity.
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(this)
                .setTitle("No Internet")
                .setMessage("Please Check Your Internet Connection")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        return myQuittingDialogBox;
    }

    private void registrationGCM() {
        Intent intent = new Intent(MainActivity.this, RegistrationIntentService.class);
        startService(intent);
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Stores a fixed default coordinate pair as strings and routes by session; finish() removes
     * the splash from the back stack so Back does not return to it.
     */
    public void openApp() {

          mprefManager.setString(PrefConstants.LATITUDE,"12.9354922");
            mprefManager.setString(PrefConstants.LONGITUDE,"77.6146828");

                            if (checkSession()) {
                                Intent in = new Intent(MainActivity.this,HomePage.class);
                                startActivity(in);
                                finish();
                            }
                            else {
                                Intent in = new Intent(MainActivity.this,SignUp.class);
                                startActivity(in);
                                finish();
                            }

                        }



    private void getHashKey(){
        PackageInfo info;
        try {
            // Each signing certificate is hashed with SHA (SHA-1) and logged in Base64 under the
            // tag "KeyHash:", where DEFAULT flags add a trailing newline. A failed package lookup
            // or a missing algorithm is silently ignored, so nothing is logged.
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {

        }
    }

}
