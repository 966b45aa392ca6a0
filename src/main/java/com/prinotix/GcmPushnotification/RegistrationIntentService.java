/*
 * Runs on the IntentService worker thread once for each start intent. It reads the stored user id,
 * the current push token and the device id, then queues one Retrofit call and only logs how it
 * ended, with no retry and nothing stored.
 */
package com.prinotix.GcmPushnotification;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers this device for pushes: sends the push token with the signed-in user and the device's
 * unique id ("com.prinotix_" + ANDROID_ID, the id sign-out removes) to bio/save_fcm.
 */
public class RegistrationIntentService extends IntentService {

    /**
     * The system creates the service through this no-argument constructor, and the name labels its
     * worker thread.
     */
    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PrefManager mprefManager = new PrefManager(this);
        String token = FirebaseInstanceId.getInstance().getToken();
        String uniqueId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // When no user id is stored, the empty string is sent in its place.
        Call<SendChat> call = apiService.saveFcm("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), token, "com.prinotix_" + uniqueId);
        // enqueue returns at once, so the callbacks arrive after onHandleIntent has returned and
        // the IntentService may already have stopped itself.
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                Log.d("savefcm", "response: success");
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                // Retrofit calls this for network or conversion failures, and nothing is retried.
                Log.d("savefcm", "response: " + t.getMessage());
            }
        });
    }
}
