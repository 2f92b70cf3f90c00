/*
 * Creates and upgrades the app's SQLite database through one shared helper, which owns a table for
 * download progress. Creation and upgrade both go through createTables and deleteTables, which
 * subclasses can extend to add their own tables. An upgrade drops and recreates the tables, so
 * saved rows are lost on any version change.
 */
package com.garratia.lib.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public class LibDBHelper extends CommonDB {

    public static final String TB_DOWNLOAD = "download";

    private static final String DATABASE_NAME = "database.db";
    // 已有情况下版本号变更需要修改数据库
    protected static int DATABASE_VERSION = 5;

    /**
     * Set once by getInstance; the application passed on later calls is ignored.
     */
    public static LibDBHelper sDB;

    protected LibDBHelper(Application application) {
        super(application, DATABASE_NAME, DATABASE_VERSION);

    }

    public synchronized static LibDBHelper getInstance(Application application) {

        if (sDB == null) {
            sDB = new LibDBHelper(application);
        }
        return sDB;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteTables(db);
        onCreate(db);
    }

    protected void createTables(SQLiteDatabase db) {
        db.execSQL(Download.newCreateTableString());
    }

    protected void deleteTables(SQLiteDatabase db) {
        db.execSQL(Download.newDeleteTableString());

    }

    /**
     * The version is read only in the constructor, so this affects only a helper built after the
     * call; an instance already created keeps its version.
     */
    protected static void setVersion(int version) {
        DATABASE_VERSION = version;

    }

    protected int getVersion() {
        return DATABASE_VERSION;
    }

    public static class Download {
        public static final String URL = "url";
        public static final String SAVE_PATH = "savePath";
        public static final String TOTAL_SIZE = "totalSize";
        public static final String BREAKPOINT = "breakpoint";

        /**
         * Yields: create table download (_id integer primary key autoincrement,url
         * varchar,savePath varchar,totalSize long,breakpoint long).
         */
        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_DOWNLOAD)
                    .append(" (")
                    .append("_id").append(" ").append("integer primary key autoincrement")
                    .append(",")
                    .append(URL).append(" ").append("varchar")
                    .append(",")
                    .append(SAVE_PATH).append(" ").append("varchar")
                    .append(",")
                    .append(TOTAL_SIZE).append(" ").append("long")
                    .append(",")
                    .append(BREAKPOINT).append(" ").append("long")
                    .append(")");
            return sb.toString();

        }

        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_DOWNLOAD);
            return sb.toString();
        }
    }

}
