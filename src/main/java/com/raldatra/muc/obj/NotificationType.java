/*
 * Integer codes for notification content types and, with overlapping values, display styles.
 */
package com.raldatra.muc.obj;

public class NotificationType {
    public static int TYPE_NORMAL = 1;
    public static int TYPE_LONG_TEXT = 2;
    public static int TYPE_IMAGE = 3;
    public static int STYLE_PUSH_MESSAGE = 1;
    public static int STYLE_DIALOG = 2;
}
