/*
 * Builds an alert dialog around a custom layout, prefilled from the saved SKILLS and INTERESTS
 * preferences, with the save row as its action. Saving trims both fields, refuses either one
 * empty, then posts them with the stored user id through the Retrofit service. Only a successful
 * HTTP reply writes the new values back to the preferences and closes the dialog, so the stored
 * values follow what the server accepted. Failures show a toast and keep the dialog open for
 * another try.
 */
package com.prinotix.ProfileEdit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.update_user.UpdateUserEntity;
import com.prinotix.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the skills and interests still missing from the profile, as comma-separated lists, and
 * saves them the way ProfileEdit3 does.
 */
public class SkillsHobbiesDialog extends DialogFragment implements View.OnClickListener {
    EditText skills_et, interests_et;
    LinearLayout save_btn;
    PrefManager mprefManager;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mprefManager = new PrefManager(getActivity());
        // Inflated with a null parent because setView on the AlertDialog builder supplies the
        // container.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_skills_hobbies_dialog, null);
        skills_et = (EditText) v.findViewById(R.id.skills_dialog_skills);
        interests_et = (EditText) v.findViewById(R.id.skills_dialog_interests);
        save_btn = (LinearLayout) v.findViewById(R.id.skills_dialog_save_btn);
        skills_et.setText(mprefManager.getString(PrefConstants.SKILLS, ""));
        interests_et.setText(mprefManager.getString(PrefConstants.INTERESTS, ""));
        save_btn.setOnClickListener(this);
        // The builder adds no buttons; submitting goes through the save row in the layout.
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }

    @Override
    public void onClick(View v) {
        final String skills = skills_et.getText().toString().trim();
        final String interests = interests_et.getText().toString().trim();
        // Checked after trimming, so an entry of only spaces, such as "   ", becomes "" and shows
        // the toast.
        if (skills.equals("") || interests.equals("")) {
            Toast.makeText(getContext(), "Fill All Fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The application context is captured for the callback's toasts, so they do not need the
        // activity once the reply arrives.
        final Context context = getActivity().getApplicationContext();
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<UpdateUserEntity> call = apiService.updateSkillsHobbies("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), skills, interests, "1");
        call.enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, Response<UpdateUserEntity> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong, Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Preferences change only after success, so a failed call leaves the old values
                // for the next prefill.
                mprefManager.setString(PrefConstants.SKILLS, skills);
                mprefManager.setString(PrefConstants.INTERESTS, interests);
                Toast.makeText(context, "Profile Updated", Toast.LENGTH_SHORT).show();
                // Allows dismissal even after the activity has saved its state, since the reply
                // can arrive while the screen is in the background.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                Toast.makeText(context, "Something went wrong, Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
