/*
 * Runs as a background Android service that acts on command extras in its start intents. It seeds
 * the local database from bundled JSON assets, polls the server for push messages, uploads stored
 * logs, and schedules version checks. Poll replies arrive through update(), which queues unseen
 * messages on mHandler with staggered delays; the handler applies a daily display cap kept in the
 * "push" shared preferences, posts notifications and triggers the next poll. Receivers registered
 * on the first poll re-poll on an alarm broadcast, start a download for downPushMessageBean, and
 * re-poll when connectivity returns after a failed request. Download callbacks are posted to the
 * handler to draw progress and finished notifications.
 */
package com.jalbelia.cloakroom.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalbelia.cloakroom.activity.UpgradeActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.bean.PushMessageBean;
import com.jalbelia.cloakroom.bean.ULogBean;
import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetPushMessageResponse;
import com.jalbelia.cloakroom.response.GetVersionResponse;
import com.jalbelia.cloakroom.service.BaseManager;
import com.jalbelia.cloakroom.service.HttpManager;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.service.Observer;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.NotificationUtils;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.download.DownloadInfo;
import com.garratia.lib.download.DownloadManager;
import com.garratia.lib.download.IDownloadCallback;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.utils.LogUtils;
import com.garratia.lib.utils.PreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the Observer that receives every server reply and as the download callback for
 * DownloadManager tasks it queues.
 */
