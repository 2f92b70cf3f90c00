package com.jalbelia.cloakroom.response;

import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.UpdateULogRequest;

/**
 * No fields of its own; relies only on what BaseResponse provides.
 */
public class UpdateULogResponse extends BaseResponse{
    private static final long serialVersionUID = 4624532409477414643L;

    /**
     * Called once the server has taken the log: its row leaves the database.
     */
    @Override
    public boolean saveToDB(DBHelper dbHelper, BaseRequest request) {
        dbHelper.deleteAll("ulog", DBHelper.ULog.LOGINTIME, String.valueOf(((UpdateULogRequest) request).loginTime));
        return true;
    }
}
