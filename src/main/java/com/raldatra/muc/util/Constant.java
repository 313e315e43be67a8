package com.raldatra.muc.util;

import android.os.Environment;

/**
 * Preference keys, intent extras and file names shared across the app.
 */
public class Constant {

    // Preference keys written by Config from the remote "Config" node.
    public static String privacy_url = "privacy_url";
    public static String fb_link = "fb_link";
    public static String about_text = "about_text";
    public static String config_interval = "config_interval";
    public static String last_config_interval = "last_config_interval";
    public static String push_message_interval = "push_message_interval";
    public static String direct_url = "direct_url";
    public static String gt_value = "gt_value";
    public static String bk_gt_value = "bk_gt_value";
    public static String store_link = "store_link";
    public static String version_code = "version_code";
    public static String version_name = "version_name";

    // Intent extras.
    public static String DB_URL = "DB_URL";
    public static String CARRIER_OBJ = "CARRIER_OBJ";
    public static String CHAR_MAP_VALUE = "CHAR_MAP_VALUE";
    public static String NOTIFICATION_OBJ = "NOTIFICATION_OBJ";

    // Minutes between two fetches of the remote config, until the server sets its own.
    public static long DEFAULT_CONFIG_INTERVAL = 60;

    // File-name stems of the downloaded message images.
    public static String PUSH_MESSAGE_IMG = "push_message_img";
    public static String DIALOG_MESSAGE_IMG = "dialog_message_img";

    public static String getMessageFileDIR() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/muc/messages";
    }
}
