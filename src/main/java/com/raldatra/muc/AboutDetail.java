/*
 * Shows the long about text in a single TextView, under a toolbar whose navigation icon finishes
 * the activity. The text comes from default shared preferences under Constant.about_text, falling
 * back to the bundled R.string.about_text resource when nothing is stored there.
 */
package com.raldatra.muc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.raldatra.muc.util.Constant;

public class AboutDetail extends AppCompatActivity {
    private SharedPreferences pref;
    private TextView about_detail_tv;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_detail_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("About Detail");
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutDetail.this.finish();
            }
        });


        myApplication =(MyApplication) getApplicationContext();


        about_detail_tv = findViewById(R.id.about_detail_tv);
        // The stored or bundled string is parsed as HTML, so tags in it render as styled text and
        // plain text shows unchanged; it is read once in onCreate, so a later preference change
        // appears only after the screen reopens.
        about_detail_tv.setText(Html.fromHtml(pref.getString(Constant.about_text,getResources().getString(R.string.about_text))));



    }
}
