/*
 * Started service that refreshes the home-screen widget with six case counts stored in default
 * SharedPreferences. When online and more minutes than data_update_interval have passed since the
 * last fetch, it starts a one-shot read of the CoronaList node in Firebase Realtime Database,
 * whose callback saves the numbers and the intervals and then stops the service. In every path the
 * widget is redrawn right away from the stored values and last_data_update_interval is advanced.
 * The interval check uses minutes since the epoch.
 */
package com.raldatra.muc.util;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raldatra.muc.R;
import com.raldatra.muc.WidgetProvider;

import java.util.Calendar;

public class UpdateService extends Service {

    private SharedPreferences pref;
    /**
     * Latest parsed counts, written only inside the Firebase callback just before they are saved
     * to preferences.
     */
    private int w_case = 0, w_death = 0, w_recover = 0, mm_case = 0, mm_death = 0, mm_recover = 0;

    /**
     * All three values are in minutes: the last fetch stamp, the current time and the minimum gap
     * from the server.
     */
    long last_interval = 0;
    long current_interval = 0;
    long time_interval = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("Virous", "Service");

        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With defaults of 1 the first run always fetches, since minutes since the epoch minus 1
        // far exceeds 1.
        time_interval = pref.getLong("data_update_interval", 1);
        last_interval = pref.getLong("last_data_update_interval", 1);
        current_interval = System.currentTimeMillis() / 1000 / 60;

        // Offline, the widget is redrawn from stored values and no stamp is written, so the next
        // online start fetches if the gap is already exceeded.
        if (NetworkListener.isOnline(getApplicationContext())) {

            // Strictly greater: with last 1000, interval 3, a current value of 1003 gives 3 and
            // skips, and 1004 gives 4 and fetches.
            if ((current_interval - last_interval) > time_interval) {
                Log.d("Virous", "Interval Reach");

                FirebaseDatabase.getInstance().getReference()
                        .child("CoronaList")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                Log.d("Virous", "" + snapshot.toString());
                                // Every child writes the same keys, so if several children hold
                                // data the last parsed one wins.
                                for (DataSnapshot element : snapshot.getChildren()) {
                                    try {
                                        // Each child must hold all eight fields as numbers. A missing
                                        // field becomes the string "null", and parsing throws, so the
                                        // rest of that child is skipped.
                                        w_case = Integer.parseInt("" + element.child("w_cases").getValue());
                                        w_death = Integer.parseInt("" + element.child("w_deaths").getValue());
                                        w_recover = Integer.parseInt("" + element.child("w_recovered").getValue());
                                        mm_case = Integer.parseInt("" + element.child("mm_cases").getValue());
                                        mm_death = Integer.parseInt("" + element.child("mm_deaths").getValue());
                                        mm_recover = Integer.parseInt("" + element.child("mm_recovered").getValue());

                                        // Each value gets its own editor and commit, so a failure
                                        // while parsing a later field still leaves the earlier
                                        // values saved.
                                        pref.edit().putInt("w_case", w_case).commit();
                                        pref.edit().putInt("w_death", w_death).commit();
                                        pref.edit().putInt("w_recover", w_recover).commit();
                                        pref.edit().putInt("mm_case", mm_case).commit();
                                        pref.edit().putInt("mm_death", mm_death).commit();
                                        pref.edit().putInt("mm_recover", mm_recover).commit();


                                        // The server controls how often this service fetches;
                                        // wg_update_interval is only stored here.
                                        pref.edit().putLong("data_update_interval",
                                                Long.parseLong("" + element.child("data_update_interval").getValue())).commit();
                                        pref.edit().putLong("wg_update_interval",
                                                Long.parseLong("" + element.child("wg_update_interval").getValue())).commit();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The service stops only after the read finishes or fails, because
                                // the fetch path does not call stopSelf itself.
                                stopSelf(startId);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                Log.d("Virous", "" + error.toString());
                                stopSelf(startId);
                            }
                        });


                // The Firebase callback runs asynchronously after this method returns, so this
                // redraw shows the values saved by an earlier run; the fresh numbers appear on the
                // next start.
                RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout);
                updateViews.setTextViewText(R.id.w_case_value, "" + Util.NumberFormat(pref.getInt("w_case", 0)));
                updateViews.setTextViewText(R.id.w_death_value, "" + Util.NumberFormat(pref.getInt("w_death", 0)));
                updateViews.setTextViewText(R.id.w_recover_value, "" + Util.NumberFormat(pref.getInt("w_recover", 0)));
                updateViews.setTextViewText(R.id.mm_case_value, "" + Util.NumberFormat(pref.getInt("mm_case", 0)));
                updateViews.setTextViewText(R.id.mm_death_value, "" + Util.NumberFormat(pref.getInt("mm_death", 0)));
                updateViews.setTextViewText(R.id.mm_recover_value, "" + Util.NumberFormat(pref.getInt("mm_recover", 0)));

