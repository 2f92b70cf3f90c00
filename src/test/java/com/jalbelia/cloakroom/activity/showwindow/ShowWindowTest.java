/*
 * Tests the show window screens under Robolectric: ShowListWindowActivity's grid of own and kept
 * clothes, ShowWindowActivity's viewer, and CameraActivity photographing a garment. The row helper
 * writes rows straight into the babys table for user -1000, with a picture file from
 * AppHost.picture when fromType is 256 and a web image path otherwise. Tests then start a screen
 * and check grid counts, item ids, toasts, started intents, the table and files. PictureCamera,
 * registered through @Config, replaces Camera.takePicture so that a shot returns the bytes read in
 * setUp.
 */
package com.jalbelia.cloakroom.activity.showwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.PullToRefreshGridView;
import com.garratia.lib.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The show window: the list of kept and own clothes, the viewer, and photographing own clothes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShowWindowTest.PictureCamera.class)
public class ShowWindowTest {
    /** the camera device: a picture taken is the one the test put in front of it */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Set in setUp before each test and handed to the jpeg callback as the shot.
         */
        static byte[] sPicture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // Only the jpeg callback is called, at once; shutter and raw are never called.
            jpeg.onPictureTaken(sPicture, null);
        }
    }

    private Application mApp;
    private DBHelper mDB;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mDB = DBHelper.getInstance(mApp);
        // The bytes of the file AppHost.picture returns for shot.png under TMP_PATH.
        PictureCamera.sPicture = Files.readAllBytes(AppHost.picture(new File(Constants.TMP_PATH, "shot.png")).toPath());
    }

    private void row(int id, int type, int fromType, String time) {
        // isBasket 0 and userId -1000; the same image path fills the thumb, clothes and picture
        // columns.
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("type", type);
        row.put("userId", -1000);
        row.put("isBasket", 0);
        row.put("fromType", fromType);
        String image = fromType == 256 ? AppHost.picture(new File(Constants.FILE_CLOTHES_PATH, "own" + id + ".jpg")).getPath()
                : "http://api.example/images/baby" + id + "_m.png";
        row.put("thumbUrl", image);
        row.put("mClothesImageUrl", image);
        row.put("picUrls", image);
        row.put("name", "衣服" + id);
        row.put("time", time);
        mDB.insert(DBHelper.TB_BABYS, row);
    }

    private GridView grid(ShowListWindowActivity list) {
        return ((PullToRefreshGridView) list.findViewById(R.id.gridview)).getRefreshableView();
    }

    @Test
    public void listShowsOwnOrKeptClothesByTypeAndPagesFromTheFoot() {
        for (int i = 1; i <= 26; i++) {
            // 26 own photos with ids -1 to -26, each later than the one before.
            row(-i, 1, 256, String.format("2026-12-01 10:%02d:00", i));
        }
        row(301, 1, 16, "2026-12-02 10:00:00");
        // another user's kept garment stays out of the list
        row(302, 1, 16, "2026-12-02 11:00:00");
        // Moves 302 to user 8.
        mDB.execSQL("update babys set userId = ? where id = ?", new Object[] { 8, 302 });
        // fromType 1, a built-in garment.
        row(-50, 1, 1, "2026-12-03 10:00:00");
        ShowListWindowActivity list = AppHost.start(ShowListWindowActivity.class, new Intent().putExtra("type", 1));
        GridView grid = grid(list);
        // the built-in garment's picture is not on the card, so only own photos of the first
        // page of 24 show
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 23));
        // Newest first: -26 heads the grid.
        assertEquals(-26, ((BabyBean) grid.getItemAtPosition(0)).id);
        // Pulling at the foot adds the rest of the own photos, 26 in all.
        AppHost.pullFoot(list.findViewById(R.id.gridview), grid);
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 26));

        // top_btn_nobuy switches to kept clothes, where only 301 of user -1000 shows.
        list.findViewById(R.id.top_btn_nobuy).performClick();
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 1));
        assertEquals(301, ((BabyBean) grid.getItemAtPosition(0)).id);
        // This filter has no rows for the user.
        list.findViewById(R.id.shopping_coat).performClick();
        // the empty answer shows the no-clothes note
        assertTrue(AppHost.waitFor(() -> list.findViewById(R.id.no_clothes).getVisibility() == View.VISIBLE));
        assertEquals(0, grid.getCount());
    }

    @Test
    public void uploadPhotographsAnOwnGarmentOntoTheListOrNeedsAnSdCard() {
        // Type 2 is passed on to the camera.
        ShowListWindowActivity list = AppHost.start(ShowListWindowActivity.class, new Intent().putExtra("type", 2));
        list.findViewById(R.id.upload).performClick();
        Intent camera = AppHost.started(list);
        assertEquals(2, camera.getIntExtra("type", 0));

        CameraActivity shot = AppHost.start(CameraActivity.class, camera);
        // The shot is confirmed in the dialog; the camera then finishes with a result whose
        // imagepath names an existing file.
        shot.findViewById(R.id.take_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(shot.isFinishing());
        Intent result = shadowOf(shot).getResultIntent();
        assertTrue(new File(result.getStringExtra("imagepath")).isFile());

        // Handing the result back adds one own garment, fromType 256, with startY taken from the
        // result.
        shadowOf(list).receiveResult(camera, Activity.RESULT_OK, result);
        GridView grid = grid(list);
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 1));
        BabyBean own = (BabyBean) grid.getItemAtPosition(0);
        assertEquals(256, own.fromType);
        assertEquals(result.getFloatExtra("startY", -1), (float) own.mClothes.startY, 0.01f);

        // With storage removed and its directory deleted, upload toasts please_insert_sdcard.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FileUtils.delete(Environment.getExternalStorageDirectory());
        list.findViewById(R.id.upload).performClick();
        assertEquals(list.getString(R.string.please_insert_sdcard), ShadowToast.getTextOfLatestToast());
    }

    private ShowWindowActivity viewer(int position) {
        // Opens the type 1 list, taps the picture of the card at position and starts the viewer
        // with the intent that tap produced.
        ShowListWindowActivity list = AppHost.start(ShowListWindowActivity.class, new Intent().putExtra("type", 1));
        GridView grid = grid(list);
        assertTrue(AppHost.waitFor(() -> grid.getCount() > 0));
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_clothes).performClick();
        Intent open = AppHost.started(list);
        return AppHost.start(ShowWindowActivity.class, open);
    }

    @Test
    public void viewerGoesOnToTheNextPageWithoutSkippingOne() {
        for (int i = 1; i <= 30; i++) {
            row(-i, 1, 256, String.format("2026-12-01 10:%02d:00", i));
        }
        // Position 23 is the last of a first page of 24; the viewer must then load the next page
        // and reach all 30 without skipping one.
        ShowWindowActivity viewer = viewer(23);
        android.support.v4.view.PagerAdapter pages = ((android.support.v4.view.ViewPager) viewer
                .findViewById(R.id.viewPage)).getAdapter();
        assertTrue(AppHost.waitFor(() -> pages.getCount() == 30));
    }

    @Test
    public void viewerEditsOwnClothesOpensKeptOnesPutsOnAndDeletes() {
        // Two own rows; -2 is newer, so it sits at position 0.
        row(-1, 1, 256, "2026-12-01 10:00:00");
        row(-2, 1, 256, "2026-12-01 11:00:00");
        ShowWindowActivity viewer = viewer(0);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewPage);
        // Tapping an own garment's picture opens a name dialog: an empty name is refused, a new
        // one is saved.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name);
        name.setText("");
        AppHost.press(com.garratia.lib.R.id.button1);
        assertEquals(viewer.getString(R.string.local_clothes_name_empty), ShadowToast.getTextOfLatestToast());
        name.setText("白T恤");
        AppHost.press(com.garratia.lib.R.id.button1);
        assertEquals(viewer.getString(R.string.my_save_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mDB.count(DBHelper.TB_BABYS, new String[] { "name" }, new String[] { "白T恤" }, true));

        // puton hands garment -2 to MainActivity.
        viewer.findViewById(R.id.puton).performClick();
        Intent main = AppHost.started(viewer);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(-2, ((BabyBean) main.getSerializableExtra("userClothes")).id);

        // A confirmed delete removes the row, leaving one with isBasket 0, and deletes the
        // garment's picture file.
        viewer.findViewById(R.id.btn_delete).performClick();
        AppHost.press(com.garratia.lib.R.id.button1);
        assertEquals(viewer.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mDB.count(DBHelper.TB_BABYS, new String[] { "isBasket" }, new String[] { "0" }, true));
        assertFalse(new File(Constants.FILE_CLOTHES_PATH, "own-2.jpg").exists());
        // Back after a change ends the viewer with RESULT_OK.
        viewer.findViewById(R.id.back_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // A kept garment, fromType 16: tapping its picture opens the product viewer at baby_id 302
        // instead of a name dialog.
        row(302, 1, 16, "2026-12-02 10:00:00");
        ShowListWindowActivity list = AppHost.start(ShowListWindowActivity.class, new Intent().putExtra("type", 1));
        list.findViewById(R.id.top_btn_nobuy).performClick();
        GridView grid = grid(list);
        assertTrue(AppHost.waitFor(() -> grid.getCount() == 1));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_clothes).performClick();
        ShowWindowActivity kept = AppHost.start(ShowWindowActivity.class, AppHost.started(list));
        ((android.support.v4.view.ViewPager) kept.findViewById(R.id.viewPage)).getChildAt(0)
                .findViewById(R.id.image).performClick();
        Intent product = AppHost.started(kept);
        assertEquals(ShoppingBabyListActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(302, product.getIntExtra("baby_id", 0));
    }
}
