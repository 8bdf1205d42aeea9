/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively, creates directories on demand, copies streams through a fixed buffer, and turns a
 * Uri into a filesystem path. getCacheSize and clearAllCache both work through the private
 * recursive helpers sizeOf and deleteContents. copy is also what ImgDonwload uses to write
 * downloads and PicUtils uses to read files for Base64.
 */
package com.velsatia.elephant.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Cache size and clearing, directories, Uri paths and stream copying.
 */
public class FileUtil {

    /** The size of the app's cache folders as text, e.g. "0K", "12.50KB", "3.20MB". */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable, and sizeOf counts
        // a null directory as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Anything under 1024 bytes reports "0K". For example, 512 bytes gives kb 0.5.
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // Locale.US keeps a dot as the decimal mark. For example, 12800 bytes is 12.5 kb and
            // prints "12.50KB".
            return String.format(Locale.US, "%.2fKB", kb);
        }
        // For example, 3355443 bytes is 3276.8 kb, which is 3.20 mb and prints "3.20MB".
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    /** Deletes everything inside the app's cache folders. */
    public static void clearAllCache(Context context) {
        // Only the contents are removed; the cache directories themselves stay in place.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /** Creates the directory when missing and returns its path. */
    public static String checkDirPath(String dirPath) {
        // A null or empty path returns "" without touching the filesystem.
        if (dirPath == null || dirPath.isEmpty()) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its boolean result is not checked, so the path
            // is returned whether or not creation succeeded.
            dir.mkdirs();
        }
        return dirPath;
    }

    /** Copies the rest of in to out; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream. Only n bytes are written because a read may fill the
        // buffer partly, as the last one usually does.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The file path behind a file:// Uri, or the media data path behind a content:// Uri. */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the MediaStore DATA column is requested. The provider may return a null cursor.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the provider did not supply the column.
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even on the early return inside the try.
                    cursor.close();
                }
            }
        }
        // Other schemes, an empty cursor and a missing column all end here with null.
        return null;
    }

    /**
     * Sums file lengths depth-first. listFiles returns null for an unreadable directory, which
     * then counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Removes children depth-first. A subdirectory is emptied before its own delete, because
     * File.delete does not remove a non-empty directory. Delete results are ignored.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
