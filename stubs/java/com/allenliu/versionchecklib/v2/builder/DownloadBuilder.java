/*
 * Stand-in for com.allenliu.versionchecklib.v2.builder.DownloadBuilder (the VersionCheckLib
 * library, which no registry here serves). Own code written from its callers (FragmentMy).
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download mission. {@link #excuteMission(Context)} shows the title and content with a download
 * action; the download runs on a worker thread into the app's files dir, named after the URL's last
 * path segment (replacing a file of that name), and a toast then says where the file is (or that it
 * failed). This stand-in posts no notification, never downloads silently and always downloads
 * again, whatever the setters say.
 */
public class DownloadBuilder {

    private static final String TAG = "VersionChecker";

    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Accepted; this stand-in posts no notification. */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    /** Accepted; the download always waits for the user's go-ahead. */
    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        return this;
    }

    /** Accepted; an earlier file of the same name is always downloaded again. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        return this;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context.getApplicationContext());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(final Context appContext) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File file = fetch(appContext);
                    message = "已下载到 " + file.getAbsolutePath();
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + uiData.getDownloadUrl(), e);
                    message = "下载失败";
                }
                Log.i(TAG, message);
                final String text = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }, "version-download").start();
    }

    private File fetch(Context appContext) throws Exception {
        String url = uiData.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "update.apk";
        }
        File file = new File(appContext.getFilesDir(), name);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            File part = new File(appContext.getFilesDir(), name + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(file)) {
                throw new IllegalStateException("cannot write " + file);
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
