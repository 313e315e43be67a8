package com.raldatra.muc.util;

import android.content.Context;
import android.graphics.Paint;

/**
 * Finds out whether the device font draws Myanmar Unicode: there a stacked consonant (KA, virama,
 * KA) takes the width of a single KA, while a font without Unicode shaping draws both letters.
 */
public class CheckFont {

    private static boolean unicode;

    public static void init(Context context) {
        Paint paint = new Paint();
        unicode = paint.measureText("\u1000\u1039\u1000") == paint.measureText("\u1000");
    }

    public static boolean isUnicode() {
        return unicode;
    }
}
