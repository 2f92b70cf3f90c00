/*
 * Drives ShoppingBabyListActivity, the product viewer, and CollectListActivity, the favourites
 * list, under Robolectric against the StandInServer that AppHost.setUp returns. The tests open a
 * screen with intent extras, wait through AppHost.waitFor until its pager or list has filled, then
 * act through clicks and check the pager count, the shown name, toasts, the next started intent,
 * the server's favourites and records, and rows of the local babys table. The helpers share
 * mViewer: open sets it and pager, shown, count, nameAt and logInFor read it, so a test must open
 * or assign a viewer before calling them. kept and favourite read and write that table through mDB
 * for user 1.
 */
package com.jalbelia.cloakroom.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.CollectListActivity;
import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ClothesBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The product viewer and the favourites list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductViewerTest {
    /**
     * Server returned by AppHost.setUp; tests read its favourites map and call records, and one
     * test locks it to hold its answers back.
     */
    private StandInServer mServer;
    private Application mApp;
    /**
     * Kept for kept and favourite, which query and insert rows of the babys table directly.
     */
    private DBHelper mDB;
    /**
     * Viewer under test, set by open or by a test assigning it directly; every helper that looks
     * up views reads it.
     */
    private ShoppingBabyListActivity mViewer;

    @Before
    public void setUp() {
        // Runs before each test, so each starts with the server and app state AppHost.setUp gives.
        mServer = AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mDB = DBHelper.getInstance(mApp);
    }

    private ViewPager pager() {
        // The viewer's items are pages of the ViewPager inside the WheelView with id baby_list;
        // ShoppingTest.pager digs it out.
        return ShoppingTest.pager((WheelView) mViewer.findViewById(R.id.baby_list));
    }

    private String shown() {
        // Name of the item currently shown, which is what tests compare after moving the pager.
        return ((TextView) mViewer.findViewById(R.id.baby_name)).getText().toString();
    }

    /** the viewer opened with the extras, once it shows its first item */
    private ShoppingBabyListActivity open(Intent extras) {
        mViewer = AppHost.start(ShoppingBabyListActivity.class, extras);
        // Fails the test unless at least one item loads, so callers can read count and shown right
        // after open returns.
        assertTrue(AppHost.waitFor(() -> pager().getAdapter().getCount() > 0));
        return mViewer;
    }

    private int count() {
        return pager().getAdapter().getCount();
    }

    private boolean kept(int id, int isBasket) {
        // A row must match id, isBasket and userId 1 all at once; in these tests isBasket 2 pairs
        // with the store button and 1 with the basket button. Try-with-resources closes the cursor
        // even if getCount throws.
        try (Cursor c = mDB.queryAndAll("babys", new String[] { "id", "isBasket", "userId" },
                new String[] { String.valueOf(id), String.valueOf(isBasket), "1" })) {
            return c.getCount() > 0;
        }
    }

    /** the login the viewer asked for, answered as the login screen does */
    private void logInFor(int gateToast) {
        // Expects the click just made to have toasted gateToast and started LoginActivity for
        // result with request code 1000, then logs user 1 in and answers RESULT_OK. The login must
        // come before receiveResult, because the viewer carries on with the held action when the
        // result arrives.
        assertTrue(ShoppingTest.toasted(mViewer, gateToast));
        Intent login = AppHost.started(mViewer);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getNextStartedActivityForResult pairs the started intent with its request code, here
        // 1000.
        assertEquals(1000, shadowOf(mViewer).getNextStartedActivityForResult().requestCode);
        SoarUtils.login(1);
        shadowOf(mViewer).receiveResult(login, Activity.RESULT_OK, null);
    }

    @Test
    public void filterExtrasReachTheServer() {
        // bid 2 together with type 4 narrows the server's answer to a single item.
        open(new Intent().putExtra("bid", 2).putExtra("type", 4));
        assertEquals(1, count());
        assertEquals("短裙 14号", shown());

        // Each open starts a fresh viewer and replaces mViewer, so the earlier extras play no
        // part.
        open(new Intent().putExtra("is_discount", 1).putExtra("keyword", "裤子"));
        assertEquals(2, count());
        assertEquals("裤子 15号", shown());
        // The shown price is 209 passed through ToolUtils.formatPrice into the price string
        // resource.
        assertEquals(mViewer.getString(R.string.price, ToolUtils.formatPrice(209)),
                ((TextView) mViewer.findViewById(R.id.baby_price)).getText().toString());
        // an item without try-on pictures can be neither tried on nor put in the basket
        pager().setCurrentItem(1);
        assertEquals("裤子 30号", shown());
        assertFalse(mViewer.findViewById(R.id.baby_try_puton).isEnabled());
        assertFalse(mViewer.findViewById(R.id.baby_try_history).isEnabled());

        // is_wear_most alone picks a different first item.
        open(new Intent().putExtra("is_wear_most", 1));
        assertEquals("外套 27号", shown());
    }

    @Test
    public void pagesOnAtTheEndAndRefreshesToTheFirstPage() {
        // No extras: the first page holds 10 items.
        open(null);
        assertEquals(10, count());
        // Reaching the last loaded item, index 9, asks for the next page, so the count goes from
        // 10 to 20 and index 10 holds the first item of page two.
        pager().setCurrentItem(9);
        assertTrue(AppHost.waitFor(() -> count() == 20));
        assertEquals("上衣 11号", nameAt(10));
        // Refresh drops the loaded pages, reloads the first page and moves back to index 0.
        mViewer.findViewById(R.id.baby_refresh).performClick();
        assertTrue(AppHost.waitFor(() -> count() == 10));
        assertEquals(0, pager().getCurrentItem());
        assertEquals("上衣 1号", shown());
    }

    private String nameAt(int index) {
        pager().setCurrentItem(index);
        return shown();
    }

    @Test
    public void opensAtTheAskedItemsPageAndPagesBack() {
        // baby_id 125 makes the viewer load the page holding that item and show it; that page
        // starts with the item numbered 21, as the check at index 10 shows once a page is put in
        // front.
        open(new Intent().putExtra("baby_id", 125));
        assertEquals(10, count());
        assertEquals("裤子 25号", shown());
        // Moving to index 0 loads the page before and puts it in front, so the count goes from 10
        // to 20 and the current index moves up by 10 to keep the same item shown.
        pager().setCurrentItem(0);
        assertTrue(AppHost.waitFor(() -> count() == 20));
        assertEquals(10, pager().getCurrentItem());
        assertEquals("上衣 21号", shown());
        // Index 0 again loads the page before that, page 1, bringing the count to 30.
        assertEquals("上衣 11号", nameAt(0));
        // page 1 comes before it, and nothing before page 1
        assertTrue(AppHost.waitFor(() -> count() == 30));
        // Leaving index 0 and coming back with page 1 already in front asks for nothing more;
        // after 200 ms the count is still 30.
        pager().setCurrentItem(1);
        pager().setCurrentItem(0);
        AppHost.idleFor(200);
        assertEquals(30, count());
    }

    @Test
    public void noItemsOrBackBeforeTheFirstPageCloseTheViewer() {
        // A keyword with no match toasts no_babys and finishes the viewer.
        ShoppingBabyListActivity viewer = AppHost.start(ShoppingBabyListActivity.class,
                new Intent().putExtra("keyword", "不存在"));
        assertTrue(ShoppingTest.toasted(viewer, R.string.no_babys));
        assertTrue(viewer.isFinishing());
        // the server answers nothing while the test holds it
        synchronized (mServer) {
            viewer = AppHost.start(ShoppingBabyListActivity.class, null);
            // Back, pressed while the first load is still unanswered, finishes the viewer.
            viewer.findViewById(R.id.baby_back).performClick();
            assertTrue(viewer.isFinishing());
        }
    }

    @Test
    public void favouriteFollowsTheServerAfterALogin() {
        open(null);
        // Logged out, the store button first asks for a login.
        mViewer.findViewById(R.id.baby_store).performClick();
        logInFor(R.string.user_must_login_collect);
        assertTrue(ShoppingTest.toasted(mViewer, R.string.favorite_success));
        // After the login, item 101, the first shown, is a favourite row for user 1 and the
        // server's list for user 1 holds only it.
        assertTrue(kept(101, 2));
        assertEquals(List.of(101), mServer.favourites.get(1L));

        mViewer.findViewById(R.id.baby_store).performClick();
        // Tapping store on a kept favourite asks for confirmation; button1 confirms the removal,
        // which empties the server's list too.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(ShoppingTest.toasted(mViewer, R.string.baby_remove_success));
        assertFalse(kept(101, 2));
        assertEquals(List.of(), mServer.favourites.get(1L));

        // no answer from the server: nothing is kept here either
        System.setProperty("http.proxyPort", "1");
        // With http.proxyPort set to 1 the request fails, as the network_error toast shows, and no
        // row is written.
        mViewer.findViewById(R.id.baby_store).performClick();
        assertTrue(ShoppingTest.toasted(mViewer, com.garratia.lib.R.string.network_error));
        assertFalse(kept(101, 2));
    }

    @Test
    public void anItemMissingSomeSizesIsKeptAsAFavouriteAndInTheBasket() {
        // Logged in beforehand, so neither button asks for a login.
        SoarUtils.login(1);
        // An item built by hand and handed over in the babys extra, with id, name, type, picture
        // list and clothes image set.
        BabyBean shirt = new BabyBean();
        shirt.id = 101;
        shirt.name = "上衣 1号";
        shirt.type = 1;
        shirt.picUrl = List.of(StandInServer.HOST + "/images/baby101.png");
        shirt.mClothes = new ClothesBean(StandInServer.HOST + "/images/baby101_m.png", 240, 183);
        open(new Intent().putExtra("babys", new ArrayList<BabyBean>(List.of(shirt))));
        mViewer.findViewById(R.id.baby_store).performClick();
        assertTrue(ShoppingTest.toasted(mViewer, R.string.favorite_success));
        mViewer.findViewById(R.id.baby_try_history).performClick();
        assertTrue(ShoppingTest.toasted(mViewer, R.string.basket_success));
        // The same id ends up both as a favourite row, isBasket 2, and as a basket row, isBasket
        // 1.
        assertTrue(kept(101, 2) && kept(101, 1));
    }

    @Test
    public void basketIsLocalAfterALogin() {
        open(null);
        mViewer.findViewById(R.id.baby_try_history).performClick();
        logInFor(R.string.user_must_login_try);
        assertTrue(ShoppingTest.toasted(mViewer, R.string.basket_success));
        // The basket row for 101 is written after the login.
        assertTrue(kept(101, 1));

        mViewer.findViewById(R.id.baby_try_history).performClick();
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(ShoppingTest.toasted(mViewer, R.string.baby_remove_success));
        assertFalse(kept(101, 1));
        // The basket stays on the device: the server never records a collectBaby call.
        assertNull(mServer.records.get("business!collectBaby.action"));
    }

    @Test
    public void buyOpensTheItemsPageWithTheCountAndLogsIt() {
        open(new Intent().putExtra("bid", 2));
        // detail_image starts ShoppingBabyDetailActivity with the item's page address as an extra.
        mViewer.findViewById(R.id.detail_image).performClick();
        Intent page = AppHost.started(mViewer);
        assertEquals(ShoppingBabyDetailActivity.class.getName(), page.getComponent().getClassName());
        String imei = ToolUtils.getImei(mApp);
        // The address is item 102's page with a fixed ttid parameter and sid made of "t" followed
        // by the device IMEI.
        assertEquals(StandInServer.HOST + "/item/102.html?&ttid=YOUR_TAOBAO_TTID&sid=t" + imei,
                page.getStringExtra("taobaoUrl"));
        ShoppingBabyDetailActivity detail = AppHost.start(ShoppingBabyDetailActivity.class, page);
        // The detail screen loads exactly that address in its WebView.
        assertEquals(page.getStringExtra("taobaoUrl"),
                shadowOf((WebView) detail.findViewById(R.id.baby_detail_webview)).getLastLoadedUrl());
        // Waits for the buy log on the server, then checks it carries clothesId "102" and the IMEI
        // as userId.
        assertTrue(AppHost.waitFor(() -> mServer.records.get("business!writeToBuyClothesLog.action") != null));
        assertEquals("102", mServer.records.get("business!writeToBuyClothesLog.action").get(0).getString("clothesId"));
        assertEquals(imei, mServer.records.get("business!writeToBuyClothesLog.action").get(0).getString("userId"));
    }

    @Test
    public void tryOnSendsTheItemWithItsFilterToTheModelAndLogsIt() {
        open(new Intent().putExtra("bid", 2));
        mViewer.findViewById(R.id.baby_try_puton).performClick();
        Intent main = AppHost.started(mViewer);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The item reaches MainActivity serialized as userClothes, and its babyCondition keeps bid
        // 2 from the viewer's extras.
        BabyBean clothes = (BabyBean) main.getSerializableExtra("userClothes");
        assertEquals(102, clothes.id);
        assertEquals(2, clothes.babyCondition.bid);
        // The try-on is also logged on the server with clothesId 102.
        assertTrue(AppHost.waitFor(() -> mServer.records.get("client!clothesLog.action") != null));
        assertEquals(102, mServer.records.get("client!clothesLog.action").get(0).getIntValue("clothesId"));
    }

    @Test
    public void pictureOpensTheGallery() {
        open(null);
        // Tapping the picture at index 0 opens the gallery of that item, which holds two pictures.
        ShoppingTest.tapWheel((WheelView) mViewer.findViewById(R.id.baby_list), 0);
        Intent gallery = AppHost.started(mViewer);
        assertEquals(ShoppingBabyListShowActivity.class.getName(), gallery.getComponent().getClassName());
        ShoppingBabyListShowActivity pictures = AppHost.start(ShoppingBabyListShowActivity.class, gallery);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The page label counts from one, so index 1 shows "2/".
        assertEquals("2/", ((TextView) pictures.findViewById(R.id.current_page)).getText().toString());
    }

    private void favourite(int id) {
        // One favourite row, isBasket 2 and fromType 16, for user 1; name, price, pictures and
        // time follow from id, so id 5 gives price 105 and minute 05, and a higher id has a later
        // time.
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("userId", 1);
        row.put("isBasket", 2);
        row.put("fromType", 16);
        row.put("type", 1);
        row.put("name", "收藏" + id);
        row.put("price", 100 + id);
        row.put("picUrls", StandInServer.HOST + "/images/baby" + id + ".png");
        row.put("thumbUrl", StandInServer.HOST + "/images/baby" + id + "_thumb.png");
        row.put("time", String.format("2026-12-01 10:%02d:00", id));
        mDB.insert(DBHelper.TB_BABYS, row);
    }

    @Test
    public void favouritesListIsPagedFromThisDeviceAndOpensTheViewer() {
        SoarUtils.login(1);
        // Twelve favourites: ten on the first page and two on the next.
        for (int id = 1; id <= 12; id++) {
            favourite(id);
        }
        ActivityController<CollectListActivity> controller = Robolectric.buildActivity(CollectListActivity.class).setup();
        CollectListActivity collect = controller.get();
        ListView list = ((PullToRefreshBase<ListView>) collect.findViewById(R.id.collectlist)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> list.getCount() == 10));
        // Pulling at the foot loads the remaining 2.
        AppHost.pullFoot(collect.findViewById(R.id.collectlist), list);
        assertTrue(AppHost.waitFor(() -> list.getCount() == 12));

        // Clicking position 3 opens the viewer with is_from_collect set; it holds all 12 loaded
        // items and shows the clicked one.
        list.performItemClick(null, 3, 3);
        Intent viewer = ShoppingTest.list(collect);
        assertTrue(viewer.getBooleanExtra("is_from_collect", false));
        mViewer = AppHost.start(ShoppingBabyListActivity.class, viewer);
        assertEquals(((BabyBean) list.getItemAtPosition(3)).name, shown());
        assertEquals(12, count());

        // back on the list, it is emptied at once and loads its first page again
        List<Runnable> held = new ArrayList<Runnable>();
        // Holds the list's AsyncTasks instead of running them, so the emptied list can be seen
        // before the reload fills it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        controller.pause().resume();
        assertEquals(0, list.getCount());
        // The default executor is restored before the held tasks are run on threads of their own.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(task -> new Thread(task).start());
        assertTrue(AppHost.waitFor(() -> list.getCount() == 10));
    }

    @Test
    public void emptyFavouritesCloseTheList() {
        SoarUtils.login(1);
        // Logged in but with no favourite rows.
        CollectListActivity collect = AppHost.start(CollectListActivity.class, null);
        assertTrue(ShoppingTest.toasted(collect, R.string.collectlist_empty));
        assertTrue(collect.isFinishing());
    }
}
