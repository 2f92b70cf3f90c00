/*
 * Reacts to download-notification broadcasts using the "url" and "version" extras. A cancel stores
 * the offered version code in Constants. The downloading action toggles pause and resume through
 * DownloadManager. The finish action opens the file at that path as a package to install.
 */
package com.jalbelia.cloakroom.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.download.DownloadManager;
import com.garratia.lib.download.DownloadThread;

import java.io.File;

public class NotificationControllerBroadcast extends BroadcastReceiver {

	/**
	 * Static because the debounce has to outlast the receiver instance that handled the previous
	 * broadcast.
	 */
	private static long lastTime;
	public static final String STATE_DOWN = "downing";
	public static final String STATE_FINISH = "finish";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getExtras() == null)
			return;
		String url = intent.getExtras().getString("url");
		String action = intent.getAction();

		VersionBean vBean = (VersionBean) intent.getSerializableExtra("version");
		if (action.equals("notification_cancelled") && vBean != null) {// 用户取消下载
			Constants.ACK_VERSION_CODE = vBean.versionCode;
		} else if (STATE_DOWN.equals(action)) { // 继续下载或暂停
			DownloadManager downloadManager = DownloadManager.getInstance(
					(Application) context.getApplicationContext(),
					DBHelper.getInstance((Application) context.getApplicationContext()));
			long time = System.currentTimeMillis();
			// 防止短时间内重复点击
			if (time - lastTime >= 1500) {
				int status = downloadManager.getStatus(url);
				switch (status) {
				case DownloadThread.DOWNLOADING:
					downloadManager.pause(url);
					break;

				case DownloadThread.PAUSED:
				case DownloadThread.WAITING:
					downloadManager.resume(url, null);
					break;
				}
				// Updated even when the status matched neither case.
				lastTime = time;
			}
		} else if (STATE_FINISH.equals(action)) {// 下载完成
			Intent i = new Intent();
			File f = new File(url);
			// The context here is not an Activity, so a new task is needed to start one.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}
}
