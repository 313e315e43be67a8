/*
 * Robolectric tests for the About screens, the remote config sync and the forced update. Each test
 * runs against the RemoteData rule's JSON tree and the app's default shared preferences. Some
 * tests put values there first to steer a screen; others run Config.RequestConfig and read back
 * what it stored. The force-update tests build Main, whose onCreate runs the update check, then
 * inspect the latest dialog and the DownloadManager queue.
 */
package com.raldatra.muc;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.raldatra.muc.api.Config;
import com.raldatra.muc.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutConfigTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Supplies the remote data the app reads during each test. use() swaps in a different JSON
     * tree.
     */
    @Rule
    public final RemoteData remoteData = new RemoteData();

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // The version row is expected to read 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_value_tv)).getText().toString());

        about.findViewById(R.id.btn_privacy).performClick();
        // With no privacy_url stored, the button opens a built-in default page. The URL is read on
        // each click, so storing a value and clicking again opens the stored page.
        assertEquals("https://policy.example/home", shadowOf(about).getNextStartedActivity().getDataString());
        pref.edit().putString(Constant.privacy_url, "https://example.com/stored-privacy").commit();
        about.findViewById(R.id.btn_privacy).performClick();
        assertEquals("https://example.com/stored-privacy", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.btn_about).performClick();
        // The about button opens AboutDetail by explicit component.
        assertEquals(AboutDetail.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutDetailRendersTheStoredTextElseTheResource() {
        AboutDetail detail = Robolectric.buildActivity(AboutDetail.class).setup().get();
        // With no about_text stored, the text comes from the app's string resource.
        assertTrue(((TextView) detail.findViewById(R.id.about_detail_tv)).getText().toString().contains("character map of Myanmar letters"));

        pref.edit().putString(Constant.about_text, "<b>Stored</b> text").commit();
        detail = Robolectric.buildActivity(AboutDetail.class).setup().get();
        // Stored about_text is rendered as HTML: "<b>Stored</b> text" shows as "Stored text" with
        // the tags removed.
        assertEquals("Stored text", ((TextView) detail.findViewById(R.id.about_detail_tv)).getText().toString());
    }

    @Test
    public void requestConfigStoresTheConfigNodeOncePerInterval() throws Exception {
        new Config(app).RequestConfig();
        // The stored values are read only after the main looper has run its queued work.
        shadowOf(app.getMainLooper()).idle();
        // Intervals are stored as longs and version_code as an int. Reading either with the other
        // getter type would throw ClassCastException.
        assertEquals(30, pref.getLong(Constant.push_message_interval, 0));
        assertEquals(120, pref.getLong(Constant.config_interval, 0));
        assertEquals("https://example.com/muc.apk", pref.getString(Constant.direct_url, null));
        assertEquals("UA-000000-1", pref.getString(Constant.gt_value, null));
        assertEquals("UA-000000-2", pref.getString(Constant.bk_gt_value, null));
        assertEquals("https://example.com/store/muc", pref.getString(Constant.store_link, null));
        assertEquals(1, pref.getInt(Constant.version_code, 0));
        assertEquals("1.0", pref.getString(Constant.version_name, null));
        assertEquals("<b>Myanmar Unicode</b> character map", pref.getString(Constant.about_text, null));
        assertEquals("https://example.com/social/muc", pref.getString(Constant.fb_link, null));
        assertEquals("https://example.com/privacy", pref.getString(Constant.privacy_url, null));

        // A second request straight after the first falls inside the interval. It is expected to
        // keep the stored values, so version_name stays 1.0 instead of becoming 9.9.
        remoteData.use("{\"Config\":{\"app\":{\"version_name\":\"9.9\"}}}");
        new Config(app).RequestConfig();
        shadowOf(app.getMainLooper()).idle();
        assertEquals("1.0", pref.getString(Constant.version_name, null));
    }

    @Test
    public void forceUpdateOffersTheStoredVersionAndDownloadsIt() {
        // last_config_interval holds minutes since the epoch (currentTimeMillis / 1000 / 60).
        // Stamping it as now is expected to stop Main's own config request from replacing the
        // stored version 5 and 2.0.
        pref.edit().putInt(Constant.version_code, 5).putString(Constant.version_name, "2.0")
                .putString(Constant.direct_url, "https://example.com/muc-2.0.apk")
                .putLong(Constant.last_config_interval, System.currentTimeMillis() / 1000 / 60).commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message names the stored version_name.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("2.0"));
        // Accepting queues a DownloadManager request for direct_url, which is request 0 below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://example.com/muc-2.0.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }

    @Test
    public void forceUpdateShowsNothingWithoutAStoredVersion() {
        Robolectric.buildActivity(Main.class).setup();
        // With no stored version_code, no update dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
