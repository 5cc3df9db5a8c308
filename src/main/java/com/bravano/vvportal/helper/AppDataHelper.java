/*
 * Works on a DatabaseWrapper the caller has opened and still owns; it never opens or closes the
 * database.
 */
package com.bravano.vvportal.helper;

import com.bravano.vvportal.database.store.core.DatabaseWrapper;

public class AppDataHelper {

    /**
     * Rebuilds the app's series_channel_name rows from its channels, in one transaction.
     */
    public static void migrateAppData(DatabaseWrapper db, int appId) {
        Object[] args = {appId};
        db.beginTransaction();
        try {
            // Deleting first makes a rerun replace rows instead of duplicating them; with appId 5,
            // rows with target_app_id 5 go, then each channel with channel_app_id 5 is copied in.
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id=?", args);
            db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) SELECT channel_id,channel_app_id,channel_name FROM channel WHERE channel_app_id=?", args);
            db.setTransactionSuccessful();
        } finally {
            // If either statement throws, success was never marked, so both are rolled back.
            db.endTransaction();
        }
    }
}
