/*
 * Robolectric test that starting Main runs the config sync and that a character returned from
 * CharMap is appended to the text field.
 */
package com.raldatra.muc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.raldatra.muc.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startSyncsConfigAndTakesTheCharacterMapResult() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Idling the main looper lets the config request store its values before they are checked.
        shadowOf(main.getMainLooper()).idle();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("https://example.com/privacy", pref.getString(Constant.privacy_url, null));
        assertEquals(120, pref.getLong(Constant.config_interval, 0));

        main.findViewById(R.id.btn_char_map).performClick();
        // The character map is started for a result, and its intent is reused below to route the
        // fake result back.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CharMap.class.getName(), started.intent.getComponent().getClassName());

        // receiveResult matches the result to that started request, so it takes the
        // CHAR_MAP_REQUEST branch. The empty field then holds exactly the returned character.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(Constant.CHAR_MAP_VALUE, "\u1000"));
        assertEquals("\u1000", ((EditText) main.findViewById(R.id.edit_text)).getText().toString());
    }
}
