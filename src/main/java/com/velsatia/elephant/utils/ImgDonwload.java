/*
 * Downloads an image over HTTP on a new thread into a .jpg named after the current milliseconds in
 * the public pictures directory. It then asks the media scanner to index the file and posts a
 * toast to the main thread with the path or a failure message. donwloadImg handles the threading
 * and the UI, while save does the network and file work. save returns null on any failure and
 * deletes a partly written file.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the image at a URL into the pictures folder on a worker thread, then toasts where it went
 * (or that it failed).
 */
public class ImgDonwload {

    public static void donwloadImg(Context context, final String url) {
        // The application context lets the thread and the scan outlive the calling activity
        // without holding on to it.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = save(url);
                if (file != null) {
                    // Indexing makes the new file visible to gallery apps right away; no
                    // completion callback is used.
                    MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()}, null, null);
                }
                final String text = file != null ? "图片已保存至" + file.getAbsolutePath() : "图片保存失败";
                // Toasts need the main thread, so the message is posted to a Handler on the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(text);
                    }
                });
            }
        }).start();
    }

    private static File save(String url) {
        // A null or blank URL fails at once and leads to the failure toast.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        File file = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the pictures directory if it is missing before the file is opened for
            // writing.
            FileUtil.checkDirPath(dir.getPath());
            file = new File(dir, System.currentTimeMillis() + ".jpg");
            HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            // Connect and read each give up after 15000 ms, that is 15 seconds. A timeout throws
            // and falls into the catch.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, such as 404, returns null before any file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                FileUtil.copy(in, out);
            } finally {
                // The finally block closes the output, then the input, then the connection, even
                // when copy throws. The exception then reaches the catch, which removes the
                // partial file.
                out.close();
                in.close();
                connection.disconnect();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                // file is assigned before the connection is opened, so it may not exist yet. In
                // that case delete simply returns false.
                file.delete();
            }
            return null;
        }
    }
}
