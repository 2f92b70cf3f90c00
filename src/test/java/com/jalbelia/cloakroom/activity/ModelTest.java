/*
 * Robolectric tests for the three model slots on ModelResetActivity and for the body-shape editor,
 * ModelAdjustActivity. setUp runs PushService with cmd 1000 and waits until models of type m are
 * stored, because slot() takes the first of them for each slot. slot() writes a user model for one
 * position, with or without its image files. photographed() opens the editor for slot 2, supplies
 * a camera picture and confirms the first dialog, leaving the adjustable lines ready for drag().
 */
package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.bean.UserModelBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.ui.ModelAdjustView;
import com.jalbelia.cloakroom.ui.TouchImageView;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The three model slots and the body-shape editor that fills them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    private Application mApp;
    private DBHelper mDB;

    @Before
    public void setUp() {
        AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mDB = DBHelper.getInstance(mApp);
        // the body models come from the app's own data files
        Robolectric.buildService(PushService.class, new Intent().putExtra("cmd", 1000)).create().startCommand(0, 1);
        // queryModels("m") stays null until the service's work has stored the models.
        assertTrue(AppHost.waitFor(() -> mDB.queryModels("m") != null));
    }

    /**
     * order is used as controlid and names the files model_<order> and head_<order>; without
     * images the row exists but its files do not, which the slot screen reports as a missing
     * model.
     */
    private UserModelBean slot(int order, boolean withImage) {
        UserModelBean user = new UserModelBean();
        user.controlid = order;
        user.modelId = mDB.queryModels("m").get(0)._id;
        user.imagePath = new File(Constants.FILE_MODEL_PATH, "model_" + order).getPath();
        user.headPath = new File(Constants.FILE_MODEL_PATH, "head_" + order).getPath();
        if (withImage) {
            AppHost.picture(new File(user.imagePath));
            AppHost.picture(new File(user.headPath));
        }
        mDB.updateOrInsertUserModel(user);
        return user;
    }

    private View slotView(Activity reset, int id, int child) {
        // Each slot is a layout of its own, so the child id is looked up inside that slot's view.
        return reset.findViewById(id).findViewById(child);
    }

    @Test
    public void slotsOpenTheEditorUseDeleteAndReturnToTheDefaultModel() {
        // With no user models stored, the slot screen goes straight to the editor for order 1.
        ModelResetActivity reset = AppHost.start(ModelResetActivity.class, null);
        Intent editor = AppHost.started(reset);
        assertEquals(ModelAdjustActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("order", 0));

        slot(1, true);
        slot(2, false);
        slot(3, true);
        // With rows in place, the screen opens without starting anything.
        reset = AppHost.start(ModelResetActivity.class, null);
        assertNull(AppHost.started(reset));
        // Slot 2 has no files, so tapping it shows the missing-model toast; slot 3 opens the
        // editor with its bean.
        slotView(reset, R.id.model_two, R.id.iv).performClick();
        assertEquals(reset.getString(R.string.model_not_exeist), ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(600);
        slotView(reset, R.id.model_three, R.id.iv).performClick();
        editor = AppHost.started(reset);
        assertEquals(3, ((UserModelBean) editor.getSerializableExtra("user_model")).controlid);
        AppHost.idleFor(600);

        // deleting the first slot moves the others down
        slotView(reset, R.id.model_one, R.id.iv_delete).performClick();
        // Confirming the delete leaves two rows, numbered again from 1, and removes the model_1
        // file.
        AppHost.press(com.garratia.lib.R.id.button1);
        List<UserModelBean> left = mDB.queryUsedModel();
        assertEquals(2, left.size());
        assertEquals(1, left.get(0).controlid);
        assertFalse(new File(Constants.FILE_MODEL_PATH, "model_1").exists());
        AppHost.idleFor(600);

        // The new first slot is the former slot 2, and using it finishes the screen; its head path
        // still ends in head_2, so files keep their names when slots move down.
        slotView(reset, R.id.model_one, R.id.btn_op).performClick();
        assertTrue(reset.isFinishing());
        assertTrue(mDB.queryUsingModel().headPath.endsWith("head_2"));

        reset = AppHost.start(ModelResetActivity.class, null);
        // btn_ok returns to the default model: a toast confirms and no model is in use.
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals(reset.getString(R.string.model_reset_default_succ), ShadowToast.getTextOfLatestToast());
        assertNull(mDB.queryUsingModel());
    }

    private ModelAdjustActivity photographed() {
        ModelAdjustActivity adjust = AppHost.start(ModelAdjustActivity.class, new Intent().putExtra("order", 2));
        // The editor asks for a photo first; the test writes a picture at the EXTRA_OUTPUT path
        // and returns RESULT_OK.
        Intent camera = AppHost.started(adjust);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        AppHost.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(adjust).receiveResult(camera, Activity.RESULT_OK, null);
        // no face is found in the picture, so the lines start where a standing person's would
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        AppHost.press(com.garratia.lib.R.id.button1);
        return adjust;
    }

    private void drag(View view, float x1, float y1, float x2, float y2) {
        // Event times of 0, 10 and 20 ms make one short gesture from down to up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void editorBuildsAUserModelFromAPhotoForItsSlot() {
        ModelAdjustActivity adjust = photographed();
        // a retake the user cancels keeps the photo shown
        adjust.findViewById(R.id.retry).performClick();
        // A cancelled retake returns RESULT_CANCELED, after which the lines are still adjusted on
        // the earlier photo.
        shadowOf(adjust).receiveResult(AppHost.started(adjust), Activity.RESULT_CANCELED, null);
        ModelAdjustView lines = (ModelAdjustView) adjust.findViewById(R.id.adjust);
        // The waist line's y is mHeights[2]; the drag moves the waist end at mWidths[3] 10 px
        // right, and the saved waistEndX must match the value after the drag.
        float waistY = lines.mHeights[2];
        // the user widens the waist
        drag(lines, lines.mWidths[3], waistY, lines.mWidths[3] + 10, waistY);
        adjust.findViewById(R.id.head_btn).performClick();
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.head_picture).getVisibility());
        adjust.findViewById(R.id.head_confirm).performClick();
        // the user drags the head 20 px right and moves the hue bar
        Dialog place = ShadowDialog.getLatestDialog();
        TouchImageView head = (TouchImageView) place.findViewById(R.id.ivt_adjust);
        // The head's centre x is its top-left x plus half the bitmap width, taken before the drag.
        float headX = head.getPointF().x + ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() / 2f;
        AppHost.idleFor(100);
        // The drag moves 20 px in x, from 50 to 70, so the saved headX must be that centre plus
        // 20.
        drag(place.getWindow().getDecorView(), 50, 30, 70, 30);
        ((SeekBar) place.findViewById(R.id.hum_bar)).setProgress(30);
        place.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(AppHost.waitFor(adjust::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        // The saved row belongs to slot 2, is marked as used, and has its photo and head files
        // written; it is also the model now in use.
        UserModelBean saved = mDB.queryUsedModel().get(0);
        assertEquals(2, saved.controlid);
        assertEquals(1, saved.isUsed);
        assertEquals(lines.mWidths[3], saved.waistEndX, 0.01);
        assertEquals(headX + 20, saved.headX, 0.01);
        assertEquals(30, saved.skinHum);
        assertTrue(new File(saved.imagePath).length() > 0);
        assertTrue(new File(saved.headPath).isFile());
        assertEquals(saved.headPath, mDB.queryUsingModel().headPath);

        // the slot shows the photo saved on the card
        AsyncImageView photo = (AsyncImageView) slotView(AppHost.start(ModelResetActivity.class, null), R.id.model_two, R.id.iv);
        // The slot's image loads asynchronously, and a CacheableBitmapDrawable shows that the
        // saved file was read.
        assertTrue(AppHost.waitFor(() -> photo.getDrawable() instanceof CacheableBitmapDrawable));
    }

    @Test
    public void linesOutOfOrderAreRefused() {
        ModelAdjustActivity adjust = photographed();
        ModelAdjustView lines = (ModelAdjustView) adjust.findViewById(R.id.adjust);
        drag(lines, lines.mWidths[2], lines.mHeights[2], lines.mWidths[2], lines.mHeights[0] - 5);
        adjust.findViewById(R.id.head_btn).performClick();
        assertEquals(adjust.getString(R.string.model_point_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, adjust.findViewById(R.id.head_picture).getVisibility());
    }
}
