/*
 * Integer codes 1 to 6 for what a notification opens, such as a URL, category, update or video.
 */
package com.raldatra.muc.obj;

public class NotificationActionType {
    public static int NOTI_FB = 1;
    public static int NOTI_URL = 2;
    public static int NOTI_CATEGORY = 3;
    public static int NOTI_UPDATE = 4;
    public static int NOTI_OTHER_APP = 5;
    public static int NOTI_YOUTUBE = 6;
}
