/*
 * Runs the start-up version check and, when a newer build exists, downloads and installs its
 * package in the app. onCreate prepares folders, starts the push service, asks the manager for the
 * version and arms a five-second timeout. update() receives the answer, cancels the timeout and
 * either goes on to the next screen or shows an upgrade dialog. Confirming an upgrade hands the
 * package URL to the DownloadManager, whose IDownloadCallback methods post progress, errors and
 * completion onto mHandler. A finished package is installed only if its package name and
 * signatures match the installed app; toMain() opens the tutorial or main screen.
 */
package com.jalbelia.cloakroom.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetVersionResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.NotificationUtils;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.download.DownloadInfo;
import com.garratia.lib.download.DownloadManager;
import com.garratia.lib.download.IDownloadCallback;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class LaunchActivity extends BaseActivity implements
		IDownloadCallback, CompoundButton.OnCheckedChangeListener {

	

	/**
	 * Download panel; onDownBefore shows it, and an error or a finished download hides it again.
	 */
	private View mLayout;
	private ToggleButton mBtnPauseResume;
	private ProgressBar mProgressBar;
	private TextView  mTVProgress;
	private TextView  mTVProgressSize;
	/**
	 * Set by update() from the version answer and null until then; the download actions use its
	 * appUrl and appSize.
	 */
	private VersionBean mVersionBean;
	private DownloadManager mDownloadManager;
	private Handler mHandler;
	/**
	 * Spinner shown during the version check. mProgressBar is the download bar, and onDownBefore
	 * hides this spinner when a download starts.
	 */
	private ProgressBar mProgress;
	/**
	 * Both the timeout runnable and update() navigate while holding this lock. update() removes
	 * the pending timeout, and the timeout detaches this screen from the manager, so only one of
	 * them leaves the screen; other observers keep their answers.
	 */
	private Object mLock = new Object();

	// 版本检查超时5秒后进入主界面
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			synchronized (mLock) {
				mManager.deleteObserver(LaunchActivity.this);
				toMain();
			}
		}
	};

	/**
	 * Preference key for the date, from ToolUtils.formatDate(), when the optional upgrade was last
	 * postponed; update() reads it for the frequency check.
	 */
	private static final String KEY_LAST_CHECK_TIME = "last_check_time";

	/**
	 * Managed dialog ids for showDialog; each must differ so onCreateDialog builds the matching
	 * dialog.
	 */
	private static final int DIALOG_FORCE_UPGRADE = 1001;

	private static final int DIALOG_UPGRADE = 1002;

	private static final int DIALOG_CANCEL_DOWNLOAD = 1003;

	private static final int DIALOG_EXIT = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored in a shared constant before anything else, so later code can read the running
		// version name.
		Constants.CUR_VERSION_NAME = ToolUtils.getVersionName(this);
		// 启动时取消通知
		new NotificationUtils(this).cancel(Constants.NOTIFICATION_CHECK_VERSION_ID);
		setContentView(R.layout.splash);
		// 初始化必要的文件夹
		FileUtils.createDir(Constants.TMP_PATH);
		FileUtils.createDir(Constants.FILE_PATH);
		FileUtils.createDir(Constants.FILE_BG_PATH);
		FileUtils.createDir(Constants.FILE_CLOTHES_PATH);
		FileUtils.createDir(Constants.FILE_MODEL_PATH);
		FileUtils.createDir(Constants.CACHE_PATH);
		// 启动推送服务
		Intent intent = new Intent(this, PushService.class);
		intent.putExtra(PushService.EXTRA_CMD, PushService.CMD_PUSHMESSAGE_AND_INIT_DATA);
		startService(intent);
		// Passes this screen both as context and as observer; the answer arrives in update().
		mManager.getVersion(this, this);
		// 启动倒计时，超时进入主界面
		mHandler.postDelayed(mRunnable, 5000);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A screen left before the version check ends opens nothing when the timeout comes.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	
	/**
	 * 显示测试机提示
	 */
	private void showDoovPhoneTestTip() {
		Toast.makeText(this, Build.MODEL , 200).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.doov_owner_tip);
		builder.setTitle(R.string.model_reset_tip);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		builder.setPositiveButton(R.string.btn_known,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Acknowledging the tip closes the screen instead of continuing start-up.
						finish();
					}
				});
		builder.create().show();
	}


	

	@Override
	protected void initView() {
		mLayout = findViewById(R.id.layout);
		// Created with mDB; tasks are later addressed by their package URL.
		mDownloadManager = DownloadManager.getInstance(getApplication(), mDB);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mBtnPauseResume = (ToggleButton) findViewById(R.id.btn_pause_resume);
		mTVProgress = (TextView) findViewById(R.id.tv_progress);
		mTVProgressSize = (TextView) findViewById(R.id.tv_size_progress);
		// onCreate posts the timeout through this handler, so initView has to run before that
		// line, and the Handler binds to the looper of the thread it is created on.
		mHandler = new Handler();
		mBtnPauseResume.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checked resumes and unchecked pauses. Both do nothing while no package URL is known, for
		// example before update() has run.
		if (isChecked) {// 接着下
			if (mVersionBean != null
					&& !TextUtils.isEmpty(mVersionBean.appUrl)) {
				mDownloadManager.resume(mVersionBean.appUrl,
						mVersionBean.appSize, this);
			}
		} else {// 暂停

			if (mVersionBean != null
					&& !TextUtils.isEmpty(mVersionBean.appUrl)) {
				mDownloadManager.pause(mVersionBean.appUrl);
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		GarraTiaDialog.Builder builder = null;
		switch (id) {
		// Forced upgrade: cancel closes the screen without entering the main flow, so the only way
		// on is to download.
		case DIALOG_FORCE_UPGRADE:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.splash_upgrade_title)
					.setMessage(R.string.splash_upgrade_force_tip)
					.setCancelable(false)
					.setNegativeButton(R.string.dialog_cancel,
							new GarraTiaDialogController.OnClickListener() {
								@Override
								public boolean onClick(DialogInterface dialog) {
									finish();
									return true;
								}
							})
					.setPositiveButton(R.string.btn_ok, new GarraTiaDialogController.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog) {
							upgrade();
							MobclickAgent.onEvent(LaunchActivity.this, Constants.VERSION_UPDATE);
							return true;
						}
					});
			break;
		case DIALOG_UPGRADE:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.splash_upgrade_title)
					.setMessage(R.string.splash_upgrade_tip)
					.setCancelable(false)
					.setNegativeButton(R.string.btn_next,
							new GarraTiaDialogController.OnClickListener() {

								@Override
								public boolean onClick(DialogInterface dialog) {
									// Postponing records today's date and a new-version flag, so
									// checks within versionBean.frequency days go straight to the
									// next screen.
									mHelper.put(KEY_LAST_CHECK_TIME,
											ToolUtils.formatDate());
									// 记录存在新版本
									mHelper.put("has_new_version",
											true);
									toMain();
									finish();
									return true;
								}
							})
					.setPositiveButton(R.string.btn_ok, new GarraTiaDialogController.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog) {
							upgrade();
							MobclickAgent.onEvent(LaunchActivity.this, Constants.VERSION_UPDATE);
							return true;
						}
					});
			break;
		case DIALOG_CANCEL_DOWNLOAD:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.splash_upgrade_title)
					.setMessage(R.string.splash_cancel_download)
					.setCancelable(false)
					.setNegativeButton(R.string.dialog_cancel, null)
					.setPositiveButton(R.string.dialog_confirm,
							new GarraTiaDialogController.OnClickListener() {
								@Override
								public boolean onClick(DialogInterface dialog) {
									// When the manager reports the cancel through onCancelDown,
									// this screen closes.
									mDownloadManager
											.cancel(mVersionBean.appUrl);
									return true;
								}
							});
			break;
		case DIALOG_EXIT:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.dialog_exit)
					.setMessage(R.string.dialog_splash_quit_sure)
					.setNegativeButton(R.string.dialog_cancel, null)
					.setPositiveButton(R.string.dialog_confirm,
							new GarraTiaDialogController.OnClickListener() {
								@Override
								public boolean onClick(DialogInterface dialog) {
									// Removes the pending timeout and pauses the task before the
									// process is killed, so no queued navigation runs and the
									// download stops where it is.
									mHandler.removeCallbacks(mRunnable);
									mDownloadManager
											.pause(mVersionBean.appUrl);
									finish();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
									System.exit(0);
									return true;
								}
							});
			break;

		default:
			break;
		}

		// Unknown ids fall back to the platform. A managed dialog is built once per id and reused
		// by later showDialog calls.
		return builder != null ? builder.create() : super
				.onCreateDialog(id);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the confirm-cancel dialog; other views are ignored.
		case R.id.btn_cancel:
			showDialog(DIALOG_CANCEL_DOWNLOAD);
			break;
		default:
			break;
		}
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		synchronized (mLock) {
			mHandler.removeCallbacks(mRunnable);// 取消超时任务
			 boolean isGetVersionSucc=false;
			// A user-cancel code is handled like success. A null response or any other code goes
			// straight to the next screen.
			if(response != null && (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL)){
				isGetVersionSucc=true;
			}
			
			if (isGetVersionSucc) {
				if (response instanceof GetVersionResponse) {
					GetVersionResponse r = (GetVersionResponse) response;
					mVersionBean = r.versionBean;
					// An upgrade is offered only when the server's versionCode is strictly higher,
					// for example installed 5 and server 6. An equal code or a missing bean goes
					// on to the next screen.
					boolean isNewVersion = r.versionBean != null
							&& (ToolUtils.getVersionCode(this) < r.versionBean.versionCode);
					if (isNewVersion) {
						if (r.versionBean.isForce == VersionBean.FORCE) {// 强制更新
							showDialog(DIALOG_FORCE_UPGRADE);
						} else {
							// 非强制更新情形下，间隔大于设定频率才出更新信息
							// KEY_LAST_CHECK_TIME是上次显示更新信息的日期
							String lastCheck=mHelper.getString(KEY_LAST_CHECK_TIME);
							// The dialog is shown again only after frequency days. If the upgrade
							// was last postponed 3 days ago and frequency is 7, then 3 < 7 and the
							// dialog is skipped. With no stored date, or with frequency 0, the
							// dialog always shows. Math.abs makes the order of the two dates
							// irrelevant.
							if(!TextUtils.isEmpty(lastCheck)&&Math.abs(ToolUtils.getBetweenDay(lastCheck,ToolUtils.formatDate()))<r.versionBean.frequency){
								toMain();
							}else{
								showDialog(DIALOG_UPGRADE);
							}
						}
					} else {
						toMain();
					}
				}
			} else {
				toMain();
			}
		}
	}

	@Override
	public void onCancelDown(DownloadInfo download) {
		// Each download callback posts its work to mHandler, so view and activity calls run on the
		// thread that created the handler in initView.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	public void onDownBefore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLayout.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.GONE);
				// Reads progress and downloaded bytes back from the manager, so a task that
				// already has progress starts from those values instead of zero.
				mTVProgress.setText(getString(R.string.progress,mDownloadManager.getProgress(mVersionBean.appUrl)));
				mTVProgressSize.setText(getString(R.string.progress_size,ToolUtils.byteToMB(mDownloadManager.getDowned(mVersionBean.appUrl)),ToolUtils.byteToMB(mVersionBean.appSize)));
				
			}
		});
	}

	@Override
	public void onDownError(long downed, float progress, DownloadInfo download) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				GToast.show(LaunchActivity.this, R.string.lable_file_down_error);
				mBtnPauseResume.setChecked(false);
				mLayout.setVisibility(View.GONE);
				// A failed optional upgrade goes on to the next screen. A forced one, or a missing
				// bean, closes the screen.
				if (mVersionBean != null && mVersionBean.isForce != VersionBean.FORCE) {
					// 非强制升级下转至主页面
					toMain();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onDownFinished(DownloadInfo download) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLayout.setVisibility(View.GONE);
				File apk = new File(download.fullPathName);
				// A package with another package name or other signatures is deleted and handled
				// like a download error.
				if (!hasSameSignature(apk)) {
					apk.delete();
					GToast.show(LaunchActivity.this, R.string.lable_file_down_error);
					if (mVersionBean != null && mVersionBean.isForce != VersionBean.FORCE) {
						toMain();
					} else {
						finish();
					}
					return;
				}
				Uri uri = Uri.fromFile(apk);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent
						.setDataAndType(uri, "application/vnd.android.package-archive");
				// Clearing the postponed date means the next optional upgrade is not held back by
				// the frequency rule.
				mHelper.remove(KEY_LAST_CHECK_TIME);
				
				finish();
				// NEW_TASK lets the installer start even though this screen has already been
				// finished.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(installIntent);
			}
		});
	}

	@Override
	public void onDowning(long downed, long total, float progress,DownloadInfo download) {
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The float percentage is truncated to an int, so 42.7 shows as 42.
				mProgressBar.setProgress((int)progress);
				mTVProgress.setText(getString(R.string.progress,(int) progress));
				mTVProgressSize.setText(getString(R.string.progress_size,ToolUtils.byteToMB(downed),ToolUtils.byteToMB(total)));
			}
		});
	}

	@Override
	public void onPauseDown(DownloadInfo download) {

	}

	@Override
	public void onResumeDown(DownloadInfo download) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is intercepted only while a task for the current package URL exists; otherwise
		// normal back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mVersionBean != null
				&& !TextUtils.isEmpty(mVersionBean.appUrl)
				&& mDownloadManager.hasTask(mVersionBean.appUrl)) {

			showDialog(DIALOG_EXIT);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 进入主界面
	 */
	private void toMain() {
		// The tutorial flag picks the next screen. Either way this screen finishes, so back from
		// there does not return here.
		if (mHelper.getBoolean("is_show_tutorial")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, TutorialActivity.class);
			startActivity(intent);
		}

		finish();
	}

	private boolean hasSameSignature(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// getPackageArchiveInfo returns null for a file it cannot parse, and a different
			// package name also rejects the file.
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] a = archive.signatures;
			Signature[] b = installed.signatures;
			// Missing or empty signature arrays on either side count as a mismatch.
			if (a == null || b == null || a.length == 0 || b.length == 0) {
				return false;
			}
			// Compared as sets, so order and repeats don't matter: {s1, s2} equals {s2, s1}, while
			// an extra or different signature fails.
			return new HashSet<Signature>(Arrays.asList(a))
					.equals(new HashSet<Signature>(Arrays.asList(b)));
		} catch (Exception e) {
			// Any exception, such as the app's own package not being found, reports a mismatch.
			return false;
		}
	}

	private void upgrade() {
		if (mVersionBean != null
				&& !TextUtils.isEmpty(mVersionBean.appUrl)) {
			// Downloads into Constants.TMP_PATH with the advertised size; progress and completion
			// come back through the IDownloadCallback methods.
			mDownloadManager.addTask(mVersionBean.appUrl, Constants.TMP_PATH,
					mVersionBean.appSize, this);
		} else {
			// With no URL there is nothing to fetch, so start-up continues to the next screen.
			toMain();
		}
	}
}
