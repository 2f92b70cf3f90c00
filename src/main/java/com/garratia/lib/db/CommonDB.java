/*
 * Adds table-level query, count, insert, update and delete helpers to SQLiteOpenHelper, building
 * SQL from the table and column names it is given and binding the values as arguments. Every
 * helper reaches the database through db(), so the first call opens or creates the file and later
 * calls reuse the helper's open database. Subclasses still supply onCreate and onUpgrade. Cursors
 * returned by the query methods are left for the caller to close. Callers can also group
 * statements themselves by calling beginTransaction, then setTransactionSuccessful, then
 * endTransaction in a finally block.
 */
package com.garratia.lib.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper with the common query, insert, update and delete helpers. One instance serves
 * every thread; SQLiteDatabase serialises the access.
 */
public abstract class CommonDB extends SQLiteOpenHelper {

    public CommonDB(Application application, String name, int version) {
        // Passes a null cursor factory, so queries return the platform's default cursors.
        super(application, name, null, version);
    }

    private SQLiteDatabase db() {
        // Called by every helper instead of keeping a field, so the helper object decides when the
        // file is opened.
        return getWritableDatabase();
    }

    /**
     * "a = ? and b = ?" for the given columns, or with "or" when isAnd is false.
     */
    private static String where(String[] columns, boolean isAnd) {
        StringBuilder sb = new StringBuilder();
        // Column names are pasted in as given and only the values are bound, so the values array
        // must hold one entry per column, in the same order.
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(isAnd ? " and " : " or ");
            }
            sb.append(columns[i]).append(" = ?");
        }
        return sb.toString();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    public Cursor queryAll(String table) {
        return queryAll(table, null);
    }

    public Cursor queryAll(String table, String orderBy) {
        // Null columns select every column, and null selection matches every row.
        return db().query(table, null, null, null, null, null, orderBy);
    }

    public Cursor queryAndAll(String table, String column, String value) {
        return queryAndAll(table, new String[] { column }, new String[] { value });
    }

    public Cursor queryAndAll(String table, String[] columns, String[] values) {
        // Every column must match its value, since where() is called with isAnd true.
        return db().query(table, null, where(columns, true), values, null, null, null);
    }

    public Cursor queryLike(String table, String[] columns, String column, String value) {
        // Example: value "ab" becomes "%ab%", which matches any row whose column contains "ab"
        // anywhere; only the listed columns are returned.
        return db().query(table, columns, column + " like ?", new String[] { "%" + value + "%" },
                null, null, null);
    }

    public int count(String table, String[] columns, String[] values, boolean isAnd) {
        // queryNumEntries counts the matching rows without building a cursor, and isAnd chooses
        // between "and" and "or" in the clause.
        return (int) DatabaseUtils.queryNumEntries(db(), table, where(columns, isAnd), values);
    }

    /**
     * The smallest value of an integer column, 0 for an empty table.
     */
    public int min(String table, String column) {
        // The column and table names are joined into the SQL text; the cursor is closed in
        // finally, even when getInt throws, because the caller never receives it.
        Cursor c = db().rawQuery("select min(" + column + ") from " + table, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public boolean tabIsExist(String table) {
        // sqlite_master has one row with type 'table' for each table, so a count above 0 means the
        // named table exists.
        return DatabaseUtils.queryNumEntries(db(), "sqlite_master", "type = 'table' and name = ?",
                new String[] { table }) > 0;
    }

    /**
     * @return the new row id, or -1 on failure
     */
    public long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public void insert(String table, ArrayList<ContentValues> valuesList) {
        SQLiteDatabase db = db();
        // The whole batch runs in one transaction; endTransaction in finally commits it only if
        // setTransactionSuccessful was reached, otherwise every row of the batch is rolled back.
        db.beginTransaction();
        try {
            for (ContentValues values : valuesList) {
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the rows whose keyColumn equals the value that values holds for it.
     */
    public void update(String table, ContentValues values, String keyColumn) {
        // The key value is read from values itself, so values must contain keyColumn; the key
        // column is also written back with that same value.
        db().update(table, values, keyColumn + " = ?",
                new String[] { values.getAsString(keyColumn) });
    }

    public void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        db().update(table, values, whereClause, whereArgs);
    }

    /**
     * Updates the row keyed by keyColumn, or inserts one when none matches or values has no key.
     */
    public synchronized void updateOrInsert(String table, ContentValues values, String keyColumn) {
        String key = values.getAsString(keyColumn);
        // update returns the number of rows it changed, so 0 means no row has this key and an
        // insert follows. The method is synchronized so two callers on this instance cannot both
        // see 0 and insert the same key twice.
        if (key == null || db().update(table, values, keyColumn + " = ?", new String[] { key }) == 0) {
            db().insert(table, null, values);
        }
    }

    public void deleteAll(String table) {
        // A null where clause deletes every row but keeps the table.
        db().delete(table, null, null);
    }

    public void deleteAll(String table, String column, String value) {
        deleteAll(table, new String[] { column }, new String[] { value });
    }

    public void deleteAll(String table, String[] columns, String[] values) {
        db().delete(table, where(columns, true), values);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db().execSQL(sql, bindArgs);
    }

    public void beginTransaction() {
        // Must be paired with endTransaction, normally in a finally block; only a preceding
        // setTransactionSuccessful makes endTransaction commit.
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }
}