public class PushService extends Service implements Observer,
		IDownloadCallback {
	/**
	 * Delay in milliseconds before the next poll: one minute at first, then replaced by the
	 * divideTime of each unseen message in update(); startPushBroadCast also uses it for its
	 * alarm.
	 */
	private long mReceiveinterval = 60 * 1000;

	private BaseManager mBaseManager;

	private DBHelper mDB;

	/**
	 * Daily cap on shown messages, replaced by mostMessageReceive of each unseen message that
	 * update() schedules.
	 */
	private int mMostShowMessageCountInDay = 3;

	private PushBroadcastReceiver pushBroadcastReceiver;

	public final static String SHARED_PUSH = "push";

	/**
	 * Preference key for the "#"-joined string of IDs already shown, for example "12#15#".
	 */
	public final static String PUSH_MSGIDLIST = "pushMessageIDList";

	/**
	 * Preference key for how many messages were shown on the date stored under PUSH_LASTDATE.
	 */
	public final static String PUSH_MSGCOUNT = "pushMessageCount";

	/**
	 * Preference key for the date string from ToolUtils.formatDate; a different date resets the
	 * count to zero.
	 */
	public final static String PUSH_LASTDATE = "pushMessageLastDate";

	public final static String PUSH_ULOGID = "ulogid";

	private Intent messageIntent = null;

	private PendingIntent messagePendingIntent = null;

	/* 消息通知标志 */
	private int messageNotificationID = 1000;

	/**
	 * One shared Notification object: startNotification replaces it, showNotification replaces it
	 * per progress callback, and changeNotifyFinish edits whatever it holds at that moment.
	 */
	private Notification messageNotification = null;

	private NotificationManager messageNotificationManager = null;

	private PreferencesHelper mHelper;

	/**
	 * Set by any failed reply in update(); ConnectReceiver re-polls and clears it once the network
	 * is back.
	 */
	private boolean httperror = false;

	private ConnectReceiver connectReceiver;

	private DownLoadTaskReceiver downLoadTaskReceiver;

	/**
	 * Gates version replies: after CMD_STOP_CHECK_VERSION clears it, a reply still in flight
	 * neither notifies nor schedules another check.
	 */
	private boolean isStartCheckVersion = false;

	// 下载版本
	private VersionBean mVb;

	/**
	 * Message whose filepath DownLoadTaskReceiver queues for download; the download callbacks use
	 * its title and id to build and key their notification.
	 */
	PushMessageBean downPushMessageBean;
	ArrayList<String> addIdArray = new ArrayList<String>();
	private DownloadManager mDownloadManager;

	/**
	 * 消息提示
	 */
	public final static int WHAT_PUSHMESSAGE_NORMAL = 10000;
	/**
	 * 消息提示结束，需要重新get消息提示
	 */
	public final static int WHAT_PUSHMESSAGE_END = 10001;

	/**
	 * 检查更新
	 */
	public final static int WHAT_CHECK_VERSION = 10002;

	/**
	 * Built with the no-argument constructor on the thread that creates the service, so its
	 * messages and posted runnables run on that thread's looper, one at a time.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WHAT_PUSHMESSAGE_NORMAL:
				// The date check runs before reading the count, so the first message of a new day
				// starts from zero. With a cap of 3 and yesterday's count at 3, the count is reset
				// to 0, the message shows, and 1 is stored.
				adjustPushLastDate();
				int showedMessageCount = getMessageCountInDay();
				LogUtils.d(showedMessageCount + "");

				/**
				 * 显示提示消息
				 */
				if (showedMessageCount < mMostShowMessageCountInDay) {
					// A message over the cap is dropped without saving its ID, so a later poll
					// that returns it again can schedule it again.
					Object obj = msg.obj;
					if (obj != null && obj instanceof PushMessageBean) {
						PushMessageBean pb = (PushMessageBean) obj;
						startNotification(pb);

						// 存储该id
						saveShowedPushMessageId(pb.id + ""); // 保存显示过的id
						// The ID and the count are stored only when a notification was actually
						// posted.
						saveMessageCountInDay(showedMessageCount + 1);
					}
				}
				break;

			case WHAT_PUSHMESSAGE_END:
				/**
				 * 重新发起请求
				 */
				long time = System.currentTimeMillis()
						- TimeZone.getDefault().getRawOffset()
						+ TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
				mBaseManager.getPushMessages(PushService.this, time + "",
						PushService.this);
				break;
			// 检查更新
			case WHAT_CHECK_VERSION:
				// The reply lands in update(), which schedules the next check only while
				// isStartCheckVersion is set.
				mBaseManager.getVersion(PushService.this, PushService.this);
				break;
			}
		}
	};

	/**
	 * Int extra read by onStart; an intent without it, or one with an unknown value, does nothing.
	 */
	public final static String EXTRA_CMD = "cmd";

	/**
	 * 初始化数据：同步model.json和clothes.json
	 */
	public final static int CMD_INIT_DATA = 1000;
	/**
	 * 轮训消息:消息提示
	 */
	public final static int CMD_PUSH = 1001;

	/**
	 * 上传日志
	 */
	public final static int CMD_PUSH_UPLOADULOG = 1002;

	/**
	 * 轮训消息:消息提示
	 */
	public final static int CMD_PUSH_PUSHMESSAGE = 1003;

	/**
	 * 同步model.json和clothes.json，并获取消息提示
	 */
	public final static int CMD_PUSHMESSAGE_AND_INIT_DATA = 1004;

	/**
	 * 检查更新
	 */
	public static final int CMD_CHECK_VERSION = 1005;
	/**
	 * 停止检查更新
	 */
	public static final int CMD_STOP_CHECK_VERSION = 1006;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Sets up the manager, database, download manager, notification manager and preference
		// helper before any command runs, because onStart and every callback use them.
		mBaseManager = BaseManager.createManager(this);
		mDB = DBHelper.getInstance(getApplication());
		mDownloadManager = DownloadManager.getInstance(getApplication(), mDB);
		messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mHelper = new PreferencesHelper(getSharedPreferences(SHARED_PUSH,
				MODE_PRIVATE));
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The inherited onStartCommand calls this; a null intent from a sticky restart is ignored.
		if (intent != null && intent.hasExtra(EXTRA_CMD)) {
			int cmd = intent.getIntExtra(EXTRA_CMD, -1);
			switch (cmd) {
			case CMD_INIT_DATA:
				initData();
				break;
			case CMD_PUSH_PUSHMESSAGE:
				getPushMessage();
				break;
			case CMD_PUSH_UPLOADULOG:
				// 上传日志
				uploadULog();
				break;
			case CMD_PUSHMESSAGE_AND_INIT_DATA:
				initData();
				getPushMessage();
				break;
			case CMD_CHECK_VERSION:
				// The message is removed before it is re-sent, so repeated CMD_CHECK_VERSION
				// commands keep a single pending check instead of stacking them.
				isStartCheckVersion = true;
				mHandler.removeMessages(WHAT_CHECK_VERSION);
				mHandler.sendEmptyMessageDelayed(WHAT_CHECK_VERSION, Constants.CHECK_VERSION_TIME);
				break;
			case CMD_STOP_CHECK_VERSION:
				isStartCheckVersion = false;
				mHandler.removeMessages(WHAT_CHECK_VERSION);
				break;
			}
		}
	}

	private void initData() {
		// KEY_IS_INIT_DATA is set only after the clothes rows are inserted, so the asset parse
		// repeats on each command until that succeeds; ParserData runs off the calling thread.
		if (!mHelper.getBoolean(Constants.KEY_IS_INIT_DATA)) {
			new ParserData().execute();
		}
	}

	private void getPushMessage() {
		// Receivers are attached on the first poll; registerPushReceiver checks each field for
		// null, so later polls add no duplicate registrations.
		registerPushReceiver();
		long time = System.currentTimeMillis()
				- TimeZone.getDefault().getRawOffset()
				+ TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
		mBaseManager.getPushMessages(this, time + "", this);
		getLastPushDate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播
		if (pushBroadcastReceiver != null) {
			unregisterReceiver(pushBroadcastReceiver);
		}

		if (downLoadTaskReceiver != null) {
			unregisterReceiver(downLoadTaskReceiver);
		}

		if (connectReceiver != null) {
			unregisterReceiver(connectReceiver);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * 注册广播
	 */
	public void registerPushReceiver() {
		// Each receiver is created and registered once per service instance; onDestroy unregisters
		// the ones whose fields are set.
		if (pushBroadcastReceiver == null) {
			pushBroadcastReceiver = new PushBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.jalbelia.cloakroom.PushBroadcastReceiver");
			registerReceiver(pushBroadcastReceiver, intentFilter);
		}
		if (downLoadTaskReceiver == null) {
			downLoadTaskReceiver = new DownLoadTaskReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.jalbelia.cloakroom.DownLoadTaskReceiver");
			registerReceiver(downLoadTaskReceiver, intentFilter);
		}
		if (connectReceiver == null) {
			connectReceiver = new ConnectReceiver();
			IntentFilter connectIntentFilter = new IntentFilter();
			connectIntentFilter
					.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectReceiver, connectIntentFilter);
		}
	}

	public String getPhoneImei() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 启动消息推送广播
	 * 
	 */
	public void startPushBroadCast() {
		// 定义一个Intent对象
		Intent intent = new Intent();
		// 设定intent的Action属性
		intent.setAction("com.jalbelia.cloakroom.PushBroadcastReceiver");
		// 获取PendingIntent
		PendingIntent sender = PendingIntent.getBroadcast(PushService.this, 0,
				intent, 0);
		// 获取系统的AlarmManager对象
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		// 闹铃触发就广播
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ mReceiveinterval, sender);
	}

	/**
	 * 立即获取消息
	 */
	public void startPushBroadCastNow() {
		// 定义一个Intent对象
		Intent intent = new Intent();
		// 设定intent的Action属性
		intent.setAction("com.jalbelia.cloakroom.PushBroadcastReceiver");
		// Delivered at once to PushBroadcastReceiver, which starts a poll; ConnectReceiver uses
		// this to recover after a failed request.
		sendBroadcast(intent);
	}

	/**
	 * 启动及时消息通知广播
	 * 
	 * @param pushMessageBean
	 *            消息类
	 */
	public void startNotification(PushMessageBean pushMessageBean) {
		// A PendingIntent with the same action and request code 0 matches the one
		// startPushBroadCast hands to the alarm, so cancel drops any pending alarm poll once a
		// message is shown.
		Intent intent = new Intent();
		intent.setAction("com.jalbelia.cloakroom.PushBroadcastReceiver");
		PendingIntent sender = PendingIntent.getBroadcast(PushService.this, 0,
				intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);

		// A new Notification per message; the ID counter below keeps earlier ones in the status
		// bar.
		messageNotification = new Notification();
		messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 设置通知在状态栏显示的图标
		messageNotification.icon = R.drawable.icon;
		// 设置通知在状态栏显示的文字
		messageNotification.tickerText = pushMessageBean.pushtitle;
		// 该通知默认的声音
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		// 没有链接的消息不带上一条消息的跳转
		messagePendingIntent = null;
		// Type "2" gets an empty intent. Other types open their url in a browser if one is
		// present; without a url the pending intent stays null and a tap only dismisses the
		// notification through FLAG_AUTO_CANCEL.
		if (pushMessageBean.messagetype.equals("2")) {
			messageIntent = new Intent();
			messagePendingIntent = PendingIntent.getActivity(PushService.this,
					0, messageIntent, 0);
		} else {
			// 声明消息通知的点击跳转事件
			if (pushMessageBean.url != null) {
				// 创建Intent跳出动作
				messageIntent = getBrowserIntent(pushMessageBean.url);
				messagePendingIntent = PendingIntent.getActivity(
						PushService.this, 0, messageIntent, 0);
			}
		}
		// 设置通知最新信息在下拉状态的最新消息中显示
		messageNotification.setLatestEventInfo(PushService.this,
				pushMessageBean.pushtitle, pushMessageBean.pushcontent,
				messagePendingIntent);

		// 发出消息通知，messageNotificationID为通知索引标识，用于撤销
		messageNotificationManager.notify(messageNotificationID,
				messageNotification);
		// 对通知的索引标识加1，如果不加，下次消息发通知的时候标识就一致了
		messageNotificationID = messageNotificationID + 1;
	}

	/**
	 * 获取视频播放Intent
	 * 
	 * @param url
	 * @return
	 */
	public Intent getVideoIntent(String url) {
		Intent intent = new Intent("com.cooliris.media.MovieView");
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String tmpPath = url;
		Uri uri = Uri.parse(tmpPath);
		intent.setDataAndType(uri, "video/*");
		return intent;
	}

	public Intent getFlashIntent(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse(url);
		intent.setDataAndType(uri, "application/x-shockwave-flash");// 当MIME为Flash时

		return intent;
	}

	/**
	 * 获取网页浏览的Intent
	 * 
	 * @param url
	 * @return
	 */
	public Intent getBrowserIntent(String url) {
		// ACTION_VIEW on the parsed URI; an http or https URL resolves to a browser.
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * 获取显示图片的Intent
	 * 
	 * @param url
	 * @return
	 */
	public Intent getPicIntent(String url) {
		Intent intent;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File f = new File(Environment.getExternalStorageDirectory(),
					"/pic/a.jpg");
		}

		intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse(url);
		intent.setDataAndType(uri, "image/*");
		return intent;
	}

	/**
	 * Queues the file at filepath into Constants.TMP_PATH with this service as callback; nothing
	 * happens while no message is set.
	 */
	public void downPushMessageBean() {
		// 没有要下载的消息时不下载
		if (downPushMessageBean == null) {
			return;
		}
		mDownloadManager.addTask(downPushMessageBean.filepath,
				Constants.TMP_PATH, PushService.this);

	}

	class DownLoadTaskReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits this receiver to this action; the check keeps other
			// actions out.
			if (intent.getAction().equals(
							"com.jalbelia.cloakroom.DownLoadTaskReceiver")) {
				downPushMessageBean();
			}

		}
	}

	/**
	 * Returns false for a null context or when there is no active network, or the active one is
	 * not available.
	 */
	public static boolean hasInternet(Context context) {
		boolean hasInternet = false;
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				hasInternet = true;
			}
		}
		return hasInternet;
	}

	/**
	 * 广播接收者：接收消息
	 * 
	 * 
	 */

	class PushBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each alarm or immediate broadcast starts a poll with the same Asia/Shanghai-shifted
			// time used in the handler.
			if (intent.getAction().equals(
					"com.jalbelia.cloakroom.PushBroadcastReceiver")) {
				long time = System.currentTimeMillis()
						- TimeZone.getDefault().getRawOffset()
						+ TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
				mBaseManager.getPushMessages(context, time + "", PushService.this);
			}
		}
	}

	/**
	 * 校正数据库，实现每天刷新消息提示机会
	 */
	private void adjustPushLastDate() {
		// Compares formatted date strings: any mismatch, including the empty string stored before
		// the first save, resets the count and stores today.
		LogUtils.d(ToolUtils.formatDate());
		String oldDate = getLastPushDate();
		String today = ToolUtils.formatDate();
		if (!today.equals(oldDate)) {
			saveMessageCountInDay(0); // 存储更新当前消息提示次数
			saveLastPushDate(); // 更新为当前日期
		}
	}

	/**
	 * 获取显示版本延迟intent
	 */

	protected PendingIntent getDeleteIntent() {
		// FLAG_CANCEL_CURRENT replaces an earlier pending intent, so the "version" extra always
		// carries the current mVb when the notification is dismissed.
		Intent intent = new Intent(this, NotificationControllerBroadcast.class);
		intent.setAction("notification_cancelled");
		intent.putExtra("version", mVb);
		return PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	@Override
	public void update(Observable observable, BaseResponse response) {
		// A user cancel takes the success path; a null reply or any other error code takes the
		// else branch.
		if (response != null
				&& (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL)) {
			if (response instanceof GetPushMessageResponse) {
				// Pending messages and the pending poll from an earlier reply are cleared, so only
				// this reply's schedule stands. Cleared messages were never saved, so a later
				// reply can offer them again.
				mHandler.removeMessages(WHAT_PUSHMESSAGE_NORMAL);
				mHandler.removeMessages(WHAT_PUSHMESSAGE_END);

				GetPushMessageResponse r = (GetPushMessageResponse) response;
				if (r.pushMessageList == null || r.pushMessageList.isEmpty()) {
					// An empty reply polls again after the interval too.
					mHandler.sendEmptyMessageDelayed(WHAT_PUSHMESSAGE_END, mReceiveinterval);
					return;
				}
				long delayTime = 0;
				int size = r.pushMessageList.size();
				if (r.pushMessageList == null || size <= 0) {
					// 开启下一次定时
					mHandler.sendEmptyMessageDelayed(WHAT_PUSHMESSAGE_END,
							mReceiveinterval);
					return;
				}
				// Each unseen message is posted after the running delay, which then grows by its
				// divideTime. Three unseen messages with divideTime 5000 are shown at 0, 5000 and
				// 10000 ms, and the next poll follows at 15000. The interval and the cap take the
				// values of the last unseen message.
				String[] oldIdArray = getShowedPushMessageId(); // 获取所有保存的ID
				Iterator<PushMessageBean> itr = r.pushMessageList.iterator();

				// 延迟时间
				while (itr.hasNext()) {
					PushMessageBean pb = itr.next();
					String id = pb.id + "";
					if (!containKey(oldIdArray, id)) {
						Message msg = new Message();
						msg.what = WHAT_PUSHMESSAGE_NORMAL;
						msg.obj = pb;
						mHandler.sendMessageDelayed(msg, delayTime);
						delayTime += pb.divideTime;
						mReceiveinterval = pb.divideTime;
						mMostShowMessageCountInDay = pb.mostMessageReceive;
					}
				}
				// When no message was scheduled, or every divideTime was zero, the next poll waits
				// mReceiveinterval.
				if (delayTime == 0) {
					// 开启下一次定时
					mHandler.sendEmptyMessageDelayed(WHAT_PUSHMESSAGE_END,
							mReceiveinterval);
				} else {
					// 开启下一次定时
					mHandler.sendEmptyMessageDelayed(WHAT_PUSHMESSAGE_END,
							delayTime);
				}
				return;
			}
			if (response instanceof GetVersionResponse) {
				GetVersionResponse r = (GetVersionResponse) response;
				// A missing bean, a version code equal to Constants.ACK_VERSION_CODE, or a stopped
				// check ends handling, and no further check is scheduled.
				if (!isStartCheckVersion || r.versionBean == null
						|| r.versionBean.versionCode == Constants.ACK_VERSION_CODE) {
					return;
				}
				// 如果终端当前版本号小于服务器版本号时，在状态栏提示是否更新
				if (r.versionBean != null
						&& ToolUtils.getVersionCode(PushService.this) < r.versionBean.versionCode) {
					Intent myintent = new Intent(PushService.this,
							UpgradeActivity.class);
					mVb = r.versionBean;
					myintent.putExtra("version", r.versionBean);
					Log.e("CheckVersion", Constants.ACK_VERSION_CODE + " - "
							+ r.versionBean.versionCode);
					NotificationUtils n = new NotificationUtils(
							PushService.this);
					n.notification(
							Constants.NOTIFICATION_CHECK_VERSION_ID,
							myintent,
							getDeleteIntent(),
							R.drawable.icon,
							getString(R.string.notification_bar_title),
							0,
							getString(com.garratia.lib.R.string.app_name),
							r.versionBean.updatePrompt);
				}

				// 开启下一次检查时间
				mHandler.sendEmptyMessageDelayed(WHAT_CHECK_VERSION, Constants.CHECK_VERSION_TIME);
			}
		} else {
			// A failed poll schedules no further poll here, so the next poll comes from
			// ConnectReceiver after connectivity returns. A failed version check is retried after
			// CHECK_VERSION_TIME while checking is on.
			httperror = true;
			if (response instanceof GetVersionResponse) {
				if (isStartCheckVersion) {
					// 开启下一次检查时间
					mHandler.sendEmptyMessageDelayed(WHAT_CHECK_VERSION, Constants.CHECK_VERSION_TIME);
				}
			}
		}

	}

	@Override
	public void onDownBefore() {
	}

	@Override
	public void onDowning(final long downed, long total, float progress,
			DownloadInfo download) {
		// Each download callback is posted to mHandler, so notification and Toast work runs on the
		// handler's thread whatever thread reports it.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				showNotification((int) downed);
			}
		});
	}

	@Override
	public void onDownError(long downed, float progress, DownloadInfo download) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(PushService.this, R.string.down_fail,
						Toast.LENGTH_SHORT).show();
				// Removes the progress notification, which showNotification posted under the
				// message id.
				messageNotificationManager.cancel(downPushMessageBean.id);
			}
		});
	}

	@Override
	public void onDownFinished(final DownloadInfo download) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				changeNotifyFinish(download.fullPathName);
			}
		});
	}

	@Override
	public void onCancelDown(DownloadInfo download) {
	}

	@Override
	public void onPauseDown(DownloadInfo download) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(PushService.this, R.string.down_pause,
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onResumeDown(DownloadInfo download) {

	}

	/**
	 * Reuses the Notification built by showNotification, swapping in the finished layout, a ticker
	 * and an auto-cancel flag. Any exception is printed and the notification is left as it was.
	 */
	private void changeNotifyFinish(String path) {
		try {
			messageNotification.contentView = new RemoteViews(getPackageName(),
					R.layout.notification_download_finish_layout);
			messageNotification.contentView
					.setTextViewText(R.id.notification_finish_name_txt,
							downPushMessageBean.pushtitle);
			messageNotification.contentView.setTextViewText(
					R.id.notification_finish_message_txt,
					downPushMessageBean.pushtitle
							+ getString(R.string.finish_info));
			messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
			messageNotification.tickerText = downPushMessageBean.pushtitle
					+ getString(R.string.down_finish);
			PendingIntent contentIntent = PendingIntent
					.getBroadcast(
							this,
							0,
							new Intent(PushService.this,
									NotificationControllerBroadcast.class)
									.putExtra("url", path).setAction(
											NotificationControllerBroadcast.STATE_FINISH), 0);
			// A tap sends STATE_FINISH with the local file path to
			// NotificationControllerBroadcast.
			messageNotification.contentIntent = contentIntent;
			messageNotificationManager.notify(downPushMessageBean.id,
					messageNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilt on every progress callback and posted under the message id, so each call replaces
	 * the same status-bar entry, which stays apart from the numbering used by startNotification.
	 */
	protected void showNotification(int downed) {
		PendingIntent contentIntent = PendingIntent
				.getBroadcast(
						this,
						0,
						new Intent(PushService.this,
								NotificationControllerBroadcast.class)
								.putExtra("url", downPushMessageBean.filepath)
								.setAction(NotificationControllerBroadcast.STATE_DOWN), 0);

		String tickerText = downPushMessageBean.pushtitle
				+ getResources().getString(R.string.add_download_task);
		int downLoadPercent = 0;

		messageNotification = new Notification(R.drawable.download_icon,
				tickerText, System.currentTimeMillis());

		messageNotification.contentIntent = contentIntent;
		messageNotification.contentView = new RemoteViews(getPackageName(),
				R.layout.notify_download_layout);

		messageNotification.contentView.setProgressBar(
				R.id.notification_download_progress, 100, downLoadPercent,
				false);
		// FLAG_ONGOING_EVENT keeps the progress entry from being swiped away while the download
		// runs.
		messageNotification.flags = Notification.FLAG_ONGOING_EVENT;
		String message = "";

		messageNotification.contentView.setTextViewText(
				R.id.notification_download_name_txt,
				downPushMessageBean.pushtitle + message);

		messageNotification.contentView.setImageViewBitmap(
				R.id.notification_download_state_img, BitmapFactory
						.decodeResource(getResources(),
								R.drawable.notification_parse_normal_icon));
		messageNotification.contentView.setTextViewText(
				R.id.notification_download_pecent_txt, downLoadPercent + "%");

		messageNotificationManager.notify(downPushMessageBean.id,
				messageNotification);
	}

	/**
	 * Runs only with a network and at least one stored log; the device ID goes along with the
	 * batch.
	 */
	private void uploadULog() {
		if (ToolUtils.isNetworkAvailable(this)) {
			// 从数据库中查询到所有ULog
			List<ULogBean> uLogs = mDB.queryULog();
			if (uLogs != null && uLogs.size() > 0) {
				String clientCode = ToolUtils.getDeviceId(PushService.this);
				// 上传所有日志；上传成功的日志由UpdateULogResponse从数据库删除
				HttpManager.getInstance().updateULog(PushService.this, uLogs,
						clientCode, this);
			}
		}
	}

	/**
	 * 返回已显示过的消息ID集合
	 * 
	 * @return ID String
	 */
	public String[] getShowedPushMessageId() {
		// String.split drops trailing empty strings, so "12#15#" gives ["12","15"] and an empty
		// preference gives [""].
		String regularEx = "#"; // String类型分隔符
		String values = mHelper.getString(PUSH_MSGIDLIST, "");
		return values.split(regularEx);
	}

	/**
	 * 保存已显示过的消息ID
	 * 
	 * @param value
	 *            ID String
	 */
	public void saveShowedPushMessageId(String value) {
		// Appends the ID and a "#" to the stored list, which grows with each shown message.
		String regularEx = "#"; // String类型分隔符
		String ids = mHelper.getString(PUSH_MSGIDLIST, "");
		ids += value;
		ids += regularEx;
		mHelper.put(PUSH_MSGIDLIST, ids);
		ids = mHelper.getString(PUSH_MSGIDLIST, "");

	}

	/**
	 * 保存当天消息提醒次数
	 * 
	 * @param count
	 *            count int
	 */
	public void saveMessageCountInDay(int count) {
		mHelper.put(PUSH_MSGCOUNT, count);
	}

	/**
	 * 获取当天已提醒的数
	 * 
	 * @return
	 */
	public int getMessageCountInDay() {
		return mHelper.getInt(PUSH_MSGCOUNT, 0);
	}

	/**
	 * 保存消息提醒日期
	 */
	public void saveLastPushDate() {
		String date = ToolUtils.formatDate();
		mHelper.put(PUSH_LASTDATE, date);
	}

	/**
	 * 获取上次消息提醒日期
	 * 
	 * @return date String
	 */
	public String getLastPushDate() {
		return mHelper.getString(PUSH_LASTDATE, "");
	}

	/**
	 * Linear exact-match scan; update() uses it to skip IDs already shown.
	 */
	private boolean containKey(String[] ids, String key) {
		boolean isExist = false;
		int max = ids.length;
		for (int i = 0; i < max; i++) {
			if (ids[i].equals(key)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Replaces the "model" and "babys" tables with rows parsed from the bundled models.json and
	 * clothes.json, then marks the data as initialised.
	 */
	class ParserData extends AsyncTask<Void, Void, Void> {
		/**
		 * Taken when the task is constructed; relative image paths from the assets are prefixed
		 * with it.
		 */
		String sdPath = Environment.getExternalStorageDirectory().toString()
				+ File.separator;

		@Override
		protected Void doInBackground(Void... params) {
			AssetManager assetManager = getAssets();// 获取assets资源管理器（管理器）
			// 通过管理器打开文件并读取
			try {
				List<ModelBean> models = JSON.parseArray(
						getStreamString(assetManager.open("models.json")),
						ModelBean.class);
				if (models != null && models.size() > 0) {
					ArrayList<ContentValues> values = new ArrayList<ContentValues>();
					for (ModelBean model : models) {
						ContentValues value = new ContentValues();
						value.put("bodyType", model.bodyType);
						value.put("clothes_top_distance",
								model.clothes_top_distance);
						value.put("pant_top_distance",
								model.pant_top_distance);
						value.put("picture", model.picture);
						value.put("sholder", model.sholder);
						value.put("clothesType",
								model.clothesType);
						value.put("inlayClothesType",
								model.inlayClothesType);
						value.put("waist", model.waist);
						value.put("buttock", model.buttock);
						value.put("default_head",
								model.defaultHead);
						values.add(value);
					}
					// Existing rows are deleted before the insert, so repeated runs replace the
					// table instead of duplicating rows.
					if (mDB.tabIsExist("model")) {
						mDB.deleteAll("model");
					}
					mDB.insert("model", values);
				}

				List<BabyBean> clothesBeans = JSON.parseArray(
						getStreamString(assetManager.open("clothes.json")),
						BabyBean.class);
				if (clothesBeans != null && clothesBeans.size() > 0) {
					ArrayList<ContentValues> values = new ArrayList<ContentValues>();
					for (BabyBean clothes : clothesBeans) {
						ContentValues value = new ContentValues();
						value.put("id", clothes.id);
						value.put("mClothesImageUrl",
								getSDPath(clothes.mClothes.imageUrl));
						value.put("sClothesImageUrl",
								getSDPath(clothes.sClothes.imageUrl));
						value.put("xlClothesImageUrl",
								getSDPath(clothes.xlClothes.imageUrl));
						value.put("xsClothesImageUrl",
								getSDPath(clothes.xsClothes.imageUrl));
						value.put("lClothesImageUrl",
								getSDPath(clothes.lClothes.imageUrl));
						value.put("xxlClothesImageUrl",
								getSDPath(clothes.xxlClothes.imageUrl));
						value.put("xxxlClothesImageUrl",
								getSDPath(clothes.xxxlClothes.imageUrl));
						value.put("xxsClothesImageUrl",
								getSDPath(clothes.xxsClothes.imageUrl));
						value.put("xxxsClothesImageUrl",
								getSDPath(clothes.xxxsClothes.imageUrl));
						value.put("thumbUrl",
								getSDPath(clothes.mClothes.imageUrl));
						value.put("isBasket", 0);
						value.put("name", clothes.name);
						value.put("price", clothes.price);
						// Only the first picture URL is stored, and the medium-size image also
						// serves as the thumbnail.
						value.put("picUrls",
								getSDPath(clothes.picUrl.get(0)));
						value.put("taobaoUrl", clothes.taobaoUrl);
						value.put("time", ToolUtils.formatDate());
						value.put("type", clothes.type);
						value.put("userId", clothes.userId);
						value.put("fromType", BabyBean.FROM_INLAY);
						values.add(value);
					}
					if (mDB.tabIsExist("babys")) {
						mDB.deleteAll("babys");
					}
					mDB.insert("babys", values);
					// Set only after the clothes insert; if clothes.json yields no items the flag
					// stays false and a later CMD_INIT_DATA parses both files again.
					mHelper.put(Constants.KEY_IS_INIT_DATA, true);
				}
			} catch (IOException e) {
				// An asset that fails to open is logged, and the flag stays unset so the next init
				// command tries again.
				LogUtils.w(e);
			}
			return null;
		}

		/**
		 * "img/a.png" becomes sdPath + "img/a.png"; values starting with "http" and null pass
		 * through unchanged.
		 */
		private String getSDPath(String file) {
			if (file != null) {
				if (!file.startsWith("http")) {
					return sdPath + file;
				}
			}
			return file;
		}
	}

	// 将输入流转化为String型
	private static String getStreamString(InputStream tInputStream) {
		// Joins lines with no separator, so "[{\n}]" becomes "[{}]". It returns null for a null
		// stream or a read error and always closes the reader it opened.
		if (tInputStream != null) {
			BufferedReader tBufferedReader = null;
			try {
				tBufferedReader = new BufferedReader(new InputStreamReader(
						tInputStream));
				StringBuffer tStringBuffer = new StringBuffer();
				String sTempOneLine = new String("");
				while ((sTempOneLine = tBufferedReader.readLine()) != null) {
					tStringBuffer.append(sTempOneLine);
				}
				return tStringBuffer.toString();
			} catch (Exception e) {
				LogUtils.w(e);
			} finally {
				if (tBufferedReader != null) {
					try {
						tBufferedReader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Re-polls when connectivity returns, but only after a failed request set httperror.
	 */
	class ConnectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				// httperror is cleared after the broadcast, so further network changes do not
				// re-poll until another request fails.
				if (hasInternet(context) && httperror) {
					startPushBroadCastNow();
					httperror = false;
				}
			}
		}
	}

}
