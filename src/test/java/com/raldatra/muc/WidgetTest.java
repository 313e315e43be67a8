/*
 * Robolectric tests of the widget refresh. An update broadcast to WidgetProvider starts
 * UpdateService; run by hand, the service fetches figures into the default SharedPreferences or,
 * inside the update interval, draws the stored ones into RemoteViews. DrawnWidget keeps the last
 * RemoteViews handed to updateAppWidget so that drawn() can inflate them and read a text, and the
 * RemoteData rule lets a test point the fetch at its own JSON.
 */
package com.raldatra.muc;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.raldatra.muc.util.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.DrawnWidget.class)
public class WidgetTest {

    /**
     * Keeps what UpdateService hands over, which Robolectric does not record for a ComponentName.
     */
    @Implements(AppWidgetManager.class)
    public static class DrawnWidget extends ShadowAppWidgetManager {
        /**
         * Static so that the tests can read what the shadow received; it holds only the last views
         * given.
         */
        static RemoteViews drawn;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            drawn = views;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Rule
    public final RemoteData remoteData = new RemoteData();

    @Test
    public void widgetUpdateFetchesTheFiguresAndTheNextStartDrawsThem() {
        // Addressed to WidgetProvider with widget id 1; the provider acts on the main looper,
        // hence the idle before the started service is read.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, WidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1}));
        shadowOf(app.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the captured intent is run
        // here; this first start stores the sample data's 1234567 under w_case.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        shadowOf(app.getMainLooper()).idle();
        assertEquals(1234567, pref.getInt("w_case", 0));

        // A second start draws what the first one stored, with thousands separators.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 2);
        assertEquals("1,234,567", drawn(R.id.w_case_value));
        assertEquals("3,210", drawn(R.id.mm_recover_value));
    }

    @Test
    public void insideTheIntervalTheStoredFiguresAreDrawnWithoutAFetch() {
        // Times are in minutes (milliseconds / 1000 / 60): a last update of now with a 60-minute
        // interval keeps the service from fetching, so the stored 5000 is drawn as 5,000.
        pref.edit().putLong("data_update_interval", 60).putLong("last_data_update_interval", System.currentTimeMillis() / 1000 / 60)
                .putInt("w_case", 5000).commit();

        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        shadowOf(app.getMainLooper()).idle();
        assertEquals(5000, pref.getInt("w_case", 0));
        assertEquals("5,000", drawn(R.id.w_case_value));
    }

    @Test
    public void aFetchedChildLackingAFigureLeavesTheStoredFigures() throws Exception {
        // The fetched latest child carries w_cases but lacks the other figures, and the stored
        // w_case must stay 5000 rather than take the 7.
        remoteData.use("{\"CoronaList\":{\"latest\":{\"w_cases\":7}}}");
        pref.edit().putInt("w_case", 5000).commit();

        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        shadowOf(app.getMainLooper()).idle();
        assertEquals(5000, pref.getInt("w_case", 0));
    }

    private String drawn(int id) {
        // apply inflates the RemoteViews' layout into a fresh parent and replays the calls the
        // service recorded, so the text read is the one it set.
        return ((TextView) DrawnWidget.drawn.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }
}
