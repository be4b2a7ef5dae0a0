/*
 * Resolves a Uri to a filesystem path by checking cases in order. File or scheme-less Uris give
 * their path directly. Documents-provider Uris are resolved by authority: external storage is
 * resolved by volume, downloads by raw path or numeric id, and media by type and id. Any other
 * content Uri is queried for its DATA column. Each database lookup goes through getDataColumn, and
 * a Uri that matches no case gives null.
 */
package com.jalreza.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uris that the camera, the gallery and MediaStore hand back into file paths.
 */
public class Uri2PathUtil {

    /**
     * File path of a file Uri, a MediaStore or documents-provider Uri, or any content Uri with a
     * DATA column; null when none can be found.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like a file Uri, and its path is returned unchanged.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is mapped. For example, "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg". Other volumes, or an id with no
                // colon, fall through to the null at the end of this branch.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already carries the path, so dropping its four-character prefix
                // yields it.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // The id must be numeric to be appended to the public downloads table.
                    // Otherwise parseLong throws, and null is returned.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                // The part before the colon picks the media table. Anything other than "video" or
                // "audio" is looked up among images.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // The row is selected by _ID using the part after the colon. An id with no colon
                // is used whole.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : split[0]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Queries only the DATA column and returns it from the first row. The result is null when the
     * cursor is null or empty, when the column is absent, or when the query throws. The cursor is
     * closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider does not expose the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
