/*
 * Single-method callback that receives a success flag and a string result.
 */
package com.raldatra.muc.util;

public interface ScanListener {
    void Completed(boolean status, String data);
}
