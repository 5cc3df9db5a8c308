/*
 * Builds the category_child_new table in one of two shapes. createTable makes the full schema with
 * the company and app columns. createLegacyTable makes it without them, and addCompanyColumns can
 * later add those four columns. Both shapes get the same composite index, so only one create
 * method can run against a database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildSchema {

    /**
     * Create table
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0,category_child_app_identifier TEXT DEFAULT '',category_child_company_id INTEGER DEFAULT 0,category_child_company_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * Run this only on a table from createLegacyTable, because on a full table the first ALTER
     * fails on a duplicate column. Existing rows take orgId and the two strings as defaults. The
     * strings are pasted in unquoted, so each must already be a valid SQL literal.
     */
    public static void addCompanyColumns(SQLiteDatabase db
            , int orgId, String companyIdentifier, String appIdentifier) {

        db.execSQL(
                "ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + orgId);

        db.execSQL(
                "ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);

        // The app id default is a fixed literal, not an argument, and existing rows get it,
        // whereas createTable defaults this column to 0.
        db.execSQL(
                "ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1595574987");

        db.execSQL(
                "ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    public static void createLegacyTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");

        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }
}