                ComponentName thisWidget = new ComponentName(UpdateService.this, WidgetProvider.class);
                AppWidgetManager manager = AppWidgetManager.getInstance(UpdateService.this);
                // Updates every placed instance of WidgetProvider with these views.
                manager.updateAppWidget(thisWidget, updateViews);

                // The stamp is written when the read starts, not when it succeeds, so a failed
                // read still waits a full interval before retrying.
                pref.edit().putLong("last_data_update_interval", current_interval).commit();

            } else {
                Log.d("Virous", "Interval Not Reach");

                RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout);
                updateViews.setTextViewText(R.id.w_case_value, "" + Util.NumberFormat(pref.getInt("w_case", 0)));
                updateViews.setTextViewText(R.id.w_death_value, "" + Util.NumberFormat(pref.getInt("w_death", 0)));
                updateViews.setTextViewText(R.id.w_recover_value, "" + Util.NumberFormat(pref.getInt("w_recover", 0)));
                updateViews.setTextViewText(R.id.mm_case_value, "" + Util.NumberFormat(pref.getInt("mm_case", 0)));
                updateViews.setTextViewText(R.id.mm_death_value, "" + Util.NumberFormat(pref.getInt("mm_death", 0)));
                updateViews.setTextViewText(R.id.mm_recover_value, "" + Util.NumberFormat(pref.getInt("mm_recover", 0)));

                ComponentName thisWidget = new ComponentName(UpdateService.this, WidgetProvider.class);
                AppWidgetManager manager = AppWidgetManager.getInstance(UpdateService.this);
                manager.updateAppWidget(thisWidget, updateViews);

                // stopSelf(startId) stops the service only if no newer start request has arrived
                // since this one.
                stopSelf(startId);
            }

        } else {

            RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout);
            updateViews.setTextViewText(R.id.w_case_value, "" + Util.NumberFormat(pref.getInt("w_case", 0)));
            updateViews.setTextViewText(R.id.w_death_value, "" + Util.NumberFormat(pref.getInt("w_death", 0)));
            updateViews.setTextViewText(R.id.w_recover_value, "" + Util.NumberFormat(pref.getInt("w_recover", 0)));
            updateViews.setTextViewText(R.id.mm_case_value, "" + Util.NumberFormat(pref.getInt("mm_case", 0)));
            updateViews.setTextViewText(R.id.mm_death_value, "" + Util.NumberFormat(pref.getInt("mm_death", 0)));
            updateViews.setTextViewText(R.id.mm_recover_value, "" + Util.NumberFormat(pref.getInt("mm_recover", 0)));

            ComponentName thisWidget = new ComponentName(UpdateService.this, WidgetProvider.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(UpdateService.this);
            manager.updateAppWidget(thisWidget, updateViews);

            stopSelf(startId);
        }

        // Service's default return value decides how the system restarts the service if it is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Hour and minute without zero padding; 09:05 gives "9:5".
     */
    private String getCurrentDateTime() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
