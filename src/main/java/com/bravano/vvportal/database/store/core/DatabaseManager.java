/*
 * Reference-counted access to the single SQLite database: each openDatabase must be paired with
 * one closeDatabase, and the helper is closed when the count drops back to zero. The next open
 * after that builds a new helper and wrapper, and on a fresh install getWritableDatabase triggers
 * OpenHelper.onCreate, which creates every table.
 */
package com.bravano.vvportal.database.store.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.migration.BookShelfSchema;
import com.bravano.vvportal.database.migration.CategoryChildSchema;
import com.bravano.vvportal.database.migration.CategorySchema;
import com.bravano.vvportal.database.migration.ChannelSchema;
import com.bravano.vvportal.database.migration.SeriesChannelNameMigration;
import com.bravano.vvportal.database.migration.SeriesSchema;
import com.bravano.vvportal.database.migration.WebUrlSeriesSchema;

/**
 * One shared database, closed when each openDatabase has had its closeDatabase.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private OpenHelper helper;
    private DatabaseWrapper database;
    private int openCount;

    /**
     * Lazy singleton; synchronized so two threads never build two managers.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * The first open binds a new helper to the current application.
     */
    public synchronized DatabaseWrapper openDatabase() {
        if (openCount == 0) {
            helper = new OpenHelper(BaseApplication.instance);
            // Callers share this wrapper; it stays valid only until the matching closes bring the
            // count to zero.
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        openCount++;
        return database;
    }

    public synchronized void closeDatabase() {
        // Example: two opens then one close leave the count at 1 and the database open; the second
        // close closes it.
        if (--openCount == 0) {
            helper.close();
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, "vvportal.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file has no schema yet; existing installs never reach
            // it.
            BookShelfSchema.createTable(db);
            CategorySchema.createTable(db);
            CategoryChildSchema.createTable(db);
            ChannelSchema.createTable(db);
            SeriesSchema.createTable(db);
            SeriesChannelNameMigration.createTable(db);
            WebUrlSeriesSchema.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }
}
