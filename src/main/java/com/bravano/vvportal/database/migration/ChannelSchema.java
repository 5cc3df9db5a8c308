/*
 * Defines the channel table and the column upgrades that bring older tables up to it. The CREATE
 * statement and the index come from two private builders. A platform SQLiteDatabase overload and a
 * SQLCipher overload both use them, so either database gets the same schema. Each add method
 * issues ALTER TABLE ADD for a group of columns that createTableSql already contains. These
 * upgrades therefore apply only to tables created before those columns existed, and running one on
 * a fresh table fails on a duplicate column.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelSchema {

    /**
     * The index leads with channel_location and then channel_order, so lookups filtered by
     * location and sorted by order can use it; channel_id comes last.
     */
    private static String indexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
    }

    /**
     * Create table
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(createTableSql());
        db.execSQL(indexSql());
    }

    /**
     * Existing rows take the arguments as defaults: companyId fills channel_company, companyName
     * fills channel_company_identifier and appName fills channel_app_identifier. The strings go in
     * verbatim, so each must already be a valid SQL literal.
     */
    public static void addCompanyColumns(SQLiteDatabase db, String companyName,String appName,int companyId){

        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);

        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + companyName);

        // The app id default is a fixed literal, so unlike the other three columns it ignores the
        // arguments.
        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1595574987");

        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + appName);

    }

    /**
     * Runs the same statements as the platform overload, through SQLCipher's database class.
     */
    public static void createTable(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(createTableSql());
        db.execSQL(indexSql());
    }

    /**
     * Contains every column the add methods add, so a fresh table needs none of them. Its defaults
     * are 0 or '' throughout, including the four company and app columns.
     */
    private static String createTableSql() {
        return "CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_company INTEGER DEFAULT 0,channel_app_id INTEGER DEFAULT 0,channel_app_identifier TEXT DEFAULT '',channel_company_identifier TEXT DEFAULT '',channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '',channel_page_line_count INTEGER DEFAULT 0,channel_second_name TEXT DEFAULT '',channel_inside_split INTEGER DEFAULT 0,channel_top_split_phone INTEGER DEFAULT 0,channel_top_split_pad INTEGER DEFAULT 0,channel_top_split_pad_land INTEGER DEFAULT 0,channel_inside_split_phone INTEGER DEFAULT 0,channel_inside_split_pad INTEGER DEFAULT 0,channel_inside_split_pad_land INTEGER DEFAULT 0,view_count INTEGER DEFAULT 0,view_count_status INTEGER DEFAULT 0,channel_show_style INTEGER DEFAULT 0,in_page INTEGER DEFAULT 0,top_split INTEGER DEFAULT 0,model_pc INTEGER DEFAULT 0,model_phone INTEGER DEFAULT 0,color_phone INTEGER DEFAULT 0,picture_position INTEGER DEFAULT 0,logo_phone TEXT DEFAULT '',channel_org_id INTEGER DEFAULT 0,channel_bg_img TEXT DEFAULT '',channel_logo TEXT DEFAULT '')";
    }

    /**
     * Add column
     * @param db SQLiteDatabase
     */
    public static void addPageLineCountColumn(SQLiteDatabase db) {
        // A table that lacks channel_page_line_count gets 0 in every existing row.
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    /**
     * Add column
     * @param db SQLiteDatabase
     */
    public static void addOrgAndBgColumns(net.sqlcipher.database.SQLiteDatabase db) {
        // SQLCipher counterpart of the platform overload below, adding the same three columns.
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * add column
     * @param db SQLiteDatabase
     */
    public static void addPageColumns(SQLiteDatabase db) {
        // There are six separate ALTERs because SQLite's ALTER TABLE adds one column per
        // statement. If one fails, the columns before it stay added unless the caller holds a
        // transaction.
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    public static void addPicturePositionColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /**
     * add column
     * @param db SQLiteDatabase
     */
    public static void addOrgAndBgColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Add column
     * @param db SQLiteDatabase
     */
    public static void addSplitColumns(SQLiteDatabase db) {
        // channel_inside_split is added here, while its phone, pad and pad_land variants come in
        // addViewColumns, so both methods are needed for the full inside-split set.
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    /**
     * Add column
     * @param db SQLiteDatabase
     */
    public static void addViewColumns(SQLiteDatabase db) {
        // Adds the per-device inside-split columns plus the view-count and show-style columns, all
        // defaulting to 0.
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }
}
