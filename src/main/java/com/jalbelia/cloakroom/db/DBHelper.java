/*
 * Defines the app's SQLite schema on top of LibDBHelper and turns stored rows into beans.
 * getInstance builds one shared helper after setting version 8. createTables and deleteTables add
 * six app tables around the base class's own work. onUpgrade chains single-step alter methods, so
 * an older database gains the columns each later version added while keeping its rows. The nested
 * classes Brand, Style, Model, UserModel, Babys and ULog hold column names with their create and
 * drop statements, and the query methods read those same names back through getColumnIndexOrThrow;
 * writing a user model with is_used set to 1 first clears that flag on every row.
 */
package com.jalbelia.cloakroom.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.BaseColumns;

import com.jalbelia.cloakroom.bean.BrandBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.bean.StyleBean;
import com.jalbelia.cloakroom.bean.ULogBean;
import com.jalbelia.cloakroom.bean.UserModelBean;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.garratia.lib.db.LibDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds the app's tables to LibDBHelper. It holds their create and drop lists, the step-by-step
 * schema upgrades up to DATABASE_VERSION_8, and the queries that turn rows into beans.
 */
public class DBHelper extends LibDBHelper {
    /**
     * Target versions for the upgrade chain. DATABASE_VERSION, used next to them in alterTables,
     * is inherited from LibDBHelper and is the earliest starting version that alterTables handles.
     */
    private static final int DATABASE_VERSION_6 = 6;
    private static final int DATABASE_VERSION_7 = 7;
    private static final int DATABASE_VERSION_8 = 8;
    /**
     * Table names shared by every create, drop, alter and query string below. Renaming a constant
     * changes the SQL everywhere at once, but an existing database keeps its old table name, since
     * no upgrade step renames tables.
     */
    public static final String TB_PUSH_MESSAGE = "push_message";
    public static final String TB_BABYS = "babys";
    public static final String TB_BRAND = "brand";
    public static final String TB_STYLE = "style";
    public static final String TB_MODEL = "model";
    public static final String TB_USER_MODEL = "userModel";
    public static final String TB_ULOG = "ulog";
    /**
     * Shared instance filled lazily by getInstance; it stays null until the first call.
     */
    public static DBHelper sDB;

    /**
     * Synchronized, so two threads making the first call together still build only one helper. On
     * later calls the context argument is ignored and the existing instance comes back.
     */
    public synchronized static DBHelper getInstance(Application context) {
        if (sDB == null) {
            // The version is set before the first construction, because the constructor passes
            // straight into LibDBHelper. Later calls skip both steps.
            setVersion(DATABASE_VERSION_8);
            sDB = new DBHelper(context);
        }
        return sDB;
    }

    /**
     * Calling this constructor directly bypasses the setVersion call that getInstance makes.
     */
    public DBHelper(Application context) {
        super(context);
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        // Base tables are created first, then the app's own. None of the app tables declares a
        // foreign key, so their relative order has no effect on creation.
        super.createTables(db);

        // Brand's statement, for example, expands to "create table brand (_id integer primary key
        // autoincrement,id varchar,name varchar,orderFlag integer,imageUrl varchar,isShowFirst
        // integer)".
        db.execSQL(Brand.newCreateTableString());
        db.execSQL(Style.newCreateTableString());
        db.execSQL(Babys.newCreateTableString());
        db.execSQL(Model.newCreateTableString());
        db.execSQL(UserModel.newCreateTableString());
        db.execSQL(ULog.newCreateTableString());
    }

