package com.jalbelia.cloakroom.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.bean.ULogBean;
import com.jalbelia.cloakroom.bean.UserModelBean;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.service.BaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The local tables the screens rest on: user models, session logs, basket and favourite rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private DBHelper mDB;

    @Before
    public void setUp() {
        AppHost.setUp();
        mDB = DBHelper.getInstance_2(RuntimeEnvironment.getApplication());
    }

    private UserModelBean userModel(long modelId, int slot, int isUsed, String usedTime) {
        UserModelBean user = new UserModelBean();
        user.modelId = (int) modelId;
        user.controlid = slot;
        user.isUsed = isUsed;
        user.usedTime = usedTime;
        user.headPath = "/models/head" + slot;
        user.imagePath = "/models/image" + slot;
        mDB.updateOrInsertUserModel(user);
        return user;
    }

    @Test
    public void theModelInUseIsTheLastUserModelMarkedUsedWithItsBody() {
        assertNull(mDB.queryUsingModel());
        ContentValues body = new ContentValues();
        body.put(DBHelper.Model.PICTURE, "model_l_01");
        body.put(DBHelper.Model.BODY_TYPE, "l");
        long bodyId = mDB.insert(DBHelper.TB_MODEL, body);
        userModel(bodyId, 1, 1, "2026-12-01 10:00:00");
        userModel(bodyId, 2, 1, "2026-12-02 10:00:00");
        // saving a used model unmarks the others
        List<UserModelBean> slots = mDB.queryUsedModel();
        assertEquals(2, slots.size());
        assertEquals(2, slots.get(0).controlid);
        assertEquals(0, slots.get(1).isUsed);
        ModelBean using = mDB.queryUsingModel();
        assertEquals("model_l_01", using.picture);
        assertEquals("/models/head2", using.headPath);

        mDB.updateUserModelToUnused();
        assertNull(mDB.queryUsingModel());
    }

    @Test
    public void sessionLogRowsAreUpdatedByIdAndReadNewestFirst() {
        long first = mDB.insertULog(1000L);
        long second = mDB.insertULog(2000L);
        mDB.updateULogById(first, "tryCount", "3");
        mDB.updateULogById(second, "account", "demo");
        List<ULogBean> logs = mDB.queryULog();
        assertEquals(2000L, (long) logs.get(0).loginTime);
        assertEquals("demo", logs.get(0).account);
        assertEquals(3, logs.get(1).tryCount);
    }

    @Test
    public void basketAndFavouriteRowsAreKeptApartAndPagedNewestFirst() {
        for (int i = 1; i <= 12; i++) {
            ContentValues row = new ContentValues();
            row.put("id", i);
            row.put("type", 1);
            row.put("userId", 7);
            row.put("isBasket", i % 3 == 0 ? 2 : 1);
            row.put("fromType", 16);
            row.put("thumbUrl", "http://api.example/images/t" + i + ".png");
            row.put("time", String.format("2026-12-%02d 10:00:00", i));
            mDB.insert(DBHelper.TB_BABYS, row);
        }
        List<BaseResponse> responses = new ArrayList<BaseResponse>();
        BaseManager manager = BaseManager.createManager(RuntimeEnvironment.getApplication());
        manager.getUserClothes(RuntimeEnvironment.getApplication(), 7, 1, 1, 16, 2, 5, (o, r) -> responses.add(r));
        manager.getUserClothes(RuntimeEnvironment.getApplication(), 7, 0, 2, 16, 1, 10, (o, r) -> responses.add(r));
        manager.getUserClothes(RuntimeEnvironment.getApplication(), 8, 0, 2, 16, 1, 10, (o, r) -> responses.add(r));
        assertTrue(AppHost.waitFor(() -> responses.size() == 3));
        List<BabyBean> basketPage2 = ((GetUserClothesResponse) responses.get(0)).babyBeans;
        assertEquals(3, basketPage2.size());
        assertEquals(4, basketPage2.get(0).id);
        List<BabyBean> favourites = ((GetUserClothesResponse) responses.get(1)).babyBeans;
        assertEquals(4, favourites.size());
        assertEquals(12, favourites.get(0).id);
        assertNull(((GetUserClothesResponse) responses.get(2)).babyBeans);
    }
}
