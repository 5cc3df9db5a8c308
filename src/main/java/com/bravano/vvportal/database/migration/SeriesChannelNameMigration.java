/*
 * Creates the series_channel_name table with its index, and runs an app data migration on a
 * background thread.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.store.core.DatabaseManager;
import com.bravano.vvportal.database.store.core.DatabaseWrapper;
import com.bravano.vvportal.helper.AppDataHelper;
import com.bravano.vvportal.logs.LogTool;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameMigration {

    /**
     * create table
     * @param db db
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name(page_id INTEGER DEFAULT 0,target_app_id INTEGER DEFAULT 0,name_text TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    /**
     * 迁移
     */
    @SuppressLint("CheckResult")
    public static void runMigration() {
        // runMigration returns at once, and the work runs on the io scheduler. The returned
        // Disposable is dropped, so the work cannot be cancelled.
        Completable.create(emitter -> {
            DatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
            // Exceptions from migrateAppData are logged and swallowed here. An exception from
            // openDatabase is raised before the try, so it reaches the subscriber's error handler
            // without closeDatabase being called.
            try {
                AppDataHelper.migrateAppData(db, 1595574987);
            } catch (Exception e) {
                LogTool.logError(e);
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }).subscribeOn(Schedulers.io())
          .subscribe(() -> {}, LogTool::logError);
    }
}
