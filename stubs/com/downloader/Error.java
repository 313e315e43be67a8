/*
 * Replacement for the PRDownloader library (see PRDownloader): a failed download.
 */
package com.downloader;

public class Error {
}
