package com.jalbelia.cloakroom.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.AboutActivity;
import com.jalbelia.cloakroom.activity.FeedbackActivity;
import com.jalbelia.cloakroom.activity.UpgradeActivity;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.PreferencesHelper;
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

import standin.StandInServer;

/**
 * The user centre: logging in, registering, the forgotten password, third-party login, logout,
 * clear cache, the rows that open other screens, and Weibo binding.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer mServer;
    private Application mApp;
    private PreferencesHelper mPrefs;
    private LoginActivity mLogin;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mPrefs = new PreferencesHelper(mApp);
    }

    /**
     * Replaces mLogin, which all the other helpers use.
     */
    private LoginActivity open(Intent intent) {
        mLogin = AppHost.start(LoginActivity.class, intent);
        return mLogin;
    }

    private void type(int id, String text) {
        ((EditText) mLogin.findViewById(id)).setText(text);
    }

    private void click(int id) {
        mLogin.findViewById(id).performClick();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polls until the latest toast equals the given string, for answers that come back from the
     * server later.
     */
    private boolean toasted(int id) {
        return AppHost.waitFor(() -> mLogin.getString(id).equals(toast()));
    }

    private void logIn(String account, String password) {
        // Clears earlier toasts so a message from the previous attempt cannot satisfy the next
        // check.
        ShadowToast.reset();
        type(R.id.user_login_account, account);
        type(R.id.user_login_pass, password);
        click(R.id.user_login_login_btn);
    }

    @Test
    public void logInNeedsBothFieldsAndTheRightPassword() {
        open(null);
        logIn("", "123456");
        // An empty account is reported before the password is looked at.
        assertEquals(mLogin.getString(R.string.user_account_cant_null), toast());
        logIn("demo", "");
        assertEquals(mLogin.getString(R.string.user_pass_cant_null), toast());
        logIn("demo", "654321");
        assertTrue(toasted(R.string.login_failure));
        assertFalse(SoarUtils.isLogin());
        // A failed login clears the password field.
        assertEquals("", ((EditText) mLogin.findViewById(R.id.user_login_pass)).getText().toString());

        logIn("demo", "123456");
        assertTrue(toasted(R.string.login_succ));
        assertTrue(SoarUtils.isLogin());
        assertEquals(View.VISIBLE, mLogin.findViewById(R.id.user_info).getVisibility());
        assertEquals(mLogin.getString(R.string.user_privte_center),
                ((TextView) mLogin.findViewById(R.id.login_title)).getText().toString());
    }

    @Test
    public void aLoginAskedForByAnotherScreenReturnsOk() {
        // The extra_is_finish flag makes a successful login finish the screen with RESULT_OK.
        open(new Intent().putExtra("extra_is_finish", true));
        logIn("demo", "123456");
        assertTrue(AppHost.waitFor(mLogin::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(mLogin).getResultCode());
    }

    @Test
    public void rememberedFieldsFillInAgainOnlyWhenTheToggleWasOn() {
        open(null);
        View remember = mLogin.findViewById(R.id.user_login_pass_remember);
        // The remember toggle starts on, so one click turns it off, which the user_no_select
        // background shows.
        remember.performClick();
        assertEquals(R.drawable.user_no_select, shadowOf(remember.getBackground()).getCreatedFromResId());
        logIn("demo", "123456");
        assertTrue(toasted(R.string.login_succ));
        // The default passed is true, so a false result means false was actually stored.
        assertFalse(mPrefs.getBoolean("last_remember_username", true));
        SoarUtils.logout();
        open(null);
        assertEquals("", ((EditText) mLogin.findViewById(R.id.user_login_pass)).getText().toString());

        // Turns the toggle back on, so both fields fill in again after the next logout.
        click(R.id.user_login_pass_remember);
        logIn("demo", "123456");
        assertTrue(toasted(R.string.login_succ));
        SoarUtils.logout();
        open(null);
        assertEquals("demo", ((EditText) mLogin.findViewById(R.id.user_login_account)).getText().toString());
        assertEquals("123456", ((EditText) mLogin.findViewById(R.id.user_login_pass)).getText().toString());
    }

    private void register(String email, String account, String pass, String again) {
        ShadowToast.reset();
        type(R.id.et_email, email);
        type(R.id.et_account, account);
        type(R.id.et_pass, pass);
        type(R.id.et_pass_again, again);
        click(R.id.btn_regist);
    }

    @Test
    public void registerChecksItsFieldsInOrderThenLogsIn() {
        open(null);
        click(R.id.user_register_btn);
        register("", "", "", "");
        assertEquals(mLogin.getString(R.string.user_email_cant_null), toast());
        register("new.user", "", "", "");
        assertEquals(mLogin.getString(R.string.user_register_email_incorrect), toast());
        register("new@mail.example", "", "", "");
        assertEquals(mLogin.getString(R.string.user_account_cant_null), toast());
        register("new@mail.example", "abcd", "", "");
        assertEquals(mLogin.getString(R.string.user_account_short), toast());
        // each Chinese character counts twice
        register("new@mail.example", "衣橱ab", "", "");
        assertEquals(mLogin.getString(R.string.user_pass_cant_null), toast());
        register("new@mail.example", "衣橱ab", "12345", "");
        assertEquals(mLogin.getString(R.string.user_pass_short), toast());
        register("new@mail.example", "衣橱ab", "123456", "");
        assertEquals(mLogin.getString(R.string.user_pass_again_cant_null), toast());
        register("new@mail.example", "衣橱ab", "123456", "123457");
        assertEquals(mLogin.getString(R.string.user_register_pass_unsame), toast());
        register("new@mail.example", "衣橱ab", "123456", "123456");
        assertTrue(toasted(R.string.login_succ));
        assertTrue(SoarUtils.isLogin());
        // The new account appears at index 1 of the server's users.
        assertEquals("new@mail.example", mServer.data.getJSONArray("users").getJSONObject(1).getString("email"));

        SoarUtils.logout();
        open(null);
        click(R.id.user_register_btn);
        register("other@mail.example", "衣橱ab", "123456", "123456");
        // Registering the same account again is refused with the server's message.
        assertTrue(AppHost.waitFor(() -> "该账号已被注册".equals(toast())));
    }

    @Test
    public void registerLogsInWithTheTrimmedAccount() {
        open(null);
        click(R.id.user_register_btn);
        register("tom@mail.example", " tom_lee6 ", "123456", "123456");
        assertTrue(toasted(R.string.login_succ));
        // The stored name has the spaces around it removed.
        assertEquals("tom_lee6", mServer.data.getJSONArray("users").getJSONObject(1).getString("userName"));
    }

    @Test
    public void registerWithTheServerUnreachableSaysSo() {
        open(null);
        click(R.id.user_register_btn);
        // The test relies on setting the HTTP proxy port to 1 to make the register request fail to
        // connect.
        System.setProperty("http.proxyPort", "1");
        register("tom@mail.example", "tom_lee6", "123456", "123456");
        assertTrue(toasted(com.garratia.lib.R.string.network_error));
        assertFalse(SoarUtils.isLogin());
    }

    @Test
    public void forgottenPasswordGoesToAKnownEmail() {
        open(null);
        click(R.id.user_login_pass_forgot);
        type(R.id.user_pass_forgot_email, "demo");
        click(R.id.user_pass_forgot_commit_btn);
        // The email format is checked on the device before anything is sent.
        assertEquals(mLogin.getString(R.string.user_register_email_incorrect), toast());
        type(R.id.user_pass_forgot_email, "nobody@mail.example");
        click(R.id.user_pass_forgot_commit_btn);
        // An email the server does not know gets the server's own message.
        assertTrue(AppHost.waitFor(() -> "该邮箱没有注册".equals(toast())));
        type(R.id.user_pass_forgot_email, "demo@mail.example");
        click(R.id.user_pass_forgot_commit_btn);
        assertTrue(toasted(R.string.send_password_email));
        // After a known email the screen starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppHost.started(mLogin).getComponent().getClassName());
    }

    @Test
    public void weiboLoginAuthorisesRegistersTheUidAndLogsInOrExistsAlready() {
        open(null);
        click(R.id.user_login_sina_weibo);
        assertTrue(AppHost.waitFor(SoarUtils::isLogin));
        String uid = OauthHelper.getUid(mApp, SHARE_MEDIA.SINA);
        // The uid from the Sina authorisation becomes the account name registered on the server.
        assertEquals(uid, mServer.data.getJSONArray("users").getJSONObject(1).getString("userName"));
        assertEquals(2, mPrefs.getInt("last_login_type"));
        assertTrue(mPrefs.getBoolean("sina_bind_on"));

        // the second time the uid is registered already and logs in all the same
        SoarUtils.logout();
        open(null);
        click(R.id.user_login_sina_weibo);
        assertTrue(AppHost.waitFor(SoarUtils::isLogin));
        // The second Weibo login reuses the registered uid and adds no user.
        assertEquals(2, mServer.data.getJSONArray("users").size());

        SoarUtils.logout();
        open(null);
        // With no network, the QQ login stops at once with the network error and stays logged out.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.user_login_qq);
        assertEquals(mLogin.getString(com.garratia.lib.R.string.network_error), toast());
        assertFalse(SoarUtils.isLogin());
    }

    @Test
    public void logoutSavesTheSessionLogOfTheUserAndStartsAnother() {
        DBHelper db = DBHelper.getInstance(mApp);
        // Seeds one session log row and makes it the current session.
        SoarUtils.setULogId(db.insertULog(1000L));
        open(null);
        logIn("demo", "123456");
        assertTrue(toasted(R.string.login_succ));
        click(R.id.user_center_logout_btn);
        assertFalse(SoarUtils.isLogin());
        assertFalse(mPrefs.getBoolean("logined"));
        assertTrue(mLogin.isFinishing());
        // Logging out leaves a second row, which carries the account and state 1.
        assertEquals(2, db.queryULog().size());
        assertEquals("demo", db.queryULog().get(1).account);
        assertEquals(1, db.queryULog().get(1).state);
    }

    @Test
    public void clearCacheRemovesTheSavedFiles() throws Exception {
        // Files are placed under both FILE_PATH and TMP_PATH, and clearing must remove both.
        File cached = new File(Constants.FILE_PATH, "images/a.cache");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        File tmp = new File(Constants.TMP_PATH, "model");
        tmp.getParentFile().mkdirs();
        tmp.createNewFile();
        open(null);
        click(R.id.user_center_clear_cache_layout);
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(toasted(R.string.clear_success));
        assertFalse(cached.exists());
        assertFalse(tmp.exists());
    }

    @Test
    public void rowsOpenTheUpgradeAboutAndFeedbackScreens() {
        // The has_new_version flag shows the new-version badge.
        mPrefs.put("has_new_version", true);
        open(null);
        assertEquals(View.VISIBLE, mLogin.findViewById(R.id.new_image).getVisibility());
        click(R.id.user_center_version_update_layout);
        assertEquals(UpgradeActivity.class.getName(), AppHost.started(mLogin).getComponent().getClassName());
        // Opening the upgrade screen clears the flag.
        assertFalse(mPrefs.getBoolean("has_new_version"));
        click(R.id.user_center_about_us);
        assertEquals(AboutActivity.class.getName(), AppHost.started(mLogin).getComponent().getClassName());
        click(R.id.user_center_feedback);
        assertEquals(FeedbackActivity.class.getName(), AppHost.started(mLogin).getComponent().getClassName());
        // Each row started exactly one screen, and nothing further was started.
        assertNull(AppHost.started(mLogin));
    }

    @Test
    public void weiboBindingBindsAndUnbindsEachPlatform() {
        WeiboBindActivity bind = AppHost.start(WeiboBindActivity.class, null);
        CheckBox sina = (CheckBox) bind.findViewById(R.id.cb_bind_sina);
        assertFalse(sina.isChecked());
        bind.findViewById(R.id.user_center_syn_setting_sina_layout).performClick();
        assertTrue(AppHost.waitFor(sina::isChecked));
        // Tapping the Sina row binds it, which sets the checkbox and the sina_bind_on preference.
        // QQ stays unbound.
        assertEquals("绑定成功", toast());
        assertTrue(mPrefs.getBoolean("sina_bind_on"));
        assertFalse(((CheckBox) bind.findViewById(R.id.cb_bind_qq)).isChecked());

        // A second tap on the same row unbinds it.
        bind.findViewById(R.id.user_center_syn_setting_sina_layout).performClick();
        assertTrue(AppHost.waitFor(() -> !sina.isChecked()));
        assertEquals(bind.getString(R.string.cancel_bind_succ), toast());
        assertFalse(mPrefs.getBoolean("sina_bind_on"));
    }
}
