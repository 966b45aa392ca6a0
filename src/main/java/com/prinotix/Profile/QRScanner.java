/*
 * Hosts a ZXing scanner view as the whole screen and hands back the first decoded code. Camera
 * permission is requested in onCreate when missing; onResume registers this activity as the result
 * handler and starts the camera only once permission holds, and onPause stops it, so the camera
 * runs only while the screen is in front. A denial closes the screen with a toast, and a decoded
 * result ends it with the text attached.
 */
package com.prinotix.Profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a badge's QR code with the camera and returns its text to the starter under the extra
 * "result", with RESULT_OK.
 */
public class QRScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Matched in onRequestPermissionsResult to tell this camera request apart from any other
     * permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 1;
    ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        if (!cameraGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
        }
    }

    private boolean cameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        if (cameraGranted()) {
            scannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera each time the screen leaves the foreground; onResume starts it again
        // when permission holds.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant needs nothing here: onResume, which follows the permission dialog, starts the camera.
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA && !cameraGranted()) {
            Toast.makeText(this, "Permission Denied, You cannot scan a badge.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        // The first decoded text is returned; finish then pauses the activity, which stops the
        // camera in onPause.
        data.putExtra("result", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
