/*
 * Robolectric tests for the character map. Its list merges rows already in the ORMLite table with
 * active entries from the remote CharMap node, sorts them by order, and returns the tapped
 * character to the caller. Further tests cover skipping incomplete remote entries, FontChecker's
 * three answers, and DatabaseManager's slider table and shared helper. The first test clears
 * tbl_charmap before seeding it.
 */
package com.raldatra.muc;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.raldatra.muc.adapter.CharMapAdapter;
import com.raldatra.muc.db.DatabaseManager;
import com.raldatra.muc.obj.CharMapObj;
import com.raldatra.muc.util.CheckFont;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CharMapTest {

    /**
     * The cast requires the test application to be MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Rule
    public final RemoteData remoteData = new RemoteData();

    @Test
    public void showsActiveEntriesInOrderAfterTheRemoteRefreshAndReturnsTheTappedOne() throws Exception {
        Dao<CharMapObj, ?> dao = app.getDBHelper().getDao(CharMapObj.class);
        // Clearing first makes rows 10 and 11 the only stored ones before the remote refresh adds
        // its entries.
        TableUtils.clearTable(dao.getConnectionSource(), CharMapObj.class);
        dao.create(entry(10, "Z10", "U10", 1, 2));
        // Entry 11 is inactive, so it must not be listed.
        dao.create(entry(11, "Z11", "U11", 0, 0));

        CharMap charMap = Robolectric.buildActivity(CharMap.class).setup().get();
        // Lets the remote refresh post its rows before the list is read.
        shadowOf(charMap.getMainLooper()).idle();
        RecyclerView list = charMap.findViewById(R.id.charmap_list);
        list.measure(0, 0);
        // RecyclerView creates child views only after a measure and layout pass. The 320 by 480
        // area fits all three rows.
        list.layout(0, 0, 320, 480);

        // Remote entries 2 (order 1) and 1 (order 3) around the stored active entry 10 (order 2).
        boolean unicode = CheckFont.isUnicode();
        // Which form is shown follows CheckFont: the Unicode form when the device font shapes
        // Myanmar Unicode, otherwise the Zawgyi form. Stored entry 10 therefore shows as U10 or
        // Z10.
        List<String> expected = Arrays.asList(unicode ? "\u1000\u103b" : "\u1000\u103a", unicode ? "U10" : "Z10", unicode ? "\u1000\u103c" : "\u103b\u1000");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        assertEquals(expected, shown);

        // Tapping the code button of row 1 (entry 10) finishes the activity with RESULT_OK and
        // that row's shown text as CHAR_MAP_VALUE.
        list.getChildAt(1).findViewById(R.id.btn_code).performClick();
        assertTrue(charMap.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(charMap).getResultCode());
        assertEquals(expected.get(1), shadowOf(charMap).getResultIntent().getStringExtra(Constant.CHAR_MAP_VALUE));

        ((CharMapAdapter) list.getAdapter()).UpdateFav(entry(12, "Z12", "U12", 1, 4));
        assertEquals(1, dao.queryForEq("id", 12).size());
    }

    @Test
    public void aRemoteEntryLackingANumberIsSkippedAndTheRestAreStored() throws Exception {
        // Remote entry "1" has no order, so it is skipped. Entry "2" is complete and is stored.
        remoteData.use("{\"CharMap\":{\"1\":{\"id\":21,\"zawgyi\":\"Z21\",\"unicode\":\"U21\",\"active\":1},"
                + "\"2\":{\"id\":22,\"zawgyi\":\"Z22\",\"unicode\":\"U22\",\"active\":1,\"order\":1}}}");

        Robolectric.buildActivity(CharMap.class).setup();
        shadowOf(app.getMainLooper()).idle();
        Dao<CharMapObj, ?> dao = app.getDBHelper().getDao(CharMapObj.class);
        assertEquals(0, dao.queryForEq("id", 21).size());
        assertEquals(1, dao.queryForEq("id", 22).size());
    }

    @Test
    public void fontCheckerTellsZawgyiUnicodeAndOtherApart() {
        // FontChecker returns one of three constants. The first sample is expected to be ZawGyi,
        // the second Unicode, and text with no Myanmar letters Other.
        assertEquals(Util.ZawGyi, Util.FontChecker(app, "\u103b\u1019\u1014\u1039\u1019\u102c\u1005\u102c"));
        assertEquals(Util.Unicode, Util.FontChecker(app, "\u1019\u103c\u1014\u103a\u1019\u102c\u1005\u102c"));
        assertEquals(Util.Other, Util.FontChecker(app, "character map"));
    }

    @Test
    public void sliderTableIsCreatedAndEmptied() throws Exception {
        // The app opens muc.db through the shared ORMLite helper first; the slider table joins it.
        app.getDBHelper().getWritableDatabase();
        // A second manager over the same database. tbl_slider does not exist until
        // createSliderTable runs.
        DatabaseManager manager = new DatabaseManager(app);
        assertFalse(manager.isTableExists("tbl_slider"));
        manager.createSliderTable(manager.getDB());
        assertTrue(manager.isTableExists("tbl_slider"));

        manager.getDB().execSQL("INSERT INTO tbl_slider (id, name) VALUES (?, ?)", new Object[]{1, "slide"});
        // DeleteSliderRecord removes the rows but keeps the table, so the count query still runs
        // and returns 0.
        manager.DeleteSliderRecord();
        Cursor cursor = manager.getDB().rawQuery("SELECT COUNT(*) FROM tbl_slider", null);
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(0));
        cursor.close();

        // getInstance and MyApplication.getDBHelper return the same helper object.
        assertSame(DatabaseManager.getInstance(app), app.getDBHelper());
    }

    @Test
    public void aManagerOpeningTheDatabaseFirstStillGetsTheCharMapTable() {
        // Here the manager opens the database before anything else does, and tbl_charmap is still
        // expected to exist.
        assertTrue(new DatabaseManager(app).isTableExists("tbl_charmap"));
    }

    /**
     * Builds an entry through CharMapObj's setters: id, both forms, active flag and order.
     */
    private static CharMapObj entry(int id, String zawgyi, String unicode, int active, int order) {
        CharMapObj charMapObj = new CharMapObj();
        charMapObj.setId(id);
        charMapObj.setZawgyi(zawgyi);
        charMapObj.setUnicode(unicode);
        charMapObj.setActive(active);
        charMapObj.setOrder(order);
        return charMapObj;
    }
}
