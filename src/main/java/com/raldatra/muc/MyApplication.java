/*
 * Application object that owns the app-wide database helper and two lazily built analytics
 * trackers. getDBHelper forwards to DatabaseManager.getInstance, which CharMapTest shows hands out
 * one shared helper. Each tracker is created on first request from an id that Config wrote to the
 * default preferences.
 */
package com.raldatra.muc;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.raldatra.muc.db.DatabaseHelper;
import com.raldatra.muc.db.DatabaseManager;
import com.raldatra.muc.util.Constant;

import java.sql.SQLException;

/**
 * Holds the shared database helper and the two analytics trackers, made from the tracker ids that
 * Config stores.
 */
public class MyApplication extends Application {
    private Tracker mTracker;
    private Tracker bkTracker;

    public DatabaseHelper getDBHelper() throws SQLException {
        return DatabaseManager.getInstance(this);
    }

    /**
     * synchronized so that two threads asking at once build only one tracker. Once a tracker is
     * built, later changes to the stored id are not picked up.
     */
    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            mTracker = newTracker(Constant.gt_value);
        }
        return mTracker;
    }

    synchronized public Tracker getBKTracker() {
        if (bkTracker == null) {
            bkTracker = newTracker(Constant.bk_gt_value);
        }
        return bkTracker;
    }

    private Tracker newTracker(String key) {
        // A missing preference gives an empty tracker id.
        return GoogleAnalytics.getInstance(this).newTracker(PreferenceManager.getDefaultSharedPreferences(this).getString(key, ""));
    }
}
