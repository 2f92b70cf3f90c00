/*
 * Drives PushService under Robolectric by starting it with an Intent whose "cmd" extra picks the
 * work, then checks the effects in the local database, in the requests the HTTP server recorded,
 * in the shadow NotificationManager and in the registered receivers. setUp takes the server from
 * AppHost.setUp, and a test may edit its data before the command runs, because the server answers
 * from that data on each request. Results are polled with AppHost.waitFor rather than read at
 * once, and delayed main-looper work is advanced with the shadow looper.
 * NotificationControllerBroadcast is driven directly through onReceive.
 */
package com.jalbelia.cloakroom.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.activity.UpgradeActivity;
import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import standin.StandInServer;

/**
 * The background service's commands and the notification receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private StandInServer mServer;
    private Application mApp;
    private DBHelper mDB;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mDB = DBHelper.getInstance(mApp);
    }

    /**
     * Creates the service and starts it with flags 0 and start id 1, then returns the instance.
     * The controller is dropped, so this helper never destroys the service.
     */
    private PushService command(int cmd) {
        return Robolectric.buildService(PushService.class, new Intent().putExtra("cmd", cmd)).create()
                .startCommand(0, 1).get();
    }

    /**
     * Used to count posted notifications and to fetch one by its id.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void initImportsTheAssetsOnceThenShowsPushMessagesUpToTheDailyCap() {
        // All five messages share divideTime and mostMessageReceive, so the cap of 3 is below the
        // number of messages served.
        JSONArray messages = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            JSONObject message = new JSONObject();
            message.put("id", i);
            // Long.MAX_VALUE passes the server's getPushMessages filter, which keeps a message
            // only when its time is greater than the lastTime sent.
            message.put("time", Long.MAX_VALUE);
            message.put("pushtitle", "消息" + i);
            message.put("pushcontent", "内容" + i);
            message.put("messagetype", "1");
            message.put("url", "http://api.example/page/" + i + ".html");
            message.put("divideTime", 1000);
            message.put("mostMessageReceive", 3);
            messages.add(message);
        }
        mServer.data.put("pushMessages", messages);
        command(1004);
        // The table counts below are read only after is_init_data in the "push" preferences turns
        // true.
        assertTrue(AppHost.waitFor(() -> mApp.getSharedPreferences("push", 0).getBoolean("is_init_data", false)));
        // Summing the five size tables makes the check hold however the 5 models are split among
        // them.
        assertEquals(5, mDB.queryModels("m").size() + mDB.queryModels("s").size() + mDB.queryModels("xs").size()
                + mDB.queryModels("l").size() + mDB.queryModels("xl").size());
        assertEquals(5, mDB.count("babys", new String[] { "fromType" }, new String[] { "1" }, true));
        assertTrue(AppHost.waitFor(() -> notifications().size() >= 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After ten seconds of looper time exactly 3 notifications are posted, the
        // mostMessageReceive value, not the 5 messages served.
        assertEquals(3, notifications().size());
        // Notification id 1000 carries the first message's title as its ticker.
        assertEquals("消息1", notifications().getNotification(1000).tickerText.toString());
    }

    @Test
    public void uploadSendsTheEndedSessionLogsAndKeepsTheRunningOne() {
        // The argument is the row's loginTime, as the later check of the remaining row's loginTime
        // 3000 shows.
        mDB.insertULog(1000L);
        mDB.insertULog(2000L);
        // the running session's row ends where it began until its logout is written
        mDB.updateULogById(mDB.insertULog(3000L), "loginOutTime", "3000");
        command(1002);
        // The server appends each uploadOperateLogs request's parameters once, so two entries mean
        // two requests reached it.
        assertTrue(AppHost.waitFor(() -> mServer.records.containsKey("client!uploadOperateLogs.action")
                && mServer.records.get("client!uploadOperateLogs.action").size() == 2));
        // each row goes once the server has it
        assertTrue(AppHost.waitFor(() -> mDB.queryULog().size() == 1));
        assertEquals(3000L, (long) mDB.queryULog().get(0).loginTime);
    }

    @Test
    public void receiversGoWithTheServiceAndADownloadCallWithoutAMessageIsIgnored() {
        ServiceController<PushService> service = Robolectric.buildService(PushService.class,
                new Intent().putExtra("cmd", 1003)).create().startCommand(0, 1);
        // A bare broadcast with no extras; idling the main looper delivers it, and the test only
        // needs its handling to throw nothing.
        mApp.sendBroadcast(new Intent("com.jalbelia.cloakroom.DownLoadTaskReceiver"));
        shadowOf(Looper.getMainLooper()).idle();
        // Three receivers of PushService or its nested classes are registered while the service
        // runs, and destroy must unregister all three.
        assertEquals(3, receivers());
        service.destroy();
        assertEquals(0, receivers());
    }

    /**
     * Matches by class-name prefix, so nested classes such as PushService$1 count alongside
     * PushService itself.
     */
    private long receivers() {
        return shadowOf(mApp).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver().getClass().getName().startsWith(PushService.class.getName()))
                .count();
    }

    @Test
    public void versionCheckNotifiesANewerVersionEveryTenMinutes() {
        // The server returns this version object as it is, so raising versionCode to 2 here is
        // what the service receives.
        mServer.data.getJSONObject("version").put("versionCode", 2);
        command(1005);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(AppHost.waitFor(() -> notifications().getNotification(1000) != null));
        // The shadow of the contentIntent PendingIntent gives back the Intent it wraps, which must
        // open UpgradeActivity with the served VersionBean.
        Intent upgrade = shadowOf(notifications().getNotification(1000).contentIntent).getSavedIntent();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(2, ((VersionBean) upgrade.getSerializableExtra("version")).versionCode);
    }

    @Test
    public void receiverAcknowledgesACancelledVersionAndInstallsAFinishedFile() {
        // Built and called directly, with no registration and no broadcast.
        NotificationControllerBroadcast receiver = new NotificationControllerBroadcast();
        VersionBean version = new VersionBean();
        version.versionCode = 7;
        receiver.onReceive(mApp, new Intent("notification_cancelled").putExtra("version", version));
        assertEquals(7, Constants.ACK_VERSION_CODE);

        // A "finish" Intent with a file path in "url" must start an activity typed as an APK;
        // getNextStartedActivity takes it from the shadow application's queue.
        receiver.onReceive(mApp, new Intent("finish").putExtra("url", "/sdcard/new.apk"));
        Intent installer = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
