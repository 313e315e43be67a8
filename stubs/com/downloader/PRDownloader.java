/*
 * Replacement for the PRDownloader library, which is not served here: copies what a URL holds
 * into a file off the main thread and reports on the main thread.
 */
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
