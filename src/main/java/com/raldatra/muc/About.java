/*
 * Shows the about screen: a toolbar whose navigation icon closes the activity, the app version
 * text from Util.getVersionName, and three rows that open the detail screen, a privacy page and a
 * social page. Both addresses are read from default shared preferences with built-in fallbacks, so
 * the rows work before any value has been stored. The screen view and each row tap are reported
 * through Util.SendGA and Util.SendGAEvent using the MyApplication instance.
 */
package com.raldatra.muc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.Util;

public class About extends AppCompatActivity {
    private SharedPreferences pref;
    private LinearLayout btn_about, btn_privacy, btn_fb;
    private TextView version_value_tv;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar installed by setSupportActionBar just above, so
        // these calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("About");
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The cast needs the application class to be MyApplication; any other class makes it throw
        // ClassCastException here.
        myApplication =(MyApplication) getApplicationContext();
        Util.SendGA(myApplication,"About_UI");
        btn_about = findViewById(R.id.btn_about);
        btn_privacy = findViewById(R.id.btn_privacy);
        btn_fb = findViewById(R.id.btn_fb);

        version_value_tv = findViewById(R.id.version_value_tv);
        version_value_tv.setText(Util.getVersionName(this));

        btn_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(About.this,AboutDetail.class);
                startActivity(intent);
                Util.SendGAEvent(myApplication,"About_Detail","Clicked");
            }
        });

        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read at tap time, not in onCreate, so a privacy address stored
                // after the screen opened is still used; the literal is used only when no value
                // exists under Constant.privacy_url.
                Util.OpenUrl(About.this,pref.getString(Constant.privacy_url,"https://policy.example/home"));
                Util.SendGAEvent(myApplication,"About_Privacy","Clicked");
            }
        });

        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lookup-at-tap rule as the privacy row, under Constant.fb_link, with its own
                // fallback address.
                Util.FacebookIntent(About.this,pref.getString(Constant.fb_link,"https://social.example/page"));
                Util.SendGAEvent(myApplication,"About_Web","Clicked");
            }
        });
    }
}
