/*
 * Checks the app database against the shapes its code builds. After opening through
 * DatabaseManager, the expected tables and indexes must exist. The channel copy migration keeps
 * only the app's channels and rolls back on failure. Each upgrade step adds its columns with
 * defaults visible on existing rows. The channel steps give the same columns on SQLCipher as on
 * the platform SQLite. Status checks each match a single code. Waits poll, because the migration
 * and the app's own start use the database off the test thread.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bravano.vvportal.database.migration.*;
import com.bravano.vvportal.database.store.core.DatabaseManager;
import com.bravano.vvportal.model.StatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The app id the copied channel rows and the app_id column defaults are expected to carry.
     */
    private static final int APP = 1595574987;
    private static final String COLUMNS = "SELECT name FROM pragma_table_info('channel')";

    /** Each row's values joined by ',' and ended by ';'. */
    private static String rows(Cursor c) {
        // A NULL column comes back as a null string and appends as "null", e.g. a row (null,3,'c')
        // gives "null,3,c;". The cursor is closed after reading.
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                sb.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
            }
        }
        c.close();
        return sb.toString();
    }

    private static String rows(SQLiteDatabase db, String sql) {
        return rows(db.rawQuery(sql, null));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls every 10 ms and fails the test after 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Until every open of the app database is closed (the app's start migrates too). */
    private static void awaitClosed() throws Exception {
        // openCount is private, so it is read by reflection, inside synchronized(m) so it is read
        // under the manager's own monitor.
        DatabaseManager m = DatabaseManager.getInstance();
        Field count = DatabaseManager.class.getDeclaredField("openCount");
        count.setAccessible(true);
        await(() -> {
            synchronized (m) {
                return count.getInt(m) == 0;
            }
        });
    }

    /** Creates the app database through DatabaseManager and opens its file. */
    private static SQLiteDatabase createAppDatabase() throws Exception {
        // Waits first so the app's start-up migration is not holding the database while this test
        // opens it.
        awaitClosed();
        // Opening and closing once through the manager creates every table and index, then the
        // file is opened directly at the platform database path.
        DatabaseManager.getInstance().openDatabase();
        DatabaseManager.getInstance().closeDatabase();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("vvportal.db");
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Test
    public void openDatabaseCreatesEveryTableAndIndex() throws Exception {
        // Names sorted, tables and indexes mixed; android_metadata is left out because the
        // platform adds it.
        assertEquals("book_shelf;category_child_new;category_new;channel;rel_web_url_series;series;"
                + "series_channel_name;tbl_bs_id_mem_id_type_add_time;tbl_category_child_new_id_ci_pi_or;"
                + "tbl_category_new_id_ci_or;tbl_channel_l_o_ci;tbl_rel_web_url_series_id_ty_or_st_si;"
                + "tbl_series_channel_name_pi_tai;tbl_series_pi;tbl_series_si;",
                rows(createAppDatabase(), "SELECT name FROM sqlite_master WHERE name<>'android_metadata' ORDER BY name"));
    }

    @Test
    public void runMigrationCopiesTheAppsChannels() throws Exception {
        SQLiteDatabase db = createAppDatabase();
        // Two channels of APP and one of app 7; only the first two may be copied.
        db.execSQL("INSERT INTO channel(channel_id,channel_app_id,channel_name) VALUES(?,?,?),(?,?,?),(?,?,?)",
                new Object[]{1, APP, "a", 2, APP, "b", 3, 7, "c"});
        // A stale row with page_id 9 must be gone after the migration, since copied matches
        // exactly two rows.
        db.execSQL("INSERT INTO series_channel_name VALUES(?,?,?)", new Object[]{9, APP, "stale"});
        // Expects page_id 1 and 2 with APP and the channel names, i.e. each channel_id becomes the
        // page_id.
        Callable<Boolean> copied = () -> ("1," + APP + ",a;2," + APP + ",b;").equals(
                rows(db, "SELECT * FROM series_channel_name ORDER BY page_id"));
        SeriesChannelNameMigration.runMigration();
        await(copied);
        // A second run must leave the same two rows, with no duplicates.
        SeriesChannelNameMigration.runMigration();
        await(copied);

        // An error is logged, rolls back and still closes the database.
        db.execSQL("DROP TABLE channel");
        SeriesChannelNameMigration.runMigration();
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR
                && String.valueOf(l.throwable).contains("no such table: channel")));
        // The database is closed even after the error, and the earlier rows are still there, so
        // the failed run deleted nothing for good.
        awaitClosed();
        assertTrue(copied.call());
    }

    /** Each upgrade step on an in-memory table made without its columns; run twice, a step fails. */
    @Test
    public void upgradeStepsAddTheirColumnsWithTheirDefaults() {
        // An in-memory database, so each step's column list can be checked without the app's file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        CategorySchema.createLegacyTable(db);
        CategoryChildSchema.createLegacyTable(db);
        WebUrlSeriesSchema.createLegacyTable(db);
        db.execSQL("CREATE TABLE series(series_id INTEGER)");
        db.execSQL("CREATE TABLE channel(channel_id INTEGER)");
        // One default row per table, so the defaults of columns added later show on a row that
        // already existed.
        for (String table : new String[]{"category_new", "category_child_new", "rel_web_url_series", "series", "channel"}) {
            db.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
        }
        CategorySchema.addCompanyColumns(db, 5, "'org'", "'app'");
        CategoryChildSchema.addCompanyColumns(db, 6, "'org2'", "'app2'");
        // The last four values come from the step's arguments, 5, 'org', APP and 'app', filled
        // into the existing row.
        assertEquals("0,0,,0,0,0,,5,org," + APP + ",app;", rows(db, "SELECT * FROM category_new"));
        assertEquals("0,0,0,,0,0,0,,6,org2," + APP + ",app2;", rows(db, "SELECT * FROM category_child_new"));

        WebUrlSeriesSchema.addColumns(db);
        assertEquals(APP + ",0;", rows(db, "SELECT app_id,series_secondary_status FROM rel_web_url_series"));
        // Adding columns that already exist throws, so each step may run only once per table.
        assertThrows(SQLException.class, () -> WebUrlSeriesSchema.addColumns(db));

        SeriesSchema.addAppIdColumn(db);
        SeriesSchema.addShortNameColumn(db);
        SeriesSchema.addValidPeriodColumn(db);
        SeriesSchema.addSecondaryStatusColumn(db);
        SeriesSchema.addIntroAndPageIdColumns(db);
        SeriesSchema.createIndex(db);
        // The leading null is series_id, inserted without a default; the added columns show their
        // defaults after it.
        assertEquals("null," + APP + ",,0,0,,0;", rows(db, "SELECT * FROM series"));

        ChannelSchema.addCompanyColumns(db, "'c'", "'a'", 3);
        assertEquals("null,3,c," + APP + ",a;", rows(db, "SELECT * FROM channel"));
        ChannelSchema.addPageLineCountColumn(db);
        ChannelSchema.addPageColumns(db);
        ChannelSchema.addPicturePositionColumn(db);
        ChannelSchema.addOrgAndBgColumns(db);
        ChannelSchema.addSplitColumns(db);
        ChannelSchema.addViewColumns(db);
        // Counts the names the steps left on channel; split drops the trailing empty part after
        // the last ";", so the count is exact.
        assertEquals(27, rows(db, COLUMNS).split(";").length);
    }

    @Test
    public void channelStepsOnSqlCipherMatchThePlatform() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Two SQLCipher databases opened with a passphrase, one for the full create and one for a
        // single step.
        net.sqlcipher.database.SQLiteDatabase a = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(new File(dir, "a"), "k", null);
        net.sqlcipher.database.SQLiteDatabase b = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(new File(dir, "b"), "k", null);
        SQLiteDatabase platform = SQLiteDatabase.create(null);
        ChannelSchema.createTable(platform);
        ChannelSchema.createTable(a);
        // The full channel table must list the same columns in the same order on both engines.
        assertEquals(rows(platform, COLUMNS), rows(a.rawQuery(COLUMNS, null)));
        b.execSQL("CREATE TABLE channel(channel_id INTEGER)");
        ChannelSchema.addOrgAndBgColumns(b);
        assertEquals("channel_id;channel_org_id;channel_bg_img;channel_logo;", rows(b.rawQuery(COLUMNS, null)));
    }

    @Test
    public void statusChecksMatchOnlyTheirCode() {
        // Code 0 matches none of the three checks, and each of the others matches exactly one.
        for (int code : new int[]{0, 1, 1215, 4012}) {
            StatusInfo status = new StatusInfo(0, code, null);
            assertEquals(code == 1215, status.isPending());
            assertEquals(code == 4012, status.isLocked());
            assertEquals(code == 1, status.isEnabled());
        }
    }
}
