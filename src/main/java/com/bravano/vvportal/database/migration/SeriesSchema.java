/*
 * Creates the series table with two single-column indexes, and adds columns to tables created
 * before those columns existed, one upgrade at a time. createTable already contains every added
 * column, so the add methods would fail with duplicate columns on a fresh table.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesSchema {

    /**
     * Create table
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_short_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0,series_valid_period INTEGER DEFAULT 0,series_intro TEXT DEFAULT '',series_page_id INTEGER DEFAULT 0,secondary_status INTEGER DEFAULT 0)");

        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");

        // createIndex runs apart from the CREATE TABLE step and needs series_page_id, so on an
        // upgraded table it can run only after addIntroAndPageIdColumns.
        createIndex(db);
    }

    /**
     * create index
     * @param db SQLiteDatabase
     */
    public static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    /**
     * add column
     * @param db SQLiteDatabase
     */
    public static void addValidPeriodColumn(SQLiteDatabase db) {
        // Existing rows get series_valid_period 0, the same default createTable uses.
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    /**
     * add column
     * @param db SQLiteDatabase
     */
    public static void addIntroAndPageIdColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addShortNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    public static void addAppIdColumn(SQLiteDatabase db) {
        // Existing rows get this fixed app id, while a table from createTable defaults
        // series_app_id to 0.
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1595574987");
    }
}
