/*
 * Robolectric tests for MainActivity, where a model is dressed in garments taken from a paged
 * strip and picked through a sliding type panel and tabs. open() starts the screen and waits until
 * the start-up requests have saved the styles. Most tests call skipGuides() first so that no
 * tutorial overlay takes their touches. The view helpers read views from mMain, so they need
 * open() or a test that sets mMain itself. addBabys grows the server's garment list before open(),
 * so the screen's requests return the extra items. The model, basket and login rows are written
 * straight into the database through DBHelper.
 */
package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingHorizontalTabActivity;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.jalbelia.cloakroom.activity.showwindow.ShowListWindowActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ClothesBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.ui.ModelLayout;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.PullToRefreshListView;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;

import standin.StandInServer;

/**
 * The main screen: dressing the model.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StandInServer mServer;
    private Application mApp;
    private PreferencesHelper mPrefs;
    private DBHelper mDB;
    /**
     * Activity under test: set by open() or by tests that build it with a controller, and read by
     * every view helper.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mPrefs = new PreferencesHelper(mApp);
        mDB = DBHelper.getInstance(mApp);
    }

    private MainActivity open() {
        mMain = AppHost.start(MainActivity.class, null);
        // Styles are stored only after the start-up requests finish, so a non-null query marks the
        // screen as ready.
        assertTrue(AppHost.waitFor(() -> mDB.queryStyles() != null));
        return mMain;
    }

    private View view(int id) {
        return mMain.findViewById(id);
    }

    private TabHost tabs() {
        return (TabHost) view(android.R.id.tabhost);
    }

    private ListView strip() {
        // The strip is a pull-to-refresh wrapper, and its inner ListView holds the garment items
        // and takes item clicks.
        return ((PullToRefreshListView) view(R.id.gv_clothes)).getRefreshableView();
    }

    private ModelLayout model() {
        return (ModelLayout) view(R.id.model_layout);
    }

    private void skipGuides() {
        // Marks guides 1 to 9 as seen, so the screen shows none of its tutorial overlays.
        for (int i = 1; i <= 9; i++) {
            mPrefs.put("main_tutorial_" + i, true);
        }
    }

    /**
     * Opens the type panel with a slide and picks the type; the strip shows its first page.
     */
    private void chooseType(int type) {
        // A rightward swipe from x 40 to x 240 at one height is the gesture that opens the type
        // panel.
        AppHost.swipe(model(), 40, 200, 240, 200);
        ListView types = (ListView) tabs().getCurrentView().findViewById(android.R.id.list);
        // Type numbers start at 1 and list positions at 0, so type 5 is row 4.
        types.performItemClick(null, type - 1, 0);
        assertTrue(AppHost.waitFor(this::stripLoaded));
    }

    /**
     * The strip shows placeholders until its first page arrives.
     */
    private boolean stripLoaded() {
        try {
            // Placeholder rows give a count with null items, and a lookup beyond the adapter's
            // data can throw, so both results count as not loaded.
            return strip().getCount() > 0 && strip().getItemAtPosition(0) != null;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Taps the strip's item; the garment is on the model once its image is.
     */
    private BabyBean wear(int position) {
        // The bean is read before the click, so the caller has the tapped garment even if the
        // strip changes afterwards.
        BabyBean baby = (BabyBean) strip().getItemAtPosition(position);
        strip().performItemClick(null, position, 0);
        return baby;
    }

    private void addBabys(int type, int count) {
        // Ids are 900 plus the index, so a count of 10 gives ids 900 to 909; the onNewIntent test
        // uses 909.
        for (int i = 0; i < count; i++) {
            JSONObject baby = new JSONObject();
            baby.put("id", 900 + i);
            baby.put("name", "加款" + i);
            baby.put("type", type);
            baby.put("bid", 1);
            baby.put("sid", 1);
            baby.put("tid", 1);
            baby.put("price", 199);
            mServer.data.getJSONArray("babys").add(baby);
        }
    }

    @Test
    public void startUpLogsInWithTheStoredAccountAndSavesBrandsAndStyles() {
        // A wrong stored password first: start-up shows the server error toast and saves no
        // brands.
        mPrefs.put("userName", "demo");
        mPrefs.put("password", "wrong");
        mPrefs.put("logined", true);
        mMain = AppHost.start(MainActivity.class, null);
        assertTrue(AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(mMain.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertNull(mDB.queryBrands());

        // With the right password, open() logs in, 12 brands are stored and the log table holds
        // two rows after the two start-ups.
        mPrefs.put("password", "123456");
        open();
        assertTrue(SoarUtils.isLogin());
        assertEquals(12, mDB.queryBrands().size());
        assertEquals(2, mDB.queryULog().size());
        boolean checking = false;
        Intent service;
        // Every started service is drained, because the one carrying cmd 1005 need not come first.
        while ((service = shadowOf(mApp).getNextStartedService()) != null) {
            checking |= service.getIntExtra("cmd", 0) == 1005;
        }
        assertTrue(checking);
    }

    @Test
    public void resumeShowsTheUsedModelAndBackAsksBeforeQuitting() throws Exception {
        // A model row with body and clothes type l is marked as in use, so worn garments should
        // load their _l images.
        ContentValues body = new ContentValues();
        body.put(DBHelper.Model.PICTURE, "model_l_01");
        body.put(DBHelper.Model.BODY_TYPE, "l");
        body.put(DBHelper.Model.CLOTHES_TYPE, "l");
        long bodyId = mDB.insert(DBHelper.TB_MODEL, body);
        ContentValues user = new ContentValues();
        user.put(DBHelper.UserModel.MODEL_ID, bodyId);
        user.put(DBHelper.UserModel.IS_USED, 1);
        mDB.insert(DBHelper.TB_USER_MODEL, user);
        skipGuides();
        mPrefs.put("last_login_type", 0);
        mPrefs.put("userName", "demo");
        // The activity is built with a controller so that the test can drive pause, stop and
        // destroy itself later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = controller.get();
        assertTrue(AppHost.waitFor(() -> mDB.queryStyles() != null));
        chooseType(5);
        assertTrue(model().getImagePath(wear(0)).endsWith("_l.png"));

        // Back asks before quitting, and button1 confirms and finishes the screen.
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(mMain.isFinishing());
        // leaving the screen ends the app's process, which the host keeps alive here
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            // Destroying the screen is what triggers the exit. The catch checks that the exception
            // is this manager's, and finally removes the manager so that later code can exit
            // normally.
            controller.pause().stop().destroy();
        } catch (SecurityException e) {
            assertEquals("exit", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // After quitting, the first log row holds state 1 and the stored account name.
        assertEquals(1, mDB.queryULog().get(0).state);
        assertEquals("demo", mDB.queryULog().get(0).account);
    }

    @Test
    public void typePanelOpensBySlidingRightAndClosesBySlidingLeftTapOrBack() {
        skipGuides();
        open();
        View panel = view(R.id.layout_left);
        // Swiping right shows both the panel and the mask behind it, and swiping left on the mask
        // hides the panel again.
        AppHost.swipe(model(), 40, 200, 240, 200);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_mask).getVisibility());
        AppHost.swipe(view(R.id.layout_mask), 300, 200, 100, 200);
        assertEquals(View.GONE, panel.getVisibility());

        AppHost.swipe(model(), 40, 200, 240, 200);
        // A tap on the mask also closes the panel.
        AppHost.tap(view(R.id.layout_mask), 300, 200);
        assertEquals(View.GONE, panel.getVisibility());

        AppHost.swipe(model(), 40, 200, 240, 200);
        // While the panel is open, back closes it instead of asking to quit, so the activity keeps
        // running.
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(mMain.isFinishing());

        // a tap on the model shows and hides the clothes strip
        AppHost.tap(model(), 160, 200);
        assertEquals(View.VISIBLE, view(R.id.layout_right).getVisibility());
        AppHost.tap(model(), 160, 200);
        assertEquals(View.GONE, view(R.id.layout_right).getVisibility());
    }

    @Test
    public void aCategoryShowsTheServersClothesPagedFromTheFoot() {
        // Eight type-1 garments are added so that the category has more than one page.
        addBabys(1, 8);
        skipGuides();
        open();
        chooseType(1);
        // The first page holds ten items, each of the chosen type.
        assertEquals(10, strip().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(1, ((BabyBean) strip().getItemAtPosition(i)).type);
        }
        // a pull that fails offline asks for the same page next time
        AppHost.network(false);
        // Running AsyncTasks inline makes the offline pull finish before the network is switched
        // back on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.pullFoot(view(R.id.gv_clothes), strip());
        ShadowPausedAsyncTask.overrideExecutor(null);
        AppHost.network(true);
        AppHost.pullFoot(view(R.id.gv_clothes), strip());
        // The count going from 10 to 14 shows that the retried pull fetched the page that had
        // failed instead of skipping it.
        assertTrue(AppHost.waitFor(() -> strip().getCount() == 14));
    }

    @Test
    public void aTappedGarmentGoesOnTheModelOnePerType() {
        skipGuides();
        open();
        chooseType(2);
        // clo_one is the first garment layer drawn over the model.
        View first = view(R.id.clo_one);
        BabyBean coat = wear(0);
        assertTrue(AppHost.waitFor(() -> first.getVisibility() == View.VISIBLE));
        // With no user model in use, the worn garment loads its _m image.
        assertTrue(model().getImagePath(coat).endsWith("baby" + coat.id + "_m.png"));
        assertEquals(View.VISIBLE, view(R.id.layout_wear_clothes).getVisibility());

        // A second garment of the same type replaces the first: the worn grid still holds one
        // item, now the new one, and the second layer stays hidden.
        BabyBean other = wear(1);
        assertTrue(AppHost.waitFor(() -> ((GridView) view(R.id.dlv_wear_clothes)).getCount() == 1
                && ((GridView) view(R.id.dlv_wear_clothes)).getItemAtPosition(0) == other));
        assertEquals(View.GONE, view(R.id.clo_two).getVisibility());
    }

    @Test
    public void aGarmentSentByAnotherScreenArrivesThroughNewIntentAndItsPageIsShown() {
        addBabys(3, 10);
        skipGuides();
        open();
        BabyBean baby = new BabyBean();
        baby.id = 909;
        baby.type = 3;
        baby.fromType = 16;
        baby.mClothes = new ClothesBean("http://api.example/images/baby909_m.png", 0, 0);
        // onNewIntent is called directly, as when another screen sends a garment; the garment goes
        // on the model and the strip jumps to its page.
        mMain.onNewIntent(new Intent().putExtra(MainActivity.EXTRA_USER_CLOTHES, baby));
        assertTrue(AppHost.waitFor(() -> view(R.id.clo_one).getVisibility() == View.VISIBLE));
        assertTrue(AppHost.waitFor(this::stripLoaded));
        // the second page of sixteen dresses holds it; the head pull brings the first page
        assertEquals(6, strip().getCount());
        strip().setSelection(0);
        AppHost.waitFor(() -> strip().getFirstVisiblePosition() == 0);
        // A downward swipe from y 40 to y 300 at the top of the list is a head pull, which loads
        // the first page and brings the count to 16.
        AppHost.swipe(view(R.id.gv_clothes), 50, 40, 50, 300);
        assertTrue(AppHost.waitFor(() -> strip().getCount() == 16));
    }

    @Test
    public void aDraggedGarmentComesOffOnDeleteIsKeptOnTheShowWindowAndElseSnapsBack() {
        skipGuides();
        open();
        chooseType(1);
        View garment = view(R.id.clo_one);
        BabyBean shirt = wear(0);
        assertTrue(AppHost.waitFor(() -> garment.getVisibility() == View.VISIBLE));
        // The starting x is kept to check the snap back.
        float x = garment.getX();

        // A drag ending at (150, 300) meets neither target, so once the animation has run the
        // garment is back at its x within half a pixel.
        AppHost.swipe(garment, 20, 20, 150, 300);
        AppHost.idleFor(1500);
        assertEquals(x, garment.getX(), 0.5f);

        // A drag ending at (200, 440) lands on the show window: the garment is collected with a
        // toast and stored once with isBasket 0 and fromType 16.
        AppHost.swipe(garment, 20, 20, 200, 440);
        AppHost.idleFor(1500);
        assertEquals(mMain.getString(R.string.main_collect_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mDB.count(DBHelper.TB_BABYS, new String[] { "id", "isBasket", "fromType" },
                new String[] { String.valueOf(shirt.id), "0", "16" }, true));

        // a drag that grazes the delete button's left edge on its way to its right side deletes
        AppHost.swipe(garment, 20, 150, 360, 150);
        AppHost.idleFor(1500);
        // The deleted garment leaves the model and the worn grid.
        assertEquals(View.GONE, garment.getVisibility());
        assertEquals(0, ((GridView) view(R.id.dlv_wear_clothes)).getCount());
    }

    @Test
    public void wornGridOpensTheProductOrTheEditDialogOfAnOwnGarment() {
        skipGuides();
        open();
        chooseType(4);
        BabyBean skirt = wear(0);
        GridView grid = (GridView) view(R.id.dlv_wear_clothes);
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 1));
        // Tapping a server garment in the worn grid opens its product screen and passes its id as
        // baby_id.
        grid.performItemClick(null, 0, 0);
        Intent product = AppHost.started(mMain);
        assertEquals(ShoppingBabyListActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(skirt.id, product.getIntExtra("baby_id", 0));

        String photo = AppHost.picture(new File(Constants.FILE_CLOTHES_PATH, "own.jpg")).getPath();
        // The own garment has id -9 and a picture written to the clothes folder; arriving through
        // onNewIntent, it becomes the second worn item.
        BabyBean own = new BabyBean(-9, photo, 0, 0, null, 0, 0, null, 0, 0, null, 0, 0, null, 0, 0,
                photo, 5, "2026-12-01 10:00:00", 0, 256, -1000);
        mMain.onNewIntent(new Intent().putExtra(MainActivity.EXTRA_USER_CLOTHES, own));
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 2));
        grid.performItemClick(null, 1, 0);
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_name)).setText("");
        // An empty name is refused: the edit dialog stays open and a toast asks for a name.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(edit.isShowing());
        assertEquals(mMain.getString(R.string.local_clothes_name_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void basketTabNeedsALoginThenListsTheBasketByType() {
        skipGuides();
        open();
        // Without a login the basket tab is refused: the my tab stays current, a toast shows, and
        // LoginActivity starts with extra_is_finish set.
        tabs().setCurrentTabByTag("basket");
        assertEquals("my", tabs().getCurrentTabTag());
        assertEquals(mMain.getString(R.string.user_must_login_try), ShadowToast.getTextOfLatestToast());
        Intent login = AppHost.started(mMain);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("extra_is_finish", false));

        // After login, three basket rows for user 1 are stored, one of type 2 and two of type 5,
        // so the basket lists two type rows.
        SoarUtils.login(1);
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            row.put("id", 500 + i);
            row.put("type", i == 0 ? 2 : 5);
            row.put("userId", 1);
            row.put("isBasket", 1);
            row.put("fromType", 16);
            row.put("thumbUrl", "http://api.example/images/t" + i + ".png");
            row.put("mClothesImageUrl", "http://api.example/images/baby" + i + "_m.png");
            row.put("time", "2026-12-0" + (i + 1) + " 10:00:00");
            mDB.insert(DBHelper.TB_BABYS, row);
        }
        // A new activity is built so that the basket is read with the login and the rows already
        // in place.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = controller.get();
        tabs().setCurrentTabByTag("basket");
        ListView basket = (ListView) tabs().getCurrentView().findViewById(android.R.id.list);
        assertEquals(2, basket.getCount());
        basket.performItemClick(null, 1, 0);
        // Tapping the second type row fills the strip with that type's two basket garments.
        assertTrue(AppHost.waitFor(() -> strip().getCount() == 2));
        assertEquals(5, ((BabyBean) strip().getItemAtPosition(0)).type);
    }

    /**
     * The framework's own TabHost, laid out as on a device, in place of Robolectric's.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * Empty shadow paired with RealTabHost, so that tab specs are also built by the framework's
     * code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    @Config(shadows = { RealTabHost.class, RealTabSpec.class })
    public void guidesFollowEachOtherStepByStep() {
        // Guides are not skipped here: each step's preference is set when its guide is handled,
        // and the overlay's tag tells which drawable is shown.
        open();
        View guide = view(R.id.main_tutorial);
        assertEquals(R.drawable.main_tutorial_1, guide.getTag());
        AppHost.tap(guide, 100, 200);
        assertTrue(mPrefs.getBoolean("main_tutorial_1"));
        AppHost.swipe(model(), 40, 200, 240, 200);
        AppHost.idleFor(500);
        assertEquals(R.drawable.main_tutorial_2, guide.getTag());
        ListView types = (ListView) tabs().getCurrentView().findViewById(android.R.id.list);
        types.performItemClick(null, 0, 0);
        assertTrue(mPrefs.getBoolean("main_tutorial_2"));
        // Guide 3 follows the strip's first page, which loads asynchronously, so the test waits
        // for it.
        assertTrue(AppHost.waitFor(() -> Integer.valueOf(R.drawable.main_tutorial_3).equals(guide.getTag())));
        wear(0);
        assertTrue(mPrefs.getBoolean("main_tutorial_3"));
        assertTrue(AppHost.waitFor(() -> Integer.valueOf(R.drawable.main_tutorial_4).equals(guide.getTag())));
        assertEquals(View.VISIBLE, guide.getVisibility());
        AppHost.tap(guide, 100, 200);
        // Guide 4 is closed by a tap, and the next opening of the panel brings guide 5.
        AppHost.swipe(model(), 40, 200, 240, 200);
        AppHost.idleFor(500);
        assertEquals(R.drawable.main_tutorial_5, guide.getTag());
        // guide 5 lets a tap on the fifth type row through
        AppHost.tap(mMain.getWindow().getDecorView(), 100, 463);
        AppHost.idleFor(500);
        assertTrue(mPrefs.getBoolean("main_tutorial_5"));
    }

    @Test
    public void bottomButtonsOpenTheirScreensAndNeedAnSdCard() {
        skipGuides();
        open();
        // Each bottom button is checked against the screen it starts.
        view(R.id.ib_model_reset).performClick();
        assertEquals(ModelResetActivity.class.getName(), AppHost.started(mMain).getComponent().getClassName());
        AppHost.idleFor(600);
        view(R.id.ib_collect_list).performClick();
        assertEquals(ShowListWindowActivity.class.getName(), AppHost.started(mMain).getComponent().getClassName());
        AppHost.idleFor(600);
        view(R.id.ib_share).performClick();
        // The share screen starts only after the snapshot is written, so the test waits, then
        // checks that the file named in the bitmap extra is not empty.
        assertTrue(AppHost.waitFor(() -> shadowOf(mMain).peekNextStartedActivity() != null));
        Intent share = AppHost.started(mMain);
        assertEquals(CameraShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("bitmap")).length() > 0);
        AppHost.idleFor(600);

        // With the card marked as removed and its directory deleted, the shopping button still
        // opens its screen, but model reset is refused with the insert-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FileUtils.delete(Environment.getExternalStorageDirectory());
        view(R.id.ib_now_go).performClick();
        assertEquals(ShoppingHorizontalTabActivity.class.getName(), AppHost.started(mMain).getComponent().getClassName());
        AppHost.idleFor(600);
        view(R.id.ib_model_reset).performClick();
        assertNull(AppHost.started(mMain));
        assertEquals(mMain.getString(R.string.please_insert_sdcard), ShadowToast.getTextOfLatestToast());
    }
}
