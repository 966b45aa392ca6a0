// Stand-in for the edmodo cropper's screen: shows the picked image and, on "Crop", cuts the largest centred
// part of the aspect ratio asked, saves it as a JPEG in the cache folder and returns its file Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private Uri source;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        try {
            InputStream in = getContentResolver().openInputStream(source);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(crop);
        setContentView(root);
    }

    /**
     * Unlike the library's crop screen, the user cannot move or resize a crop window here. A fixed
     * ratio always cuts the largest centred area: for example, 4000x3000 at 1:1 keeps 3000x3000
     * starting at x 500. Any other case keeps the whole image.
     */
    private void crop() {
        try {
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image: " + source);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int aspectX = getIntent().getIntExtra("aspectX", 0);
            int aspectY = getIntent().getIntExtra("aspectY", 0);
            if (getIntent().getBooleanExtra("fixAspectRatio", false) && aspectX > 0 && aspectY > 0) {
                if ((long) width * aspectY > (long) height * aspectX) {
                    width = height * aspectX / aspectY;
                } else {
                    height = width * aspectY / aspectX;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
