/*
 * Thin pass-through over SQLiteDatabase exposing only execSQL and transactions; its constructor is
 * package-private, so only DatabaseManager hands one out.
 */
package com.bravano.vvportal.database.store.core;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase db;

    DatabaseWrapper(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    /**
     * Pair with endTransaction in a finally block, as AppDataHelper does.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
