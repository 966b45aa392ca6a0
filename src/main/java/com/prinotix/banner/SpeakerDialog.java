/*
 * Builds an alert dialog from its argument Bundle. The name is shown as plain text, the
 * description is rendered from HTML, and the photo is loaded into a circular image view with
 * Picasso.
 */
package com.prinotix.banner;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.RoundedImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

/**
 * Shows one speaker: the arguments "speakerName", "speakerPhoto" ("" for none) and
 * "speakerDescription".
 */
public class SpeakerDialog extends DialogFragment {

    public SpeakerDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_speaker_dialog, null);
        ((TextView) v.findViewById(R.id.speaker_dialog_name)).setText(b.getString("speakerName"));
        ((TextView) v.findViewById(R.id.speaker_dialog_desc)).setText(Html.fromHtml("" + b.getString("speakerDescription")));
        CircularImageView photo = (CircularImageView) v.findViewById(R.id.speaker_dialog_photo);
        // Same empty-string test as SpeakersAdapter uses. A non-empty value is loaded as a URL
        // with the placeholder shown on error, and an empty one shows the placeholder directly.
        if (!("" + b.getString("speakerPhoto")).equals("")) {
            Picasso.with(getContext()).load(b.getString("speakerPhoto")).error(R.drawable.userpic).fit().into(photo);
        } else {
            Picasso.with(getContext()).load(R.drawable.userpic).fit().into(photo);
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setView(v);
        return ab.create();
    }
}
