/*
 * Resolves a Uri to a file path in up to three steps. For content Uris it first reads the DATA
 * column and returns that path if the file exists; otherwise it copies the stream into a new cache
 * file and returns that file's path. Any other scheme returns the Uri's path part unchanged. A
 * null Uri, or a copy that cannot be opened or written, gives null.
 */
package com.talvavel.commonutils.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or cropped file:// or content:// Uri into a local file path.
 */
public class MiPictureHelper {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // equalsIgnoreCase on the literal keeps a null scheme out of this branch, so a Uri without
        // a scheme falls through to getPath.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A missing column, a null value or a path to a file that does not exist all
                    // fall through to the copy below, as does an exception from the query.
                    if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).exists()) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before the copy starts, whether the query returned a path,
                // found none or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // No readable file behind the Uri: copy its content into the cache.
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                // The copy is named after the current millisecond; nothing here deletes earlier
                // copies from the cache directory.
                File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read no longer returns a positive count.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return uri.getPath();
    }
}
