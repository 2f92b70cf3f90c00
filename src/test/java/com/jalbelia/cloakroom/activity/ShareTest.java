/*
 * Drives CameraShareActivity under Robolectric to check how backgrounds are added from the gallery
 * or the camera, how they are deleted, and how the share dialog checks its input and posts. Each
 * test starts from a model picture written to the temp folder, whose path reaches the screen
 * through the "bitmap" extra. The helpers stand in for the user. pick opens the background menu
 * and returns the intent of the system screen it started. crop answers the crop request that
 * follows each accepted pick in these tests. Results go back through
 * shadowOf(mShare).receiveResult, so an intent is taken from AppHost.started before it is
 * answered.
 */
package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.db.OauthHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The share screen: backgrounds from the gallery or the camera, and sharing the composed
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The screen under test, started again by setUp for each test.
     */
    private CameraShareActivity mShare;

    @Before
    public void setUp() {
        AppHost.setUp();
        // The picture is written before the activity starts, so the path passed in the extra
        // points to a real file.
        File model = AppHost.picture(new File(Constants.TMP_PATH, "model"));
        mShare = AppHost.start(CameraShareActivity.class, new Intent().putExtra("bitmap", model.getPath()));
    }

    private ViewPager pages() {
        return (ViewPager) mShare.findViewById(R.id.bg_viewPage);
    }

    /**
     * Opens the background menu and picks its entry; the system's screen it starts is returned.
     */
    private Intent pick(int entry) {
        mShare.findViewById(R.id.cameraImage).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's list is the first child of the dialog's customPanel. performItemClick at a
        // position picks that entry as a tap would: 0 is the gallery and 1 is the camera.
        ListView list = (ListView) ((android.view.ViewGroup) menu.findViewById(com.garratia.lib.R.id.customPanel)).getChildAt(0);
        list.performItemClick(null, entry, 0);
        return AppHost.started(mShare);
    }

    /**
     * Answers the crop screen with the cropped picture.
     */
    private void crop() {
        Intent crop = AppHost.started(mShare);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen never runs here. The test writes a picture at the output URI the
        // activity chose and answers with no data, so the activity has to read the result from
        // that file.
        AppHost.picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(mShare).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void backgroundsComeFromTheGalleryOrTheCameraAndACancelChangesNothing() {
        // There are three built-in backgrounds before any own one is added.
        assertEquals(3, pages().getAdapter().getCount());
        Intent gallery = pick(0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(mShare).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertEquals(3, pages().getAdapter().getCount());

        gallery = pick(0);
        File photo = AppHost.picture(new File(Constants.TMP_PATH, "gallery.png"));
        // The gallery answer carries the photo's file URI as data, and the crop request this leads
        // to is answered next.
        shadowOf(mShare).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop();
        assertEquals(4, pages().getAdapter().getCount());
        // After the wait the pager sits on index 3, which is the newly added fourth page.
        AppHost.idleFor(600);
        assertEquals(3, pages().getCurrentItem());

        Intent camera = pick(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is expected to write to the EXTRA_OUTPUT URI the activity supplied, so the
        // picture is written there and the answer carries no data.
        AppHost.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(mShare).receiveResult(camera, Activity.RESULT_OK, null);
        crop();
        assertEquals(5, pages().getAdapter().getCount());
        // Two own backgrounds, one from each source, are kept as files under FILE_BG_PATH.
        assertEquals(2, new File(Constants.FILE_BG_PATH).list().length);
    }

    @Test
    public void onlyOwnBackgroundsCanBeDeleted() {
        View delete = mShare.findViewById(R.id.delete);
        // The delete button is hidden while the pager shows a built-in background.
        assertEquals(View.GONE, delete.getVisibility());
        Intent gallery = pick(0);
        File photo = AppHost.picture(new File(Constants.TMP_PATH, "gallery.png"));
        shadowOf(mShare).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop();
        AppHost.idleFor(600);
        // The delete button becomes visible once the pager has moved to the own background.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Confirms the delete dialog with its positive button.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertEquals(mShare.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(3, pages().getAdapter().getCount());
        // Deleting removes both the page and the file behind it.
        assertEquals(0, new File(Constants.FILE_BG_PATH).list().length);
    }

    private Dialog shareDialog() {
        mShare.findViewById(R.id.shareImage).performClick();
        // The test waits for a dialog that holds the description field, not just any dialog,
        // before looking inside it.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.shareDescribeEdit) != null));
        return ShadowDialog.getLatestDialog();
    }


    @Test
    public void theShareTextCountsChineseAsOneAndOthersAsHalfUpToItsLimit() {
        Dialog share = shareDialog();
        EditText text = (EditText) share.findViewById(R.id.shareDescribeEdit);
        TextView count = (TextView) share.findViewById(R.id.countText);
        // The two Chinese characters count 1 each and the three letters 0.5 each, for 3.5 units in
        // all. The counter shows 136, so of the 140-unit limit, 140 - 3.5 = 136.5 is shown as 136.
        text.setText("中文abc");
        assertEquals("136", count.getText().toString());
        text.setText("");
        text.setSelection(0);
        // typed one letter at a time at the cursor
        for (int i = 0; i < 300; i++) {
            // Inserting at the selection end mimics typing at the cursor, so any limit applied
            // while typing acts on each letter in turn.
            text.getText().insert(text.getSelectionEnd(), "a");
        }
        // Of 300 letters only 280 remain. At half a unit each that is exactly the 140-unit limit,
        // so the counter reads 0.
        assertEquals(280, text.getText().length());
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void sharingTakesOnePlatformAuthorisesItAndPostsTheComposedPicture() {
        Dialog share = shareDialog();
        AsyncImageView preview = (AsyncImageView) share.findViewById(R.id.photoImage);
        // The check waits until the composed picture has loaded into the preview.
        assertTrue(AppHost.waitFor(() -> preview.getDrawable() instanceof CacheableBitmapDrawable));
        CheckBox sina = (CheckBox) share.findViewById(R.id.cb_share_sina);
        CheckBox tencent = (CheckBox) share.findViewById(R.id.cb_share_tencent);
        CheckBox weixin = (CheckBox) share.findViewById(R.id.cb_share_weixin);
        View send = share.findViewById(R.id.shareImage);

        send.performClick();
        // Sending with no platform checked is refused.
        assertEquals(mShare.getString(R.string.select_one_weibo), ShadowToast.getTextOfLatestToast());
        weixin.setChecked(true);
        // Weixin is not installed here, so its check is undone and a toast explains why.
        assertFalse(weixin.isChecked());
        assertEquals(mShare.getString(R.string.user_weixin_not_installed), ShadowToast.getTextOfLatestToast());
        sina.setChecked(true);
        tencent.setChecked(true);
        // Checking tencent clears sina, so only one platform can be chosen at a time.
        assertFalse(sina.isChecked());
        tencent.setChecked(false);
        sina.setChecked(true);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the send stops at the network check. The saved network info is
        // put back right after.
        shadowOf(network).setActiveNetworkInfo(null);
        send.performClick();
        assertEquals(mShare.getString(com.garratia.lib.R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);

        ((CheckBox) share.findViewById(R.id.cb_attention)).setChecked(true);
        send.performClick();
        // One send raises several toasts in sequence, so each is checked with AppHost.toasted
        // rather than against only the latest toast.
        assertTrue(AppHost.toasted(mShare.getString(R.string.sina_transfer_ok)));
        assertTrue(AppHost.toasted(mShare.getString(R.string.bind_succ, mShare.getString(R.string.user_sina_weibo))));
        assertTrue(AppHost.toasted(mShare.getString(R.string.attention_success, mShare.getString(R.string.user_sina_weibo))));
        assertTrue(OauthHelper.isAuthenticated(mShare, SHARE_MEDIA.SINA));
        assertFalse(share.isShowing());
        // The composed picture is left in TMP_PATH under a "share_" prefix and must not be empty.
        File picture = new File(Constants.TMP_PATH).listFiles((dir, name) -> name.startsWith("share_"))[0];
        assertTrue(picture.length() > 0);
    }
}
