package com.prinotix;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Drawer "Boost": tells the user how to get their profile seen by more people around them.
 */
public class BoostFragment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.boost_title)
                .setMessage(R.string.boost_message)
                .setPositiveButton("OK", null)
                .create();
    }
}
