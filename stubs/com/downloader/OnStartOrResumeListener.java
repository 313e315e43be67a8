/*
 * Replacement for the PRDownloader library (see PRDownloader).
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
