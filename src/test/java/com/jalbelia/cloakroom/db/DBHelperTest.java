package com.jalbelia.cloakroom.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;


import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.bean.UserModelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {
    private DBHelper mDB;

    @Before
    public void setUp() {
        DBHelper.sDB = null;
        mDB = DBHelper.getInstance_2(RuntimeEnvironment.getApplication());
    }

    @Test
    public void usingModelIsTheUsedUserModelJoinedWithItsBody() {
        assertNull(mDB.queryUsingModel());
        ContentValues model = new ContentValues();
        model.put(DBHelper.Model.PICTURE, "model_m_01");
        model.put(DBHelper.Model.BODY_TYPE, "m");
        long modelId = mDB.insert(DBHelper.TB_MODEL, model);
        UserModelBean user = new UserModelBean();
        user.modelId = (int) modelId;
        user.isUsed = 1;
        user.headPath = "/nowhere/head.png";
        user.controlid = 1;
        mDB.updateOrInsertUserModel(user);
        ModelBean using = mDB.queryUsingModel();
        assertEquals("model_m_01", using.picture);
    }
}
