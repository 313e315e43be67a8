/*
 * Stand-in for the ZxingOrient camera scanner, which is not served here: the camera is a device.
 * initiateScan() asks for a scan with an intent, under this stand-in's own request code, and
 * parseActivityResult reads the scanned text back from the returned intent.
 */
package me.sudar.zxingorient;

import android.app.Activity;
import android.content.Intent;

public class ZxingOrient {

    public static final int REQUEST_CODE = 0x5CA7;
    public static final String ACTION_SCAN = "me.sudar.zxingorient.SCAN";
    public static final String EXTRA_CONTENTS = "contents";

    private final Activity activity;
    private final Intent intent = new Intent(ACTION_SCAN);

    public ZxingOrient(Activity activity) {
        this.activity = activity;
    }

    public void setVibration(boolean vibration) {
        intent.putExtra("vibration", vibration);
    }

    public void setInfoBoxColor(String color) {
        intent.putExtra("info_box_color", color);
    }

    public void setToolbarColor(String color) {
        intent.putExtra("toolbar_color", color);
    }

    public void setInfo(String info) {
        intent.putExtra("info", info);
    }

    public void initiateScan() {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static ZxingOrientResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        String contents = resultCode == Activity.RESULT_OK && intent != null ? intent.getStringExtra(EXTRA_CONTENTS) : null;
        return new ZxingOrientResult(contents);
    }
}
