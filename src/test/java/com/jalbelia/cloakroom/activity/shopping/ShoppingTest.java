/*
 * Exercises the shopping screens under Robolectric: the tab host, the home page, brands, topics,
 * discounts, the filter panel and the first page pull-down. Tests start a screen through AppHost,
 * wait for its wheel or list to fill from the server, tap views, and check the next started
 * intent's class and extras, toasts and whether the screen finishes. The static helpers pager,
 * tapWheel, toasted and list are package-visible, and ProductViewerTest uses them as well.
 * aPullThatFailsAsksForTheSamePageNextTime adds entries to the server's data before any screen
 * loads.
 */
package com.jalbelia.cloakroom.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.CollectListActivity;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.jalbelia.cloakroom.bean.BrandBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.service.BaseManager;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Shopping: the tab host, home, brands, topics, discounts and the two panels.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
    /**
     * Server returned by AppHost.setUp; one test edits its data.
     */
    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** the shown page of a wheel */
    static ViewPager pager(WheelView wheel) {
        // The wheel keeps its pages in a ViewPager under the library's viewPager id.
        return (ViewPager) wheel.findViewById(com.garratia.lib.R.id.viewPager);
    }

    /** turns the wheel to the page and taps its picture */
    static void tapWheel(WheelView wheel, int index) {
        ViewPager pager = pager(wheel);
        // Jumps without smooth scrolling, then idles 100 ms so the pager lays out the page.
        pager.setCurrentItem(index, false);
        AppHost.idleFor(100);
        // Children of a ViewPager are not kept in page order, so the shown page is the child whose
        // left edge equals the scroll offset, for instance left 300 at scrollX 300.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // No child lines up with the scroll offset: the test fails.
        throw new AssertionError("no page " + index);
    }

    static boolean toasted(Activity activity, int text) {
        // Compares the resource's text with the toasts AppHost has seen.
        return AppHost.toasted(activity.getString(text));
    }

    static Intent list(Activity from) {
        // Takes the next started intent, asserts it opens the product viewer and returns it for
        // checks of its extras.
        Intent next = AppHost.started(from);
        assertEquals(ShoppingBabyListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void tabHostHoldsFourTabsAndOpensFilterAndUserCentre() {
        ShoppingHorizontalTabActivity tabs = AppHost.start(ShoppingHorizontalTabActivity.class, null);
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        // The three arrays share an index: each tag's spec must launch the class and show the
        // label at the same position.
        Class<?>[] pages = { ShoppingFirstPageActivity.class, ShoppingBrandActivity.class,
                ShoppingTopicActivity.class, ShoppingDiscountActivity.class };
        String[] tags = { "first_page", "brand", "topic", "discount" };
        int[] labels = { R.string.shopping_first_page, R.string.shopping_brand, R.string.shopping_topic,
                R.string.shopping_discount };
        for (int i = 0; i < 4; i++) {
            TabHost.TabSpec spec = host.getSpecByTag(tags[i]);
            assertEquals(pages[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            assertEquals(tabs.getString(labels[i]), ((TextView) shadowOf(spec).getIndicatorAsView()).getText().toString());
        }

        // The pull-down button opens the filter panel.
        tabs.findViewById(R.id.btn_pull_down).performClick();
        assertEquals(ShoppingBrandPulldownActivity.class.getName(), AppHost.started(tabs).getComponent().getClassName());
        // a second tap within half a second is dropped
        tabs.findViewById(R.id.btn_my_center).performClick();
        assertNull(AppHost.started(tabs));
        // Once 500 ms have passed the same tap goes through and, logged out, opens the login
        // screen.
        AppHost.idleFor(500);
        tabs.findViewById(R.id.btn_my_center).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.started(tabs).getComponent().getClassName());

        // Back on the tab host finishes it.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void homeOpensAdsByTheirTypeAndTilesByCategory() {
        ShoppingFirstPageActivity home = AppHost.start(ShoppingFirstPageActivity.class, null);
        WheelView wheel = (WheelView) home.findViewById(R.id.shopping_first_adver);
        ListView words = (ListView) home.findViewById(R.id.lv_ad_words);
        // Waits for three ads on the wheel and three ad words.
        assertTrue(AppHost.waitFor(() -> pager(wheel).getAdapter().getCount() == 3 && words.getCount() == 3));

        // Ads open by their type: ad 1 gives the viewer tid 1, word 0 gives bid 3, and word 2
        // opens a web page with its own address and title.
        tapWheel(wheel, 1);
        assertEquals(1, list(home).getIntExtra("tid", 0));
        words.performItemClick(null, 0, 0);
        assertEquals(3, list(home).getIntExtra("bid", 0));
        words.performItemClick(null, 2, 2);
        Intent page = AppHost.started(home);
        assertEquals(ShoppingBabyDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StandInServer.HOST + "/page/guide.html", page.getStringExtra("taobaoUrl"));
        assertEquals("穿搭指南", page.getStringExtra("title"));

        // The tiles pass type 2, is_wear_most 1 and is_recommend 1 to the viewer.
        home.findViewById(R.id.shopping_first_coat_layout).performClick();
        assertEquals(2, list(home).getIntExtra("type", 0));
        home.findViewById(R.id.shopping_first_try_most).performClick();
        assertEquals(1, list(home).getIntExtra("is_wear_most", 0));
        home.findViewById(R.id.shopping_first_recommed_layout).performClick();
        assertEquals(1, list(home).getIntExtra("is_recommend", 0));
    }

    @Test
    public void favouritesTileNeedsALogin() {
        ShoppingFirstPageActivity home = AppHost.start(ShoppingFirstPageActivity.class, null);
        home.findViewById(R.id.shopping_first_collect).performClick();
        assertTrue(toasted(home, R.string.user_must_login_collect));
        Intent login = AppHost.started(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login is started with extra_is_finish true and request code 1000.
        assertTrue(login.getBooleanExtra("extra_is_finish", false));
        assertEquals(1000, shadowOf(home).getNextStartedActivityForResult().requestCode);

        // A cancelled login starts nothing; an OK one after logging in opens the favourites.
        shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(AppHost.started(home));
        SoarUtils.login(1);
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(CollectListActivity.class.getName(), AppHost.started(home).getComponent().getClassName());
        // Once logged in, the tile opens the favourites directly.
        home.findViewById(R.id.shopping_first_collect).performClick();
        assertEquals(CollectListActivity.class.getName(), AppHost.started(home).getComponent().getClassName());
    }

    @Test
    public void brandsArePagedAndOpenTheirProductsAsTheAdsDo() {
        ShoppingBrandActivity brands = AppHost.start(ShoppingBrandActivity.class, null);
        GridView grid = ((PullToRefreshBase<GridView>) brands.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        WheelView wheel = (WheelView) brands.findViewById(R.id.shopping_brand_adver);
        // Ten brands on the first page and two ads.
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 10 && pager(wheel).getAdapter().getCount() == 2));
        AppHost.pullFoot(brands.findViewById(R.id.pull_refresh_grid), grid);
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 12));

        // Position 11, the twelfth brand, passes bid 12.
        grid.performItemClick(null, 11, 11);
        assertEquals(12, list(brands).getIntExtra("bid", 0));
        // Ad 1 on this wheel opens a web page rather than a product list.
        tapWheel(wheel, 1);
        Intent page = AppHost.started(brands);
        assertEquals(ShoppingBabyDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StandInServer.HOST + "/page/brandweek.html", page.getStringExtra("taobaoUrl"));
    }

    @Test
    public void topicsArePagedAndOpenTheirProducts() {
        ShoppingTopicActivity topics = AppHost.start(ShoppingTopicActivity.class, null);
        ListView list = ((PullToRefreshBase<ListView>) topics.findViewById(R.id.shopping_topic_listview)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> list.getCount() == 10));
        AppHost.pullFoot(topics.findViewById(R.id.shopping_topic_listview), list);
        assertTrue(AppHost.waitFor(() -> list.getCount() == 12));
        // Position 10, the first of the second page, passes tid 11.
        list.performItemClick(null, 10, 10);
        assertEquals(11, list(topics).getIntExtra("tid", 0));
    }

    @Test
    public void discountsShowThePlanPriceAndCountdownAndHandOnTheList() {
        ShoppingDiscountActivity discounts = AppHost.start(ShoppingDiscountActivity.class, null);
        GridView grid = ((PullToRefreshBase<GridView>) discounts.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 10));
        // Builds the view of item 0 straight from the adapter, to read its text.
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("连衣裙 3号", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(discounts.getString(R.string.price, ToolUtils.formatPrice(89)),
                ((TextView) item.findViewById(R.id.tv_discount_price)).getText().toString());
        TextView price = (TextView) item.findViewById(R.id.tv_price);
        assertEquals(discounts.getString(R.string.price, ToolUtils.formatPrice(129)), price.getText().toString());
        // The original price is drawn struck through.
        assertTrue((price.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Minute 42 or 43 is accepted, so a minute ticking over during the run still passes.
        assertTrue(((TextView) item.findViewById(R.id.tv_plandate)).getText().toString().matches("剩余3天1小时4[23]分"));

        // Position 4 passes is_discount 1, currentPosition 4 and the ten loaded items as babys.
        grid.performItemClick(null, 4, 4);
        Intent next = list(discounts);
        assertEquals(1, next.getIntExtra("is_discount", 0));
        assertEquals(4, next.getIntExtra("currentPosition", -1));
        assertEquals(10, ((java.util.List<?>) next.getSerializableExtra("babys")).size());
    }

    @Test
    public void aPullThatFailsAsksForTheSamePageNextTime() {
        // two more discounts make a second page of them
        for (int id = 131; id <= 132; id++) {
            // Copies the entry at index 2 under ids 131 and 132, so each of the three screens
            // reaches 12 items.
            JSONObject baby = new JSONObject(mServer.data.getJSONArray("babys").getJSONObject(2));
            baby.put("id", id);
            mServer.data.getJSONArray("babys").add(baby);
        }
        pagesOnAfterAFailedPull(AppHost.start(ShoppingBrandActivity.class, null), R.id.pull_refresh_grid);
        pagesOnAfterAFailedPull(AppHost.start(ShoppingTopicActivity.class, null), R.id.shopping_topic_listview);
        pagesOnAfterAFailedPull(AppHost.start(ShoppingDiscountActivity.class, null), R.id.pull_refresh_grid);
    }

    /**
     * The pull with the network off must fail with network_error; the next pull must then bring 12
     * items, which it could not if the failed pull had already moved on to page 3.
     */
    private void pagesOnAfterAFailedPull(Activity screen, int pullId) {
        View pull = screen.findViewById(pullId);
        AbsListView list = ((PullToRefreshBase<AbsListView>) pull).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> list.getCount() == 10));
        AppHost.network(false);
        // Clears earlier toasts so only the failed pull's toast can match.
        ShadowToast.reset();
        AppHost.pullFoot(pull, list);
        assertTrue(toasted(screen, com.garratia.lib.R.string.network_error));
        AppHost.network(true);
        AppHost.pullFoot(pull, list);
        assertTrue(AppHost.waitFor(() -> list.getCount() == 12));
    }

    @Test
    public void filterPanelListsSavedBrandsStylesAndTypesAndSearches() {
        DBHelper db = DBHelper.getInstance(mApp);
        // initData stores brands, styles and types in the database; the callback is ignored, and
        // the wait ends once 5 styles are stored.
        BaseManager.createManager(mApp).initData(mApp, (o, response) -> { });
        assertTrue(AppHost.waitFor(() -> db.queryStyles() != null && db.queryStyles().size() == 5));
        ShoppingBrandPulldownActivity panel = AppHost.start(ShoppingBrandPulldownActivity.class, null);
        GridView brands = (GridView) panel.findViewById(R.id.gv_brand);
        GridView styles = (GridView) panel.findViewById(R.id.gv_style);
        GridView types = (GridView) panel.findViewById(R.id.gv_type);
        // 12 brands, 5 styles and 5 types, all read from the database.
        assertEquals(12, brands.getAdapter().getCount());
        assertEquals(5, styles.getAdapter().getCount());
        assertEquals(5, types.getAdapter().getCount());

        // one section open at a time; the open one closes again
        panel.findViewById(R.id.pulldown_brand_lay).performClick();
        assertEquals(View.VISIBLE, brands.getVisibility());
        panel.findViewById(R.id.pulldown_part_lay).performClick();
        assertEquals(View.GONE, brands.getVisibility());
        assertEquals(View.VISIBLE, types.getVisibility());
        panel.findViewById(R.id.pulldown_part_lay).performClick();
        assertEquals(View.GONE, types.getVisibility());

        // A brand passes its own id as bid and finishes the panel.
        brands.performItemClick(null, 3, 3);
        assertEquals(((BrandBean) brands.getAdapter().getItem(3)).id, list(panel).getIntExtra("bid", 0));
        assertTrue(panel.isFinishing());
        // Position 1 in the types passes type 2.
        types.performItemClick(null, 1, 1);
        assertEquals(2, list(panel).getIntExtra("type", 0));

        ShoppingBrandPulldownActivity search = AppHost.start(ShoppingBrandPulldownActivity.class, null);
        EditText keyword = (EditText) search.findViewById(R.id.seach_edit);
        // Only blanks: search_text_empty is toasted and the panel stays open.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_NULL);
        assertTrue(toasted(search, R.string.search_text_empty));
        assertFalse(search.isFinishing());
        keyword.setText(" 裤子 ");
        // IME_ACTION_DONE starts nothing; IME_NULL searches with the trimmed keyword and finishes
        // the panel.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(AppHost.started(search));
        keyword.onEditorAction(EditorInfo.IME_NULL);
        assertEquals("裤子", list(search).getStringExtra("keyword"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void firstPagePullDownOpensFavouritesOrLoginAndCloses() {
        ShoppingFirstPagePullDownActivity panel = AppHost.start(ShoppingFirstPagePullDownActivity.class, null);
        // Logged out, the picture toasts user_must_login and opens the login screen.
        panel.findViewById(R.id.shopping_brand_most_puton_img).performClick();
        assertTrue(toasted(panel, R.string.user_must_login));
        assertEquals(LoginActivity.class.getName(), AppHost.started(panel).getComponent().getClassName());
        SoarUtils.login(1);
        // Logged in, the same picture opens the favourites; the close button finishes the panel.
        panel.findViewById(R.id.shopping_brand_most_puton_img).performClick();
        assertEquals(CollectListActivity.class.getName(), AppHost.started(panel).getComponent().getClassName());
        panel.findViewById(R.id.firstpg_btn_close).performClick();
        assertTrue(panel.isFinishing());
    }
}
