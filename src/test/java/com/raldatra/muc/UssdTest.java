/*
 * Robolectric tests of Util's USSD and helper code, run against Main, CharMap or the application.
 * The dialog tests open the input dialog for a template, feed a scan result back through the
 * activity's shadow and check the filled fields and the dialed number. The rest check template
 * classification, copy-and-dial, CharMap's permission request, the rewarded ad, analytics hits,
 * the one-shot location listener and the number, column and spacing helpers. Permissions granted
 * through the application's shadow carry over to activities built later in the same test.
 */
package com.raldatra.muc;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldatra.muc.obj.ActionType;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.PermissionUtil;
import com.raldatra.muc.util.SpacesItemDecoration;
import com.raldatra.muc.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import me.sudar.zxingorient.ZxingOrient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UssdTest {

    /**
     * The five permissions CharMap must request; once all are granted it requests nothing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    @Test
    public void inputDialogScansIntoTheCodeAndDialsTheFilledTemplate() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // code_no and rec_no are placeholders filled from the dialog's code and receive fields;
        // with no am, this template is TRANSFER_BY_CODE, so only the amount field is hidden.
        String template = "*123*code_no*rec_no#";
        Util.ShowInputDialog(main, Util.CheckInputType(template), template);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gp_code_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.gp_amount_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gp_receive_layout).getVisibility());

        // The QR icon starts a scan for a result; passing the result back through the shadow must
        // put its contents into the code field.
        dialog.findViewById(R.id.qr_iv).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZxingOrient.ACTION_SCAN, scan.intent.getAction());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ZxingOrient.EXTRA_CONTENTS, "555"));
        assertEquals("555", ((EditText) dialog.findViewById(R.id.edit_code)).getText().toString());

        ((EditText) dialog.findViewById(R.id.edit_receive_number)).setText("0911");
        // The placeholders are filled in order, code_no with 555 and rec_no with 0911, giving
        // *123*555*0911#; the tel: URI escapes # as %23.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click queued on the main looper before the started call is looked for.
        shadowOf(main.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*123*555*0911%23", call.getDataString());
    }

    @Test
    public void inputDialogOnCharMapScansThroughCharMap() {
        // Granted first so that CharMap does not stop to request them and the scan result reaches
        // CharMap's own handling.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CharMap charMap = Robolectric.buildActivity(CharMap.class).setup().get();
        // The type is passed directly; this template has only code_no, which CheckInputType also
        // classes as TRANSFER_INPUT.
        Util.ShowInputDialog(charMap, ActionType.TRANSFER_INPUT, "*1*code_no#");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.qr_iv).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(charMap).getNextStartedActivityForResult();
        assertEquals(ZxingOrient.ACTION_SCAN, scan.intent.getAction());
        shadowOf(charMap).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ZxingOrient.EXTRA_CONTENTS, "777"));
        assertEquals("777", ((EditText) dialog.findViewById(R.id.edit_code)).getText().toString());
    }

    @Test
    public void checkInputTypeClassesEachKindOfTemplate() {
        // code_no with rec_no gives TRANSFER_BY_CODE and am with rec_no TRANSFER_BY_INTERNAL;
        // rec_no alone gives TRANSFER_CALL_BACK, while code_no alone or am alone falls to
        // TRANSFER_INPUT.
        assertEquals(ActionType.TRANSFER_BY_CODE, Util.CheckInputType("*1*code_no*rec_no#"));
        assertEquals(ActionType.TRANSFER_BY_INTERNAL, Util.CheckInputType("*1*am*rec_no#"));
        assertEquals(ActionType.TRANSFER_INPUT, Util.CheckInputType("*1*code_no#"));
        assertEquals(ActionType.TRANSFER_CALL_BACK, Util.CheckInputType("*1*rec_no#"));
        assertEquals(ActionType.TRANSFER_INPUT, Util.CheckInputType("*1*am#"));
    }

    @Test
    public void runServiceUssdCopiesTheRawCodeAndOpensTheDialer() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The raw code goes to the clipboard unescaped, and the dialer is opened with ACTION_DIAL
        // rather than ACTION_CALL, so the user places the call.
        Util.RunServiceUssd(main, "*124#");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("*124#", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void charMapAsksForThePermissionsOnlyWhileOneIsMissing() {
        CharMap charMap = Robolectric.buildActivity(CharMap.class).setup().get();
        // Nothing is granted on a fresh start, so CharMap's request must include all five, and
        // CAMERA reads as BLOCKED.
        List<String> asked = Arrays.asList(shadowOf(charMap).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(PERMISSIONS)));
        assertEquals(PermissionUtil.BLOCKED, PermissionUtil.getPermissionStatus(charMap, Manifest.permission.CAMERA));

        // After all five are granted, a newly built CharMap makes no request at all, so the last
        // requested permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        charMap = Robolectric.buildActivity(CharMap.class).setup().get();
        assertNull(shadowOf(charMap).getLastRequestedPermission());
        assertEquals(PermissionUtil.GRANTED, PermissionUtil.getPermissionStatus(charMap, Manifest.permission.CAMERA));
    }

    @Test
    public void rewardedVideoAdNeverLoadsSoNothingShows() {
        CharMap charMap = Robolectric.buildActivity(CharMap.class).setup().get();
        // Drops what CharMap started while being set up, so only an activity started by loadVAds
        // would show; the ad stub's isLoaded stays false, so none does.
        shadowOf(charMap).clearNextStartedActivities();
        charMap.loadVAds();
        assertNull(shadowOf(charMap).getNextStartedActivity());
    }

    @Test
    public void sendGAReachesBothTrackers() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Two tracking ids under the primary and backup keys; SendGA must send one screen hit to
        // each, in that order, and the tracker stub logs each as id, then screen=name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Constant.gt_value, "UA-1").putString(Constant.bk_gt_value, "UA-2").commit();
        Util.SendGA(app, "Screen");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        assertEquals(2, hits.size());
        assertTrue(hits.get(0).msg.startsWith("UA-1 screen=Screen"));
        assertTrue(hits.get(1).msg.startsWith("UA-2 screen=Screen"));
    }

    @Test
    public void getGeoStopsListeningAfterTheFirstFix() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getGeo must register exactly one listener, and after the first simulated fix is
        // delivered and the looper idled, that listener must be gone.
        Util.getGeo(context);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        shadowOf(locations).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(context.getMainLooper()).idle();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-xhdpi")
    public void smallHelpers() {
        Context context = RuntimeEnvironment.getApplication();
        // Thousands are grouped with commas: 1234567 becomes 1,234,567.
        assertEquals("1,234,567", Util.NumberFormat(1234567));
        assertEquals(5, Util.calculateNoOfColumns(context, 80));
        assertEquals(3, Util.calculateNoOfColumns(context, 120));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new SpacesItemDecoration(16));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The rows need no content for this check, so a bare TextView serves.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Measured and laid out by hand in an exact 800 by 1200 box, so all three rows exist and
        // the decoration's offsets are applied.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        // Top and bottom insets per row, read in pairs: with a spacing of 16, the first row gets
        // 16 above, the last 16 below and the middle row none.
        int[] expected = {16, 0, 0, 0, 0, 16};
        for (int i = 0; i < 3; i++) {
            View child = list.getChildAt(i);
            Rect offsets = new Rect();
            // The decorated bounds are the child's bounds widened by the decoration's insets, so
            // each difference below is the inset on that side.
            list.getDecoratedBoundsWithMargins(child, offsets);
            assertEquals(expected[2 * i], child.getTop() - offsets.top);
            assertEquals(expected[2 * i + 1], offsets.bottom - child.getBottom());
        }
    }
}
