/*
 * Shows a dialog holding a QR code image for the payment id passed in the fragment's arguments.
 * onCreateDialog inflates the layout and calls initialise to read the id and find the image
 * container. It then builds a chart-service request URL carrying that id, and Picasso loads the
 * image into the container asynchronously while the dialog is built and returned.
 */
package com.prinotix.viewpager;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.customClass.CustomLayout;
import com.prinotix.R;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 */
public class BHQRCodeDisplay extends DialogFragment {

    Dialog d;
    String paymentId;
    CustomLayout qr_image_layout;

    private void initialise(View v) {
        // The arguments must contain a "paymentId" entry, and initialise must run before the URL
        // below is built, since the URL reads this field.
        paymentId = getArguments().getString("paymentId");
        qr_image_layout = (CustomLayout) v.findViewById(R.id.qr_display_layout);
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d = null;
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_bhqrcode_display, null);

        initialise(v);

        // The id is pasted straight into the chl query parameter, and the service is asked for a
        // 300 by 300 pixel QR image.
        String qr_codeURL = "https://chart.googleapis.com/chart?" +
                "chs=300x300&cht=qr&chl=" + paymentId +
                "&choe=UTF-8";

        Picasso.with(getActivity()).load(qr_codeURL).into(qr_image_layout);


        // set custom view
        ab.setView(v);


        d = ab.create();

        return d;
    }

}
