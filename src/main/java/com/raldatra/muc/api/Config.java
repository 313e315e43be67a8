/*
 * Pulls remote settings from the Config node of Firebase Realtime Database into the default
 * SharedPreferences, at most once per stored interval. RequestConfig needs a network connection,
 * then compares the minutes since the last pull with the stored config_interval and only when that
 * is exceeded registers a one-shot listener. The listener copies each field into preferences,
 * including a new config_interval, so the fetched data sets how soon the next pull may happen.
 */
package com.raldatra.muc.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raldatra.muc.MyApplication;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.NetworkListener;

public class Config {

    private Context context;
    private DatabaseReference mDatabase;
    private SharedPreferences pref;
    private MyApplication myApplication;
    /**
     * These three hold minutes, not milliseconds, and are refilled on every RequestConfig call.
     */
    long last_interval = 0;
    long current_interval = 0;
    long time_interval = 0;

    public Config(Context context) {
        this.context = context;
        this.pref = PreferenceManager.getDefaultSharedPreferences(context);
        myApplication = (MyApplication) context.getApplicationContext();
    }

    public void RequestConfig() {
        if(NetworkListener.isOnline(context)) {
            mDatabase = FirebaseDatabase.getInstance().getReference();
            time_interval = pref.getLong(Constant.config_interval, Constant.DEFAULT_CONFIG_INTERVAL);
            last_interval = pref.getLong(Constant.last_config_interval, Constant.DEFAULT_CONFIG_INTERVAL);
            // Minutes since the Unix epoch, the same unit as the stored last pull time.
            current_interval = System.currentTimeMillis() / 1000 / 60;

            // Strictly greater: with a 60 minute interval and a last pull at minute 1000, a call
            // at minute 1060 skips and one at 1061 fetches.
            if(current_interval-last_interval > time_interval) {
                mDatabase.child("Config").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Every child of Config is copied in turn, so with several children the
                        // last one's values win; with none, the pull time is not advanced and the
                        // next call fetches again.
                        for (DataSnapshot configSnapshot : dataSnapshot.getChildren()) {
                            Log.e("ConfigValue", "" + configSnapshot.toString());
                            pref.edit().putLong(Constant.push_message_interval, Long.parseLong("" + configSnapshot.child("message_interval").getValue())).commit();
                            pref.edit().putLong(Constant.config_interval, Long.parseLong("" + configSnapshot.child("config_interval").getValue())).commit();
                            // Joining with an empty string stores a missing child as the text
                            // "null".
                            pref.edit().putString(Constant.direct_url, "" + configSnapshot.child("direct_url").getValue()).commit();
                            pref.edit().putString(Constant.gt_value, "" + configSnapshot.child("gt_value").getValue()).commit();
                            pref.edit().putString(Constant.bk_gt_value, "" + configSnapshot.child("gtb_value").getValue()).commit();
                            pref.edit().putString(Constant.store_link, "" + configSnapshot.child("store_link").getValue()).commit();
                            pref.edit().putInt(Constant.version_code, Integer.parseInt("" + configSnapshot.child("version_code").getValue())).commit();
                            pref.edit().putString(Constant.version_name, "" + configSnapshot.child("version_name").getValue()).commit();
                            pref.edit().putString(Constant.about_text, "" + configSnapshot.child("about_text").getValue()).commit();
                            pref.edit().putString(Constant.fb_link, "" + configSnapshot.child("fb_link").getValue()).commit();
                            pref.edit().putString(Constant.privacy_url, "" + configSnapshot.child("privacy_url").getValue()).commit();
                            // The pull time is recorded only after the fields above are stored, so
                            // an exception while parsing them leaves it unchanged and the next
                            // call retries.
                            pref.edit().putLong(Constant.last_config_interval, current_interval).commit();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }else{
                Log.e("ConfigValue","Not reach");
            }
        }else{
            Log.e("ConfigValue","No internet connection");
        }
    }
}
