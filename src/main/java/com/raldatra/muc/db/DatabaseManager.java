/*
 * Opens the same muc.db file through a plain SQLiteOpenHelper, and also lazily holds a single
 * shared DatabaseHelper. The constructor opens the file at once, so on a new file onCreate hands
 * table creation to DatabaseHelper through an AndroidConnectionSource. Raw SQL helpers check
 * whether a table exists and create or empty tbl_slider. Several methods reassign the shared db
 * field.
 */
package com.raldatra.muc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;

import java.sql.SQLException;

public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * Holds the last handle opened by the constructor or by a method, and is replaced on each such
     * call.
     */
    private SQLiteDatabase db;
    private static DatabaseHelper instance;
    private final static String DATABASE_NAME = "muc.db";
    private final static int DATABASE_VERSION = 1;
    public Context ctx;

    /**
     * Builds the helper from the first context passed; later contexts are ignored.
     */
    public static DatabaseHelper getInstance(Context context) throws SQLException {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Runs only when the file is new, and ctx is already set because the constructor assigns it
     * before opening.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The file is at version 1 from here on, so the ORMLite helper's onCreate would never run.
        new DatabaseHelper(ctx).onCreate(sqLiteDatabase, new AndroidConnectionSource(sqLiteDatabase));
    }

    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = context;
        // Opening here creates the file if needed, so onCreate runs inside this constructor.
        db = getWritableDatabase();

    }

    public SQLiteDatabase getDB() {

        return getWritableDatabase();
    }

    public boolean isTableExists(String tableName) {
        db = getReadableDatabase();
        // DISTINCT yields at most one row per name, so after createSliderTable,
        // isTableExists("tbl_slider") sees a count of 1 and returns true.
        Cursor cursor = db
                .rawQuery(
                        "select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                        new String[]{String.valueOf(tableName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        // Reached only when no row matched or the cursor was null.
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Works on the handle passed in, not the field, and IF NOT EXISTS turns repeat calls into
     * no-ops.
     */
    public void createSliderTable(SQLiteDatabase db) {
        // New Table
        String str = "CREATE TABLE IF NOT EXISTS tbl_slider (" +
                "'id' INTEGER NOT NULL ," +
                "'name' VARCHAR," +
                "'photo' VARCHAR," +
                "'bundle_name' VARCHAR, " +
                "'url' VARCHAR , " +
                "'action' INTEGER  ," +
                "'sub_cate_idx' VARCHAR," +
                "'slider_code' VARCHAR," +
                "'active' INTEGER " +
                ",PRIMARY KEY ('id')" +
                ");";
        db.execSQL(str);
    }

    /**
     * Removes every row but keeps the table, and requires tbl_slider to exist first, or execSQL
     * throws.
     */
    public void DeleteSliderRecord() {
        db = getWritableDatabase();
        db.execSQL("DELETE FROM tbl_slider");
    }
}
