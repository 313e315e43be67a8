/*
 * Replacement for the PRDownloader library (see PRDownloader).
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