    @Override
    protected void deleteTables(SQLiteDatabase db) {
        // Every drop uses IF EXISTS, so this runs without error on a database where some of these
        // tables are absent.
        super.deleteTables(db);
        db.execSQL(Brand.newDeleteTableString());
        db.execSQL(Style.newDeleteTableString());
        db.execSQL(Babys.newDeleteTableString());
        db.execSQL(Model.newDeleteTableString());
        db.execSQL(UserModel.newDeleteTableString());
        db.execSQL(ULog.newDeleteTableString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        alterTables(db, oldVersion, newVersion);
    }

    /**
     * Each branch runs the single steps in ascending order, never skipping one. For example, old 6
     * and new 8 runs alter6to7 and then alter7to8, so babys gains taobaoPid first and then style,
     * brand and topic. Any other pair, including a downgrade or equal versions, matches no branch
     * and changes nothing. SQLite rejects ADD COLUMN for a name that already exists, so a step
     * must run only against a table that lacks its columns, such as a table created at the
     * starting version.
     */
    private void alterTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == DATABASE_VERSION && newVersion == DATABASE_VERSION_6) {
            alter5to6(db);
        }
        else if (oldVersion == DATABASE_VERSION
                && newVersion == DATABASE_VERSION_7) {
            alter5to6(db);
            alter6to7(db);
        }
        else if (oldVersion == DATABASE_VERSION
                && newVersion == DATABASE_VERSION_8) {
            alter5to6(db);
            alter6to7(db);
            alter7to8(db);
        }
        else if (oldVersion == DATABASE_VERSION_6
                && newVersion == DATABASE_VERSION_7) {
            alter6to7(db);
        }
        else if (oldVersion == DATABASE_VERSION_6
                && newVersion == DATABASE_VERSION_8) {
            alter6to7(db);
            alter7to8(db);
        }
        else if (oldVersion == DATABASE_VERSION_7
                && newVersion == DATABASE_VERSION_8) {
            alter7to8(db);
        }
    }

    /**
     * The ALTERs come first because both update methods write into the columns the ALTERs add. The
     * update methods swallow their own exceptions, so running them too early would leave those
     * columns NULL without any error.
     */
    private void alter5to6(SQLiteDatabase db) {
        Model.alter5To6(db);
        Babys.alter5To6(db);

        Model.update5to6(db);
        Babys.update5To6(db);
    }

    /**
     * Adds only babys.taobaoPid.
     */
    private void alter6to7(SQLiteDatabase db) {
        Babys.alter6To7(db);
    }

    /**
     * Adds babys.style, brand and topic, then runs the user model step.
     */
    private void alter7to8(SQLiteDatabase db) {
        Babys.alter7To8(db);
        UserModel.alter7To8(db);
    }

    /**
     * Returns null, not an empty list, when the table has no rows. It also returns null when any
     * exception is thrown, for example when getColumnIndexOrThrow finds no such column, so callers
     * must null-check. The finally block closes the cursor on every path.
     */
    public List<BrandBean> queryBrands() {
        Cursor cursor = null;
        try {
            // Larger orderFlag values come first; orderFlag values 1, 3 and 2 are returned as 3,
            // 2, 1.
            cursor = queryAll(TB_BRAND, Brand.ORDER_FLAG + " desc ");
            List<BrandBean> result = null;
            if (null != cursor && cursor.getCount() > 0) {
                result = new ArrayList<BrandBean>();
                // The do-while reads the current row before calling moveToNext. That is only
                // correct because getCount() > 0 has just guaranteed a first row exists.
                cursor.moveToFirst();
                do {
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(Brand.ID));
                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(Brand.NAME));
                    // The image URL goes through ToolUtils.replaceImagePath with the cursor and
                    // column name instead of a plain getString. The other queries read their image
                    // and head path columns the same way.
                    String imageUrl = ToolUtils.replaceImagePath(cursor,
                            Brand.IMAGE_URL);
                    result.add(new BrandBean(id, name, imageUrl));
                }
                while (cursor.moveToNext());
            }
            return result;
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Same pattern as queryBrands, ordered by orderFlag descending: null when the table is empty
     * or any read fails, and the cursor is always closed.
     */
    public List<StyleBean> queryStyles() {
        Cursor cursor = null;
        try {
            cursor = queryAll(TB_STYLE, Style.ORDER_FLAG + " desc ");
            List<StyleBean> result = null;
            if (null != cursor && cursor.getCount() > 0) {
                result = new ArrayList<StyleBean>();
                cursor.moveToFirst();
                do {
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(Style.ID));
                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(Style.NAME));
                    result.add(new StyleBean(id, name));
                }
                while (cursor.moveToNext());
            }
            return result;
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 用户登入信息
     * @return
     */
    public List<ULogBean> queryULog() {
        Cursor cursor = null;
        try {
            // Largest loginTime first. A row written by insertULog holds only loginTime, so until
            // updateULogById fills them its other columns are NULL. The SQLite cursor reads a NULL
            // number as 0 and NULL text as null.
            cursor = queryAll(TB_ULOG, ULog.LOGINTIME + " desc ");
            List<ULogBean> result = null;
            if (null != cursor && cursor.getCount() > 0) {
                result = new ArrayList<ULogBean>();
                cursor.moveToFirst();
                do {
                    String mobile = cursor.getString(cursor
                            .getColumnIndexOrThrow(ULog.MOBILE));
                    int state = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.STATE));
                    String account = cursor.getString(cursor
                            .getColumnIndexOrThrow(ULog.ACCOUNT));
                    // getLong returns a primitive that is boxed here, so loginTime and
                    // loginOutTime are never null even when the stored value is NULL.
                    Long loginTime = cursor.getLong(cursor
                            .getColumnIndexOrThrow(ULog.LOGINTIME));
                    Long loginOutTime = cursor.getLong(cursor
                            .getColumnIndexOrThrow(ULog.LOGINOUTTIME));
                    int tryCount = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.TRYCOUNT));
                    int collectCount = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.COLLECTCOUNT));
                    int shareCount = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.SHARECOUNT));
                    int saveCount = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.SAVECOUNT));
                    int clothesBasket = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.CLOTHESBASKET));
                    int clothesBasketCount = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.CLOTHESBASKETCOUNT));
                    int personalClothes = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.PERSONALCLOTHES));
                    int personalBg = cursor.getInt(cursor
                            .getColumnIndexOrThrow(ULog.PERSONALBG));
                    // Arguments must follow ULogBean's constructor order. This order (shareCount
                    // before saveCount) differs from the column order in the create statement,
                    // which does not matter because every value is fetched by column name.
                    result.add(new ULogBean(mobile, state, account, loginTime,
                            loginOutTime, tryCount, collectCount, shareCount,
                            saveCount, clothesBasket, clothesBasketCount,
                            personalClothes, personalBg));
                }
                while (cursor.moveToNext());
            }
            return result;
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * SQLite computes three ratios per row and sorts ascending by wbRate, then wsRate, then
     * bsRate. With waist 60, sholder 40 and buttock 90, wsRate is 1.5, wbRate is about 0.667 and
     * bsRate is 2.25. A zero divisor gives NULL in SQLite, which sorts first in ascending order
     * and is read back here as 0.0.
     */
    public ArrayList<ModelBean> queryModels(String bodyType) {
        ArrayList<ModelBean> result = null;
        Cursor cursor = null;
        try {
            String sql = "select *,waist/sholder as wsRate,waist/buttock as wbRate,"
                    + "buttock/sholder as bsRate"
                    + " from " + TB_MODEL
                    + " where " + Model.BODY_TYPE + " = ? "
                    + " order by wbRate,wsRate,bsRate";
            // bodyType is bound to the ? placeholder rather than concatenated, so its text is
            // compared as a value and never parsed as SQL.
            cursor = rawQuery(sql, new String[] {
                bodyType
            });
            // With no matching row, result stays null and the method returns null.
            if (null != cursor && cursor.getCount() > 0) {
                result = new ArrayList<ModelBean>();
                cursor.moveToFirst();

                do {
                    int _id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(BaseColumns._ID));
                    String picture = cursor.getString(cursor
                            .getColumnIndexOrThrow(Model.PICTURE));
                    double clothes_top_distance = cursor.getDouble(cursor
                            .getColumnIndexOrThrow(Model.CLOTHES_TOP_DISTANCE));
                    double pant_top_distance = cursor.getDouble(cursor
                            .getColumnIndexOrThrow(Model.PANT_TOP_DISTANCE));
                    String clothesType = cursor.getString(cursor
                            .getColumnIndexOrThrow(Model.CLOTHES_TYPE));
                    String inlayClothesType = cursor.getString(cursor
                            .getColumnIndexOrThrow(Model.INLAY_CLOTHES_TYPE));
                    String default_head = cursor.getString(cursor
                            .getColumnIndexOrThrow(Model.DEFAULT_HEAD));
                    double sholder = cursor.getDouble(cursor
                            .getColumnIndexOrThrow(Model.SHOLDER));
                    double waist = cursor.getDouble(cursor
                            .getColumnIndexOrThrow(Model.WAIST));
                    double buttock = cursor.getDouble(cursor
                            .getColumnIndexOrThrow(Model.BUTTOCK));
                    // These three columns exist only in this query's result set, under the aliases
                    // given in the select. Their names must match those aliases exactly, or
                    // getColumnIndexOrThrow throws.
                    double wbRate = cursor.getDouble(cursor
                            .getColumnIndexOrThrow("wbRate"));
                    double wsRate = cursor.getDouble(cursor
                            .getColumnIndexOrThrow("wsRate"));
                    double bsRate = cursor.getDouble(cursor
                            .getColumnIndexOrThrow("bsRate"));

                    // The bean gets the bodyType argument, not a column value. The where clause
                    // makes the two equal for every returned row.
                    result.add(new ModelBean(_id, picture,
                            clothes_top_distance, pant_top_distance, bodyType,
                            clothesType, inlayClothesType, default_head,
                            sholder, waist, buttock, wbRate, wsRate, bsRate));
                }
                while (cursor.moveToNext());
            }
            return result;
        }
        catch (Exception e) {
            // Unlike the other list queries, a failure returns whatever was built: null if it
            // failed before the first row, otherwise a list holding the rows read before the
            // exception.
            return result;
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Joins each user model row whose is_used is 1 to its model row and builds a bean from the
     * first row only. The select takes only head_path, head_x and head_y from A plus B.*, so the
     * _id read below is the model's id, not the user model's. The where clause fixes is_used at 1,
     * so the order effectively comes down to used_time descending. Since used_time is varchar,
     * that sort compares text, not numbers. Returns null when nothing matches or when any step
     * throws.
     */
    public ModelBean queryUsingModel() {
        ModelBean result = null;
        Cursor cursor = null;
        try {
            String sql = "select A."
                    + UserModel.HEAD_PATH
                    + ",A."
                    + UserModel.HEAD_X
                    + ",A."
                    + UserModel.HEAD_Y
                    + ",B.*"
                    + " from "
                    + TB_USER_MODEL
                    + " as A inner join "
                    + TB_MODEL
                    + " as B on A."
                    + UserModel.MODEL_ID
                    + " = B."
                    + BaseColumns._ID
                    + " where "
                    + UserModel.IS_USED
                    + " = "
                    + 1
                    + " "
                    + " order by " + UserModel.IS_USED
                    + " desc," + UserModel.USED_TIME + " desc";
            cursor = rawQuery(sql, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int _id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(BaseColumns._ID));
                String picture = cursor.getString(cursor
                        .getColumnIndexOrThrow(Model.PICTURE));
                double clothes_top_distance = cursor.getDouble(cursor
                        .getColumnIndexOrThrow(Model.CLOTHES_TOP_DISTANCE));
                double pant_top_distance = cursor.getDouble(cursor
                        .getColumnIndexOrThrow(Model.PANT_TOP_DISTANCE));
                String bodyType = cursor.getString(cursor
                        .getColumnIndexOrThrow(Model.BODY_TYPE));
                String clothesType = cursor.getString(cursor
                        .getColumnIndexOrThrow(Model.CLOTHES_TYPE));
                String inlayClothesType = cursor.getString(cursor
                        .getColumnIndexOrThrow(Model.INLAY_CLOTHES_TYPE));
                String default_head = cursor.getString(cursor
                        .getColumnIndexOrThrow(Model.DEFAULT_HEAD));
                // The head path comes from the user model side of the join and goes through the
                // same replaceImagePath helper as other stored paths.
                String head_path = ToolUtils.replaceImagePath(cursor,
                        UserModel.HEAD_PATH);
                // Head coordinates are read as float here, while queryUsedModel reads the same
                // columns as double.
                float head_x = cursor.getFloat(cursor
                        .getColumnIndexOrThrow(UserModel.HEAD_X));
                float head_y = cursor.getFloat(cursor
                        .getColumnIndexOrThrow(UserModel.HEAD_Y));
                result = new ModelBean(_id, picture, clothes_top_distance,
                        pant_top_distance, bodyType, clothesType,
                        inlayClothesType, default_head, head_path, head_x,
                        head_y);
            }
        }
        catch (Exception e) {

        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Lists every user model, with used rows first (is_used descending) and then control_id
     * ascending; is_used values 0, 1, 0 with control_id 2, 5, 1 come back as (1,5), (0,1), (0,2).
     * Returns null for an empty table. On an exception it returns null or the beans collected
     * before the failure.
     */
    public ArrayList<UserModelBean> queryUsedModel() {
        Cursor cursor = null;
        ArrayList<UserModelBean> userModels = null;
        try {
            cursor = queryAll(TB_USER_MODEL, UserModel.IS_USED + " desc,"
                    + UserModel.CONTROL_ID + " asc");
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                userModels = new ArrayList<UserModelBean>();
                do {
                    // The argument order must match UserModelBean's constructor exactly; several
                    // neighbouring arguments are doubles, so a swap would still compile. Each
                    // column is fetched by name, so the table's column order does not matter, but
                    // every name must exist.
                    UserModelBean ubean = new UserModelBean(
                            cursor.getInt(cursor
                                    .getColumnIndexOrThrow(BaseColumns._ID)),
                            cursor.getInt(cursor
                                    .getColumnIndexOrThrow(UserModel.IS_USED)),
                            cursor.getString(cursor
                                    .getColumnIndexOrThrow(UserModel.USED_TIME)),
                            ToolUtils.replaceImagePath(cursor,
                                    UserModel.IMAGE_PATH),
                            cursor.getInt(cursor
                                    .getColumnIndexOrThrow(UserModel.MODEL_ID)),
                            cursor.getString(cursor
                                    .getColumnIndexOrThrow(UserModel.USER_ID)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.SHOLDER_START_X)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.SHOLDER_START_Y)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.SHOLDER_END_X)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.SHOLDER_END_Y)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.WAIST_START_X)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.WAIST_START_Y)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.WAIST_END_X)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.WAIST_END_Y)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.BUTTOCK_START_X)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.BUTTOCK_START_Y)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.BUTTOCK_END_X)),
                            cursor.getDouble(cursor
                                    .getColumnIndexOrThrow(UserModel.BUTTOCK_END_Y)),
                            cursor.getInt(cursor
                                    .getColumnIndexOrThrow(UserModel.CONTROL_ID)),
                            ToolUtils.replaceImagePath(cursor, UserModel.HEAD_PATH),
                            cursor.getDouble(cursor.getColumnIndexOrThrow(UserModel.HEAD_X)),
                            cursor.getDouble(cursor.getColumnIndexOrThrow(UserModel.HEAD_Y)),
                            cursor.getString(cursor.getColumnIndexOrThrow(UserModel.HEAD_DETAIL_POINTS)),
                            cursor.getString(cursor.getColumnIndexOrThrow(UserModel.HEAD_PROBABLY_POINTS)),
                            cursor.getDouble(cursor.getColumnIndexOrThrow(UserModel.EYE_MID_X)),
                            cursor.getDouble(cursor.getColumnIndexOrThrow(UserModel.EYE_MID_Y)),
                            cursor.getDouble(cursor.getColumnIndexOrThrow(UserModel.EYE_DISTANCE)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(UserModel.SKIN_HUM)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(UserModel.SKIN_SITURATION)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(UserModel.SKIN_LIGHT)));
                    userModels.add(ubean);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e) {

        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return userModels;
    }

    /**
     * 设置所有用户模板为未使用用户模板
     */
    public void updateUserModelToUnused() {
        // A null where clause makes the update apply to every row. Rows with is_used 1, 0, 1 all
        // end with 0.
        ContentValues values = new ContentValues();
        values.put(UserModel.IS_USED, 0);
        update(TB_USER_MODEL, values, null, null);
    }

    /**
     * 插入或更新用户模板
     * 
     * @param userModelBean
     */
    public void updateOrInsertUserModel(UserModelBean userModelBean) {
        // Only a bean marked as used clears the flag on all rows; the write below then sets
        // is_used from the bean. Saving a bean whose isUsed is 0 leaves the other rows' flags
        // unchanged.
        if (userModelBean != null && userModelBean.isUsed == 1) {
            updateUserModelToUnused();
        }
        ContentValues values = new ContentValues();
        // _id is sent only when nonzero. A bean with _id 0 carries no _ID, so if it is inserted,
        // SQLite's autoincrement assigns the key.
        if (userModelBean._id != 0) {
            values.put(BaseColumns._ID, userModelBean._id);
        }
        // Every user model column is copied from the bean except not_a_or_multi_person, which this
        // method never sets.
        values.put(UserModel.BUTTOCK_END_X, userModelBean.buttockEndX);
        values.put(UserModel.BUTTOCK_END_Y, userModelBean.buttockEndY);
        values.put(UserModel.BUTTOCK_START_X, userModelBean.buttockStartX);
        values.put(UserModel.BUTTOCK_START_Y, userModelBean.buttockStartY);
        values.put(UserModel.IMAGE_PATH, userModelBean.imagePath);
        values.put(UserModel.IS_USED, userModelBean.isUsed);
        values.put(UserModel.MODEL_ID, userModelBean.modelId);
        values.put(UserModel.SHOLDER_END_X, userModelBean.sholderEndX);
        values.put(UserModel.SHOLDER_END_Y, userModelBean.sholderEndY);
        values.put(UserModel.SHOLDER_START_X, userModelBean.sholderStartX);
        values.put(UserModel.SHOLDER_START_Y, userModelBean.sholderStartY);
        values.put(UserModel.USED_TIME, userModelBean.usedTime);
        values.put(UserModel.USER_ID, userModelBean.userId);
        values.put(UserModel.WAIST_END_X, userModelBean.waistEndX);
        values.put(UserModel.WAIST_END_Y, userModelBean.waistEndY);
        values.put(UserModel.WAIST_START_X, userModelBean.waistStartX);
        values.put(UserModel.WAIST_START_Y, userModelBean.waistStartY);
        values.put(UserModel.CONTROL_ID, userModelBean.controlid);
        values.put(UserModel.HEAD_PATH, userModelBean.headPath);
        values.put(UserModel.HEAD_DETAIL_POINTS, userModelBean.detailHeadPoints);
        values.put(UserModel.HEAD_PROBABLY_POINTS, userModelBean.probablyHeadPoints);
        values.put(UserModel.HEAD_X, userModelBean.headX);
        values.put(UserModel.HEAD_Y, userModelBean.headY);
        values.put(UserModel.EYE_MID_X, userModelBean.eyeMidX);
        values.put(UserModel.EYE_MID_Y, userModelBean.eyeMidY);
        values.put(UserModel.EYE_DISTANCE, userModelBean.eyeDistance);
        values.put(UserModel.SKIN_HUM, userModelBean.skinHum);
        values.put(UserModel.SKIN_LIGHT, userModelBean.skinLight);
        values.put(UserModel.SKIN_SITURATION, userModelBean.skinSituration);
        // Passes _ID as the key column name for updateOrInsert to match on.
        updateOrInsert(TB_USER_MODEL, values, BaseColumns._ID);
    }

    /**
     * 更新用户登入信息
     * @param id
     * @param column
     * @param value
     */
    public void updateULogById(long id, String column,String value) {
        // The value is stored as a String whatever the column. Through SQLite column affinity, a
        // numeric string such as "3" written to an integer column like tryCount is stored as the
        // integer 3.
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The row id travels inside the values under the key column name that is passed to update,
        // not as a separate where argument.
        values.put(BaseColumns._ID, id);
        update(TB_ULOG, values, BaseColumns._ID);
    }
    
    /**
     * 插入用户信息
     * @param loginTime
     */
    public long insertULog(long loginTime) {
        // Only loginTime is set; every other column of the new row starts as NULL. Returns
        // whatever insert returns for the new row.
        ContentValues values = new ContentValues();
        values.put(ULog.LOGINTIME, loginTime);
        return insert(TB_ULOG, values);
    }
    
    
    /**
     * Column names and DDL for the brand table, read back by queryBrands.
     */
    public static class Brand {

        /**
         * id is a varchar column separate from the autoincrement _id key. queryBrands reads it
         * with getInt, and SQLite converts numeric text when it does.
         */
        public static final String ID = "id";

        public static final String NAME = "name";

        public static final String ORDER_FLAG = "orderFlag";

        public static final String IMAGE_URL = "imageUrl";
        
        public static final String IS_SHOW_FIRST = "isShowFirst";

        public static String newCreateTableString() {
            // 512 is only the starting capacity; the buffer grows if the statement runs longer.
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_BRAND).append(" (");
            sb.append(android.provider.BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",");
            sb.append(ID).append(" ").append("varchar")
                    .append(",");
            sb.append(NAME).append(" ").append("varchar")
                    .append(",");
            sb.append(ORDER_FLAG).append(" ").append("integer").append(",");
            sb.append(IMAGE_URL).append(" ").append("varchar").append(",");
            sb.append(IS_SHOW_FIRST).append(" ").append("integer");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS brand".
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_BRAND);
            return sb.toString();
        }
    }

    /**
     * Column names and DDL for the style table: the same layout as brand without the image and
     * first-show columns, read by queryStyles.
     */
    public static class Style {

        public static final String ID = "id";

        public static final String NAME = "name";

        public static final String ORDER_FLAG = "orderFlag";

        /**
         * Produces "create table style (_id integer primary key autoincrement,id varchar,name
         * varchar,orderFlag integer)".
         */
        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_STYLE).append(" (");
            sb.append(android.provider.BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",");
            sb.append(ID).append(" ").append("varchar")
                    .append(",");
            sb.append(NAME).append(" ").append("varchar")
                    .append(",");
            sb.append(ORDER_FLAG).append(" ").append("integer");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS style".
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_STYLE);
            return sb.toString();
        }
    }

    /**
     * Column names, DDL and upgrade steps for the model table, which queryModels filters by
     * bodyType and ranks by ratios of sholder, waist and buttock.
     */
    public static class Model {

        public static final String PICTURE = "picture";

        public static final String DEFAULT_HEAD = "default_head";

        public static final String BODY_TYPE = "bodyType";

        public static final String CLOTHES_TYPE = "clothesType";
        
        public static final String INLAY_CLOTHES_TYPE = "inlayClothesType";

        public static final String CLOTHES_TOP_DISTANCE = "clothes_top_distance";

        public static final String SHOLDER = "sholder";

        public static final String WAIST = "waist";

        public static final String BUTTOCK = "buttock";

        public static final String PANT_TOP_DISTANCE = "pant_top_distance";

        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_MODEL).append(" (");
            sb.append(android.provider.BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",");
            sb.append(PICTURE).append(" ").append("varchar")
                    .append(",");
            sb.append(DEFAULT_HEAD).append(" ").append("varchar")
                    .append(",");
            sb.append(BODY_TYPE).append(" ").append("varchar")
                    .append(",");
            sb.append(CLOTHES_TYPE).append(" ").append("varchar")
                    .append(",");
            sb.append(INLAY_CLOTHES_TYPE).append(" ").append("varchar")
                    .append(",");
            sb.append(CLOTHES_TOP_DISTANCE).append(" ").append("double")
                    .append(",");
            // Declared as double, which gives these columns REAL affinity in SQLite. A whole
            // number stored here becomes real, so the divisions in queryModels never truncate to
            // integers.
            sb.append(SHOLDER).append(" ").append("double")
                    .append(",");
            sb.append(WAIST).append(" ").append("double").append(",");
            sb.append(BUTTOCK).append(" ").append("double").append(",");
            sb.append(PANT_TOP_DISTANCE).append(" ").append("double");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS model".
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_MODEL);
            return sb.toString();
        }

        /**
         * ADD COLUMN with no default leaves these columns NULL in every existing row until
         * update5to6 fills them.
         */
        public static void alter5To6(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + TB_MODEL + " ADD COLUMN  "
                    + Model.CLOTHES_TYPE + " " + "varchar");
            db.execSQL("ALTER TABLE " + TB_MODEL + " ADD COLUMN  "
                    + Model.INLAY_CLOTHES_TYPE + " " + "varchar");
        }
        
        /**
         * Fills the two new columns for nine picture names, one update per name; for example, the
         * row whose picture is model_xs_01 gets clothesType "s" and inlayClothesType "xs". Rows
         * with any other picture keep NULL. If an update throws, the remaining updates are skipped
         * and the catch lets the upgrade continue.
         */
        public static void update5to6(SQLiteDatabase db) {
            try {
                ContentValues values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "m");
                values.put(Model.INLAY_CLOTHES_TYPE, "m");
                // Matches the whole picture value via a bound argument, so each update touches
                // only rows with exactly that picture.
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_m_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "m");
                values.put(Model.INLAY_CLOTHES_TYPE, "s");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_s_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "l");
                values.put(Model.INLAY_CLOTHES_TYPE, "l");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_l_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "s");
                values.put(Model.INLAY_CLOTHES_TYPE, "xs");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_xs_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "l");
                values.put(Model.INLAY_CLOTHES_TYPE, "xl");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_xl_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "s");
                values.put(Model.INLAY_CLOTHES_TYPE, "xxs");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_xxs_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "xl");
                values.put(Model.INLAY_CLOTHES_TYPE, "xxl");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_xxl_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "xs");
                values.put(Model.INLAY_CLOTHES_TYPE, "xxxs");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_xxxs_01"
                        });

                values = new ContentValues();
                values.put(Model.CLOTHES_TYPE, "xl");
                values.put(Model.INLAY_CLOTHES_TYPE, "xxxl");
                db.update(TB_MODEL, values, Model.PICTURE + "= ?",
                        new String[] {
                            "model_xxxl_01"
                        });
            }
            catch (Exception e) {
                
            }
           
        }
    }

    /**
     * Column names and DDL for user models: a used flag, the linked model id, body point
     * coordinates, head and eye data and skin values.
     */
    public static class UserModel {

        public static final String IS_USED = "is_used";

        public static final String USED_TIME = "used_time";

        public static final String USER_ID = "user_id";

        /**
         * Holds the model table's _id. queryUsingModel joins on it, so a user model whose model
         * row is missing drops out of that join.
         */
        public static final String MODEL_ID = "model_id";

        public static final String IMAGE_PATH = "image_path";

        public static final String SHOLDER_START_X = "sholder_start_x";

        public static final String SHOLDER_START_Y = "sholder_start_y";

        public static final String SHOLDER_END_X = "sholder_end_x";

        public static final String SHOLDER_END_Y = "sholder_end_y";

        public static final String WAIST_START_X = "waist_start_x";

        public static final String WAIST_START_Y = "waist_start_y";

        public static final String WAIST_END_X = "waist_end_x";

        public static final String SKIN_HUM = "skin_hum";
        
        public static final String SKIN_LIGHT = "skin_light";

        public static final String NOT_A_OR_MULTI_PERSON = "not_a_or_multi_person";
        
        public static final String SKIN_SITURATION = "skin_situration";
        
        public static final String WAIST_END_Y = "waist_end_y";

        public static final String BUTTOCK_START_X = "buttock_start_x";

        public static final String BUTTOCK_START_Y = "buttock_start_y";
        
        public static final String HEAD_PATH = "head_path";
        
        public static final String HEAD_X = "head_x";
        
        public static final String HEAD_Y = "head_y";
        
        public static final String EYE_MID_X = "eye_mid_x";
        
        public static final String EYE_MID_Y = "eye_mid_y";
        
        public static final String EYE_DISTANCE = "eye_distance";
        
        public static final String HEAD_DETAIL_POINTS = "head_detail_points";
        
        public static final String HEAD_PROBABLY_POINTS = "head_probably_points";
        
        public static final String BUTTOCK_END_X = "buttock_end_x";

        public static final String BUTTOCK_END_Y = "buttock_end_y";

        public static final String CONTROL_ID = "control_id";

        /**
         * Unlike babys, this table has no upgrade step that adds columns, so every column here is
         * present only in tables built by this statement.
         */
        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_USER_MODEL).append(" (");
            sb.append(android.provider.BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",");
            // Read as 0 or 1 by the query and update methods in this class; queryUsingModel
            // selects rows with the value 1 and queryUsedModel sorts on it descending.
            sb.append(IS_USED).append(" ").append("integer").append(",");
            sb.append(USED_TIME).append(" ").append("varchar")
                    .append(",");
            sb.append(USER_ID).append(" ").append("varchar")
                    .append(",");
            sb.append(MODEL_ID).append(" ").append("integer").append(",");
            sb.append(IMAGE_PATH).append(" ").append("varchar")
                    .append(",");
            sb.append(SHOLDER_START_X).append(" ").append("double")
                    .append(",");
            sb.append(SHOLDER_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(SHOLDER_END_X).append(" ").append("double")
                    .append(",");
            sb.append(SHOLDER_END_Y).append(" ").append("double")
                    .append(",");
            sb.append(WAIST_START_X).append(" ").append("double")
                    .append(",");
            sb.append(WAIST_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(WAIST_END_X).append(" ").append("double")
                    .append(",");
            sb.append(SKIN_HUM).append(" ").append("integer").append(",");
            sb.append(SKIN_LIGHT).append(" ").append("integer").append(",");
            sb.append(NOT_A_OR_MULTI_PERSON).append(" ").append("integer").append(",");
            sb.append(SKIN_SITURATION).append(" ").append("integer").append(",");
            sb.append(WAIST_END_Y).append(" ").append("double").append(",");
            sb.append(BUTTOCK_START_X).append(" ").append("double")
                    .append(",");
            sb.append(BUTTOCK_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(HEAD_PATH).append(" ").append("varchar")
                    .append(",");
            sb.append(HEAD_X).append(" ").append("double")
                    .append(",");
            sb.append(HEAD_Y).append(" ").append("double")
                    .append(",");
            sb.append(EYE_MID_X).append(" ").append("double")
                    .append(",");
            sb.append(EYE_MID_Y).append(" ").append("double")
                    .append(",");
            sb.append(EYE_DISTANCE).append(" ").append("double")
                    .append(",");
            sb.append(HEAD_DETAIL_POINTS).append(" ").append("varchar")
                    .append(",");
            sb.append(HEAD_PROBABLY_POINTS).append(" ").append("varchar")
                    .append(",");
            sb.append(BUTTOCK_END_X).append(" ").append("double")
                    .append(",");
            sb.append(BUTTOCK_END_Y).append(" ").append("double")
                    .append(",");
            sb.append(CONTROL_ID).append(" ").append("integer");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS userModel".
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_USER_MODEL);
            return sb.toString();
        }

        public static void alter7To8(SQLiteDatabase db) {
        }
    }

    /**
     * Column names, DDL and upgrade steps for the babys table. It holds per-size image URLs and
     * start coordinates, catalogue ids, pricing and plan fields, and links. Fresh tables get every
     * column from the create statement; older ones gain them through the alter methods.
     */
    public static class Babys {

        public static final String ID = "id";

        public static final String USER_ID = "userId";

        public static final String NAME = "name";

        public static final String TYPE = "type";

        public static final String XXL_CLOTHES_IMAGE_URL = "xxlClothesImageUrl";

        public static final String XXXL_CLOTHES_IMAGE_URL = "xxxlClothesImageUrl";

        public static final String XXS_CLOTHES_IMAGE_URL = "xxsClothesImageUrl";

        public static final String XXXS_CLOTHES_IMAGE_URL = "xxxsClothesImageUrl";

        public static final String XL_CLOTHES_IMAGE_URL = "xlClothesImageUrl";

        public static final String XL_CLOTHES_START_X = "xlClothesStartX";

        public static final String XL_CLOTHES_START_Y = "xlClothesStartY";

        public static final String L_CLOTHES_IMAGE_URL = "lClothesImageUrl";

        public static final String L_CLOTHES_START_X = "lClothesStartX";

        public static final String L_CLOTHES_START_Y = "lClothesStartY";

        public static final String M_CLOTHES_IMAGE_URL = "mClothesImageUrl";

        public static final String M_CLOTHES_START_X = "mClothesStartX";

        public static final String M_CLOTHES_START_Y = "mClothesStartY";

        public static final String S_CLOTHES_IMAGE_URL = "sClothesImageUrl";

        public static final String S_CLOTHES_START_X = "sClothesStartX";

        public static final String S_CLOTHES_START_Y = "sClothesStartY";

        public static final String XS_CLOTHES_IMAGE_URL = "xsClothesImageUrl";

        public static final String XS_CLOTHES_START_X = "xsClothesStartX";

        public static final String XS_CLOTHES_START_Y = "xsClothesStartY";

        public static final String TIME = "time";

        public static final String IS_BASKET = "isBasket";

        public static final String SID = "sid";

        public static final String BID = "bid";

        public static final String TID = "tid";
        
        public static final String STYLE = "style";
        
        public static final String BRAND = "brand";
        
        public static final String TOPIC = "topic";

        public static final String DISCOUNT_PRICE = "discountPrice";

        public static final String START_PLAN_DATE = "startPlanDate";

        public static final String END_PLAN_DATE = "endPlanDate";

        public static final String PLAN_PRICE = "planPrice";

        public static final String JOIN_NUMBER = "joinNumber";

        public static final String IS_DISCOUNT = "isDiscount";

        public static final String MARK = "mark";

        public static final String THUMB_URL = "thumbUrl";

        public static final String TAOBAO_URL = "taobaoUrl";

        public static final String PIC_URLS = "picUrls";

        public static final String FROM_TYPE = "fromType";

        public static final String PRICE = "price";        
        public static final String TAOBAO_PID = "taobaoPid";

        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_BABYS).append(" (");
            sb.append(android.provider.BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",");
            sb.append(ID).append(" ").append("integer").append(",");
            // "long" matches none of SQLite's type-name rules for INT, CHAR/CLOB/TEXT, BLOB or
            // REAL/FLOA/DOUB, so this column gets NUMERIC affinity.
            sb.append(USER_ID).append(" ").append("long").append(",");
            sb.append(NAME).append(" ").append("varchar")
                    .append(",");
            sb.append(TYPE).append(" ").append("integer").append(",");
            sb.append(XXL_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(XXXL_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(XXS_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(XXXS_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(XL_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(XL_CLOTHES_START_X).append(" ").append("double")
                    .append(",");
            sb.append(XL_CLOTHES_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(L_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(L_CLOTHES_START_X).append(" ").append("double")
                    .append(",");
            sb.append(L_CLOTHES_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(M_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(M_CLOTHES_START_X).append(" ").append("double")
                    .append(",");
            sb.append(M_CLOTHES_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(S_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(S_CLOTHES_START_X).append(" ").append("double")
                    .append(",");
            sb.append(S_CLOTHES_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(XS_CLOTHES_IMAGE_URL).append(" ")
                    .append("varchar").append(",");
            sb.append(XS_CLOTHES_START_X).append(" ").append("double")
                    .append(",");
            sb.append(XS_CLOTHES_START_Y).append(" ").append("double")
                    .append(",");
            sb.append(TIME).append(" ").append("varchar")
                    .append(",");
            sb.append(IS_BASKET).append(" ").append("integer").append(",");
            sb.append(SID).append(" ").append("integer").append(",");
            sb.append(BID).append(" ").append("integer").append(",");
            sb.append(TID).append(" ").append("integer").append(",");
            sb.append(STYLE).append(" ").append("varchar").append(",");
            sb.append(BRAND).append(" ").append("varchar").append(",");
            sb.append(TOPIC).append(" ").append("varchar").append(",");
            sb.append(DISCOUNT_PRICE).append(" ").append("double")
                    .append(",");
            sb.append(START_PLAN_DATE).append(" ").append("varchar")
                    .append(",");
            sb.append(END_PLAN_DATE).append(" ").append("varchar")
                    .append(",");
            sb.append(PLAN_PRICE).append(" ").append("double").append(",");
            sb.append(JOIN_NUMBER).append(" ").append("integer").append(",");
            sb.append(IS_DISCOUNT).append(" ").append("integer").append(",");
            sb.append(THUMB_URL).append(" ").append("varchar")
                    .append(",");
            sb.append(TAOBAO_URL).append(" ").append("varchar")
                    .append(",");
            sb.append(PIC_URLS).append(" ").append("varchar")
                    .append(",");
            sb.append(FROM_TYPE).append(" ").append("integer").append(",");
            sb.append(PRICE).append(" ").append("double").append(",");
            sb.append(MARK).append(" ").append("text").append(",");
            sb.append(TAOBAO_PID).append(" ").append("varchar");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS babys".
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_BABYS);
            return sb.toString();
        }

        /**
         * Adds the four extra size URL columns; existing rows hold NULL in them until update5To6
         * runs.
         */
        public static void alter5To6(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.XXL_CLOTHES_IMAGE_URL + " " + "varchar");
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.XXXL_CLOTHES_IMAGE_URL + " " + "varchar");
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.XXS_CLOTHES_IMAGE_URL + " " + "varchar");
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.XXXS_CLOTHES_IMAGE_URL + " " + "varchar");
        }
        
        /**
         * Adds taobaoPid, which the create statement already declares for fresh tables.
         */
        public static void alter6To7(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.TAOBAO_PID + " " + "varchar");
        }
        
        /**
         * Adds style, brand and topic, which the create statement already declares for fresh
         * tables.
         */
        public static void alter7To8(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.STYLE + " " + "varchar");
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.BRAND + " " + "varchar");
            db.execSQL("ALTER TABLE " + TB_BABYS + " ADD COLUMN  "
                    + Babys.TOPIC + " " + "varchar");
        }

        /**
         * This fills the four size columns added in alter5To6 for the rows whose id is -1 to -5.
         * All other rows keep NULL there. The paths are built now, so the stored values are
         * absolute and tied to the storage root at upgrade time. If an update throws, the later
         * rows stay unset and the upgrade goes on.
         */
        public static void update5To6(SQLiteDatabase db) {
            try{
            // The same four columns are filled for each id, and a new ContentValues is made each
            // time so no value carries over to the next row.
            ContentValues values = new ContentValues();
            values.put(Babys.XXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/coat_try_001_xxl.cache"));
            values.put(Babys.XXXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/coat_try_001_xxxl.cache"));
            values.put(Babys.XXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/coat_try_001_xxs.cache"));
            values.put(Babys.XXXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/coat_try_001_xxxs.cache"));
            // The id is compared with a bound string. Through the column's integer affinity, "-1"
            // matches the stored integer -1.
            db.update(TB_BABYS, values, Babys.ID + "=?", new String[] {
                    "-1"
            });

            values = new ContentValues();
            values.put(Babys.XXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/jacket_try_001_xxl.cache"));
            values.put(Babys.XXXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/jacket_try_001_xxxl.cache"));
            values.put(Babys.XXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/jacket_try_001_xxs.cache"));
            values.put(Babys.XXXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/jacket_try_001_xxxs.cache"));
            db.update(TB_BABYS, values, Babys.ID + "=?", new String[] {
                    "-2"
            });

            values = new ContentValues();
            values.put(Babys.XXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/kilt_try_001_xxl.cache"));
            values.put(Babys.XXXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/kilt_try_001_xxxl.cache"));
            values.put(Babys.XXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/kilt_try_001_xxs.cache"));
            values.put(Babys.XXXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/kilt_try_001_xxxs.cache"));
            db.update(TB_BABYS, values, Babys.ID + "=?", new String[] {
                    "-3"
            });

            values = new ContentValues();
            values.put(Babys.XXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/longuette_try_001_xxl.cache"));
            values.put(Babys.XXXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/longuette_try_001_xxxl.cache"));
            values.put(Babys.XXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/longuette_try_001_xxs.cache"));
            values.put(Babys.XXXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/longuette_try_001_xxxs.cache"));
            db.update(TB_BABYS, values, Babys.ID + "=?", new String[] {
                    "-4"
            });

            values = new ContentValues();
            values.put(Babys.XXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/pants_try_001_xxl.cache"));
            values.put(Babys.XXXL_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/pants_try_001_xxxl.cache"));
            values.put(Babys.XXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/pants_try_001_xxs.cache"));
            values.put(Babys.XXXS_CLOTHES_IMAGE_URL,
                    getSDPath("fittingroom/clothes/pants_try_001_xxxs.cache"));
            db.update(TB_BABYS, values, Babys.ID + "=?", new String[] {
                    "-5"
            });
            }catch(Exception e){
                
            }
        }

        /**
         * Prefixes the external storage root to any non-null path that does not start with "http".
         * "fittingroom/clothes/pants_try_001_xxl.cache" becomes
         * "<root>/fittingroom/clothes/pants_try_001_xxl.cache", while a null or "http..." value is
         * returned unchanged.
         */
        private static String getSDPath(String strImagePath) {
            if (strImagePath != null && !strImagePath.startsWith("http")) {
                return Environment.getExternalStorageDirectory().toString()
                        + File.separator + strImagePath;
            }
            return strImagePath;
        }
    }

    /**
     * Column names and DDL for the login log, written by insertULog and updateULogById and read by
     * queryULog.
     */
    public static class ULog {

        public static final String MOBILE = "mobile";

        public static final String STATE = "state";

        public static final String ACCOUNT = "account";

        public static final String LOGINTIME = "loginTime";

        public static final String LOGINOUTTIME = "loginOutTime";

        public static final String TRYCOUNT = "tryCount";

        public static final String COLLECTCOUNT = "collectCount";

        public static final String SHARECOUNT = "shareCount";
        
        public static final String SAVECOUNT = "saveCount";
        
        public static final String CLOTHESBASKET = "clothesBasket";

        public static final String CLOTHESBASKETCOUNT = "clothesBasketCount";

        public static final String PERSONALCLOTHES = "personalClothes";

        public static final String PERSONALBG = "personalBg";

        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(TB_ULOG).append(" (");
            sb.append(android.provider.BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",");
            sb.append(MOBILE).append(" ").append("TEXT")
                    .append(",");
            sb.append(STATE).append(" ").append("integer").append(",");
            sb.append(ACCOUNT).append(" ").append("TEXT")
                    .append(",");
            // Like babys.userId, "long" gives these columns NUMERIC affinity, so numeric strings
            // written through updateULogById are stored as numbers.
            sb.append(LOGINTIME).append(" ").append("long").append(",");
            sb.append(LOGINOUTTIME).append(" ").append("long")
                    .append(",");
            sb.append(TRYCOUNT).append(" ").append("integer").append(",");
            sb.append(COLLECTCOUNT).append(" ").append("integer").append(",");
            // saveCount is declared before shareCount here. Rows are read and written by column
            // name, so this order has no effect on the beans.
            sb.append(SAVECOUNT).append(" ").append("integer").append(",");
            sb.append(SHARECOUNT).append(" ").append("integer").append(",");
            sb.append(CLOTHESBASKET).append(" ").append("integer").append(",");
            sb.append(CLOTHESBASKETCOUNT).append(" ").append("integer")
                    .append(",");
            sb.append(PERSONALCLOTHES).append(" ").append("integer")
                    .append(",");
            sb.append(PERSONALBG).append(" ").append("integer");
            sb.append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS ulog".
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(TB_ULOG);
            return sb.toString();
        }
    }

}
