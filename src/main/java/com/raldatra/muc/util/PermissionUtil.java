/*
 * Checks the app's runtime permissions against one fixed list and asks for the whole list in a
 * single system prompt whenever any of them is missing. getPermissionStatus classifies one
 * permission as GRANTED, DENIED or BLOCKED using the rationale flag.
 */
package com.raldatra.muc.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.IntDef;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GRANTED, DENIED, BLOCKED})
    public @interface PermissionStatus {
    }

    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED = 2;


    /**
     * Request code the activity sees in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1;

    private static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Asks for every listed permission, including ones already granted, as soon as at least one is
     * missing.
     */
    public static void RequestPermission(Activity activity) {

        if (getPermissionStatusAll(activity)) {

            try {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e("App Permission Status", "All Done!");
        }

    }

    @PermissionStatus
    public static int getPermissionStatus(Activity activity, String androidPermissionName) {
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            // The rationale flag is false both after "don't ask again" and before the first
            // request, so a permission that was never asked for also reports BLOCKED.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)) {
                return BLOCKED;
            }
            return DENIED;
        }
        return GRANTED;
    }


    /**
     * Returns true when any listed permission is not granted and false when all are granted.
     */
    public static boolean getPermissionStatusAll(Activity activity) {
        List<String> permission_list = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {

            if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[i])) {
                    permission_list.add(PERMISSIONS[i]);
                }

                // Either branch adds the entry, and only whether the list is empty affects the
                // result.
                permission_list.add(PERMISSIONS[i]);
            }

        }

        return permission_list.size() != 0;
    }
}
