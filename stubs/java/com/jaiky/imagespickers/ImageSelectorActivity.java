/*
 * Stand-in for com.jaiky.imagespickers.ImageSelectorActivity of the Jaiky image picker, which no
 * registry here serves. Instead of its own gallery grid it shows the system image chooser
 * (ACTION_GET_CONTENT, or ACTION_PICK where there is none), copies each chosen image that is not
 * a plain file into the configured folder, and returns the file paths as "select_result".
 * Must be declared in the manifest; it draws nothing itself.
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SINGLE = "single_select";
    static final String EXTRA_FILE_PATH = "file_path";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, true);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setType("image/*");
            try {
                startActivityForResult(gallery, REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, true);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toFile(uri);
            if (path != null) {
                paths.add(path);
                if (single) {
                    break;
                }
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** A file Uri's own path, or a copy of the content in the configured folder. */
    private String toFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(Environment.getExternalStorageDirectory(), String.valueOf(getIntent().getStringExtra(EXTRA_FILE_PATH)));
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(getCacheDir(), "imageselector");
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            Log.e("ImageSelector", "cannot read " + uri + ": " + e);
            return null;
        }
    }

    private String displayName(Uri uri) {
        String name = null;
        try {
            Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst() && c.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                    name = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
                c.close();
            }
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) {
            name = "image.jpg";
        }
        return name.replace('/', '_');
    }
}
