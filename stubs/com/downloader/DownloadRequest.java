/*
 * Replacement for the PRDownloader library (see PRDownloader): one download.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadRequest {

    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStartOrResumeListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    /**
     * Unlike PRDownloader, whose start returns a download id, this stub returns nothing, and every
     * failure reaches onError as a bare Error without the server or connection flags.
     */
    public void start(final OnDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (onStartOrResumeListener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    onStartOrResumeListener.onStartOrResume();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable report;
                try {
                    copy();
                    report = new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    };
                } catch (Exception e) {
                    report = new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Error());
                        }
                    };
                }
                main.post(report);
            }
        }).start();
    }

    private void copy() throws Exception {
        new File(dirPath).mkdirs();
        InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(new File(dirPath, fileName));
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
