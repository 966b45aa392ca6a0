package com.prinotix.ImageUploader.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prinotix.ImageUploader.exception.AppException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {

    /**
     * A readable local file path for a file:// or content:// Uri. Content that the provider keeps
     * in no file of its own is copied into the cache folder first.
     */
    public static String getPath(Context context, Uri uri) throws AppException {
        if (uri == null) {
            throw new AppException("No file was chosen");
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            throw new AppException("Unsupported uri: " + uri);
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        String name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
        try {
            return copyToCache(context, uri, name).getAbsolutePath();
        } catch (IOException e) {
            throw new AppException("Cannot read " + uri + ": " + e.getMessage());
        }
    }

    /**
     * Copies the content of uri into a file of the given name in the cache folder, replacing any
     * file of that name, and returns that file.
     */
    public static File copyToCache(Context context, Uri uri, String name) throws IOException {
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return copy;
    }
}
