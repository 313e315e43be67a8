/*
 * Wires up the launcher activity. onCreate starts the config fetch, the force-update check and an
 * analytics hit, then binds three buttons to the character map, the tools list and the about page.
 * Results come back through onActivityResult. That method picks out the character-map request by
 * its request code and passes every other code to the ZxingOrient parser, which puts scan contents
 * into edit_scan and scan_code.
 */
package com.raldatra.muc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldatra.muc.api.Config;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.Util;

import me.sudar.zxingorient.ZxingOrient;
import me.sudar.zxingorient.ZxingOrientResult;

/**
 * Launcher screen. Syncs the remote config, checks for a forced update, and opens the character
 * map, whose chosen character is appended to the text field, the tools and the about page.
 */
public class Main extends AppCompatActivity {

    /**
     * Request code that marks the character-map launch. onActivityResult matches it before trying
     * the scanner parser, so any other code is treated as a possible scan.
     */
    private static final int CHAR_MAP_REQUEST = 1;

    private MyApplication myApplication;
    private EditText edit_text;
    private Button btn_char_map, btn_tools, btn_about;

    /**
     * Must be set through setEdit_scan before a scan result arrives, because onActivityResult
     * writes straight into it.
     */
    public EditText edit_scan;
    /**
     * Last scanned contents. It stays empty until a scan returns non-null contents.
     */
    public String scan_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.app_name);

        myApplication = (MyApplication) getApplicationContext();
        // The fetch and the force-update check share the default preferences. ForceUpdate acts on
        // the version stored there: AboutConfigTest starts Main with version 5 stored and expects
        // the update dialog.
        new Config(this).RequestConfig();
        Util.ForceUpdate(this);
        Util.SendGA(myApplication, "Main_UI");

        edit_text = findViewById(R.id.edit_text);
        btn_char_map = findViewById(R.id.btn_char_map);
        btn_tools = findViewById(R.id.btn_tools);
        btn_about = findViewById(R.id.btn_about);

        btn_char_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result so that the chosen character comes back to onActivityResult
                // under CHAR_MAP_REQUEST.
                startActivityForResult(new Intent(Main.this, CharMap.class), CHAR_MAP_REQUEST);
            }
        });

        btn_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main.this, Tools.class));
            }
        });

        btn_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main.this, About.class));
            }
        });
    }

    /**
     * The scan result comes back through onActivityResult.
     */
    public void ScanCode() {
        ZxingOrient zxingOrient = new ZxingOrient(Main.this);
        zxingOrient.setVibration(true);
        // Both colours are fully transparent ARGB values.
        zxingOrient.setInfoBoxColor("#00000000");
        zxingOrient.setToolbarColor("#00000000");
        zxingOrient.setInfo("Place the QR inside the viewfinder");
        zxingOrient.initiateScan();
        Util.SendGA(myApplication, "Scan");
    }

    public void setEdit_scan(EditText edit_scan) {
        this.edit_scan = edit_scan;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This branch is handled first and returns, so a character-map result is never passed to
        // the scanner parser.
        if (requestCode == CHAR_MAP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // append adds at the end of the existing text, not at the cursor, so each pick
                // extends the text. In MainTest an empty field ends up holding only the returned
                // character.
                edit_text.append(intent.getStringExtra(Constant.CHAR_MAP_VALUE));
            }
            return;
        }

        // Null for request codes that did not come from the scanner; contents are null when the
        // scan is cancelled.
        ZxingOrientResult scanResult = ZxingOrient.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null && scanResult.getContents() != null) {
            scan_code = scanResult.getContents();
            edit_scan.setText(scan_code);
            Log.e("Scan_Code", "" + scan_code);
        }
    }
}
