/*
 * Base for the app's server responses. parse fills this object's fields from JSON through
 * JsonParser, while the database and cache hooks here read and write nothing and return false or
 * null. Subclasses override only the hooks they need, and the ones that cache read and write files
 * named by their own fetchCacheName. toString rebuilds the shared mBuilder from lastTime, and
 * subclasses append their own fields to it right after calling it.
 */
package com.jalbelia.cloakroom.response;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.garratia.lib.bean.BaseBean;
import com.garratia.lib.exception.ParseException;
import com.garratia.lib.parse.JsonParser;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.response.LibBaseResponse;

import java.util.ArrayList;

public class BaseResponse extends LibBaseResponse implements ISqlite, ICache {
    private static final long serialVersionUID = 6688782956294038971L;
    public static final boolean DEBUG = false;
    public String lastTime;
    /**
     * Transient, so it is left out of serialization; cursorToBean sets it true and getByDB resets
     * it to false.
     */
    private transient boolean isFromDB;

    public BaseResponse() {
        debug_data_order = 0;
    }

    public BaseResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean getByDB(DBHelper dbHelper, BaseRequest request) {
        // Nothing is loaded here, so the response is not marked as database-sourced; false reports
        // that no row was read.
        isFromDB = false;
        return false;
    }

    public boolean isFromDB() {
        return isFromDB;
    }

    @Override
    public boolean saveToDB(DBHelper dbHelper, BaseRequest request) {
        return false;
    }

    @Override
    public void cursorToBean(Cursor cursor, BaseRequest request) {
        // Marks the response as filled from a database row; the cursor is not read here, so no
        // other field changes.
        isFromDB = true;
    }

    @Override
    public ContentValues newContentValues(BaseBean bean, BaseRequest request) {
        return null;
    }

    @Override
    public ContentValues newContentValues(BaseRequest request) {
        return null;
    }

    @Override
    public ArrayList<ContentValues> newContentValuesList(BaseRequest request) {
        return null;
    }

    @Override
    public IResponse parse(String responseContent) throws ParseException {
        return JsonParser.parse(responseContent, this);
    }

    @Override
    public String fetchFromCache(BaseRequest request) {
        return null;
    }

    @Override
    public void saveToCache(String cacheData, BaseRequest request) {
    }

    @Override
    public String fetchCacheName(BaseRequest request) {
        return null;
    }

    @Override
    public String toString() {
        // A new builder on each call keeps repeated toString calls from piling up text, and
        // subclasses append to this same builder after super.toString().
        mBuilder = new StringBuilder();
        mBuilder.append("lastTime:").append(lastTime);
        return mBuilder.toString();
    }
}
