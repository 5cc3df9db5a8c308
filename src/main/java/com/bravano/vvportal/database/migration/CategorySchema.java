/*
 * Creates category_new with or without the company and app columns, then indexes category_id,
 * category_channel_id and category_order. createLegacyTable makes the shape without those columns,
 * and addCompanyColumns upgrades a legacy table to the full column set.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategorySchema {

    /**
     * Create table
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0,category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    /**
     * Run this only on a legacy table, since the full table already has these columns and SQLite
     * rejects a duplicate. orgId becomes the default for existing rows. companyIdentifier and
     * appIdentifier are concatenated unquoted, so each must already be an SQL literal.
     */
    public static void addCompanyColumns(SQLiteDatabase db
            , int orgId, String companyIdentifier, String appIdentifier) {

        db.execSQL(
                "ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + orgId);

        db.execSQL(
                "ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);

        // Existing rows get this fixed app id, whereas createTable defaults the column to 0.
        db.execSQL(
                "ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1595574987");

        db.execSQL(
                "ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    public static void createLegacyTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }
}
