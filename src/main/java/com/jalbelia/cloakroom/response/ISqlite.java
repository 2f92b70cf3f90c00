/*
 * Contract for responses kept in the local database: getByDB loads rows and fills the response
 * through cursorToBean, saveToDB writes it, and the newContentValues methods build the column
 * values to write.
 */
package com.jalbelia.cloakroom.response;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.garratia.lib.bean.BaseBean;

import java.util.ArrayList;

public interface ISqlite {
    void cursorToBean(Cursor cursor,BaseRequest request);
    boolean getByDB(DBHelper db,BaseRequest request);
    boolean saveToDB(DBHelper db,BaseRequest request);
    ContentValues newContentValues(BaseBean bean,BaseRequest request);
    ContentValues newContentValues(BaseRequest request);
    ArrayList<ContentValues> newContentValuesList(BaseRequest request);
}
