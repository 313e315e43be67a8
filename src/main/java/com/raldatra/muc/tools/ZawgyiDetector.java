package com.raldatra.muc.tools;

import android.content.Context;

/**
 * Hands on to the myanmar-tools detector: about 1 for Zawgyi text, near 0 for Unicode Myanmar,
 * NEGATIVE_INFINITY for text with no Myanmar letters.
 */
public class ZawgyiDetector {

    private final com.google.myanmartools.ZawgyiDetector detector = new com.google.myanmartools.ZawgyiDetector();

    public ZawgyiDetector(Context context) {
    }

    public double getZawgyiProbability(String text) {
        return detector.getZawgyiProbability(text);
    }
}
