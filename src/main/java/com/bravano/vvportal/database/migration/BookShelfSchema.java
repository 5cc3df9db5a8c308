/*
 * Creates the book_shelf table, whose six integer columns all default to 0, together with one
 * composite index.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class BookShelfSchema {

    /**
     * Create table
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book_shelf(member_id INTEGER DEFAULT 0,id INTEGER DEFAULT 0,type INTEGER DEFAULT 0,item_add_book_count INTEGER DEFAULT 0,add_time INTEGER DEFAULT 0,order_no INTEGER DEFAULT 0)");

        // The index order is id, member_id, add_time, and type is not covered.
        db.execSQL("CREATE INDEX tbl_bs_id_mem_id_type_add_time ON book_shelf(id,member_id,add_time)");
    }
}
