/*
 * Shows three choices in a dialog fragment and starts the matching camera or content-picker
 * activity. On the result it writes the chosen data to a new file in the cache directory. onClick
 * picks the request code and onActivityResult branches on it. A camera bitmap is compressed to
 * JPEG, while a picked URI is copied by copyToFile under its display name. The listener given to
 * the constructor then receives the file path and a type string, and the dialog closes.
 */
package com.prinotix.banner;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.ImageUploader.utility.Utility;
import com.prinotix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Lets the user take a photo, pick an image or pick a document. The choice is copied into a file
 * of the app's cache, whose absolute path goes back to the caller with the type "image" or
 * "document".
 */
public class FileChooser extends DialogFragment implements View.OnClickListener {

    public interface MediaSelectorDialogInterface {
        void onImageSelectedListener(String url, String type);
    }

    /**
     * Request codes that tell onActivityResult which of the three choices started the activity.
     */
    private static final int CAMERA_REQUEST = 1, GALLERY_REQUEST = 2, DOCUMENT_REQUEST = 3;
    MediaSelectorDialogInterface mediaSelector;
    TextView camera, gallery, document;

    public FileChooser(MediaSelectorDialogInterface mediaSelector) {
        this.mediaSelector = mediaSelector;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.file_chooser, container, false);
        camera = (TextView) v.findViewById(R.id.chooser_camera);
        gallery = (TextView) v.findViewById(R.id.chooser_gallery);
        document = (TextView) v.findViewById(R.id.chooser_document);
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        document.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the ones found in onCreateView. Any view other than
        // the camera, here gallery or document, takes the content-picker branch.
        if (v == camera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } else {
            Intent in = new Intent(Intent.ACTION_GET_CONTENT);
            // Gallery limits the picker to images, while document accepts any MIME type.
            in.setType(v == gallery ? "image/*" : "*/*");
            startActivityForResult(in, v == gallery ? GALLERY_REQUEST : DOCUMENT_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no intent leaves the dialog open and calls no
        // listener.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            File file;
            if (requestCode == CAMERA_REQUEST) {
                // Without an output file the camera hands back its picture in "data".
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // The current time in milliseconds gives successive shots distinct file names.
                file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                // JPEG quality 90 on the 0–100 scale.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                file = copyToFile(data.getData());
            }
            // Only the document request reports "document". Camera and gallery both report
            // "image".
            mediaSelector.onImageSelectedListener(file.getAbsolutePath(), requestCode == DOCUMENT_REQUEST ? "document" : "image");
            dismiss();
        } catch (IOException e) {
            // An IOException from writing or copying shows a short toast and keeps the dialog open
            // for another choice.
            Toast.makeText(getContext(), "Could not read the file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies a picked content:// or file:// item into the cache under its display name.
     */
    private File copyToFile(Uri uri) throws IOException {
        // The URI's last path segment is the fallback name when the resolver returns no cursor, no
        // row or a null display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return Utility.copyToCache(getContext(), uri, name);
    }
}
