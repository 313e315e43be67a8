/*
 * Supplies the ORMLite open helper for the muc.db file at version 1. On first creation it builds
 * the CharMapObj table, and it leaves the schema untouched on upgrade.
 */
package com.raldatra.muc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raldatra.muc.R;
import com.raldatra.muc.obj.CharMapObj;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String DATABASE_NAME = "muc.db";
    private final static int DATABASE_VERSION = 1;
    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);

    }

    public DatabaseHelper(Context context) {
        // Uses the fixed file name and version, and passes the raw ormlite_config resource to
        // ORMLite for table configuration.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        try {
            Log.e(DatabaseHelper.class.getName(), "onCreate");
            // Creates the table only when it is missing, so a repeated call keeps the existing
            // rows.
            TableUtils.createTableIfNotExists(connectionSource, CharMapObj.class);

        } catch (SQLException e) {
            // Wraps the checked exception because the overridden signature cannot declare it, so a
            // failed creation stops the open.
            throw new RuntimeException(e);
        }
    }

    /**
     * Not called while DATABASE_VERSION stays 1, since SQLite calls upgrade only when the version
     * rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {

    }

    @Override
    public void close() {
        super.close();

    }
}
