/*
 * Offers an app upgrade, downloads the new package through DownloadManager and hands the finished
 * file to the system installer. initView picks the version to offer from the intent, from the
 * application's cached VersionBean, or from a getVersion request answered in update, which may
 * lead to handlerUpdateInfo and the forced-upgrade dialog. upgrade starts the download keyed by
 * appUrl and caches the bean on the application, and the IDownloadCallback methods post progress,
 * errors, cancellation and completion onto mHandler. onResume reattaches this activity to a
 * running or saved download and onDestroy detaches it, while onCreate and onDestroy stop and
 * restart the application's version check around this screen's life.
 */
package com.jalbelia.cloakroom.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalbelia.cloakroom.GarraTiaApplication;
import com.jalbelia.cloakroom.bean.VersionBean;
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
import com.garratia.lib.utils.GToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 升级对象
 * 
 * 
 */
public class UpgradeActivity extends BaseActivity implements
		IDownloadCallback, CompoundButton.OnCheckedChangeListener {
	/**
	 * Intent extra key for a serialized VersionBean describing the version to offer.
	 */
	public static final String EXTRA_VERSION = "version";

	/**
	 * Ids passed to showDialog and built in onCreateDialog.
	 */
	private static final int DIALOG_FORCE_UPGRADE = 1000;
	private static final int DIALOG_UPGRADE = 1001;
	private static final int DIALOG_CANCEL_DOWNLOAD = 1002;
	private static final int DIALOG_DATA_ERROR = 1003;

	private View mLayout;
	private Button mBtnUpgrade;
	private TextView mTVUpdateInfo;
	private TextView mTVProgress;
	private ProgressBar mProgressBar;
	private ToggleButton mBtnPauseResume;
	private TextView mTVProgressSize;

	private Handler mHandler;
	private GarraTiaApplication mApplication;
	private DownloadManager mDownloadManager;

	/**
	 * The version being offered; it comes from the intent, the application's cached copy or a
	 * getVersion response, and its appUrl keys every DownloadManager call.
	 */
	private VersionBean mVersionBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);

		// Uses mApplication, which initView assigns, so initView must have run by this point; the
		// check stopped here is restarted in onDestroy.
		mApplication.stopCheckVersion();
		new NotificationUtils(this).cancel(Constants.NOTIFICATION_CHECK_VERSION_ID);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download goes on without this screen; onResume hands it the next one.
		if (mVersionBean != null) {
			mDownloadManager.setCallback(mVersionBean.appUrl, null);
		}
		mApplication.startCheckVersion();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checks both the in-memory task list and the database, so a download begun on an earlier
		// visit, or one with a saved break point, still shows its progress here.
		if (mVersionBean != null
				&& !TextUtils.isEmpty(mVersionBean.appUrl)
				&& (mDownloadManager.hasTask(mVersionBean.appUrl) || mDownloadManager
						.hasTaskFromDb(mVersionBean.appUrl))) {

			mLayout.setVisibility(View.VISIBLE);
			mBtnUpgrade.setVisibility(View.GONE);

			mProgressBar.setProgress((int) mDownloadManager
					.getProgress(mVersionBean.appUrl));
			mTVProgress.setText(getString(R.string.progress,
					(int) mDownloadManager.getProgress(mVersionBean.appUrl)));
			mTVProgressSize
					.setText(getString(
							R.string.progress_size,
							ToolUtils.byteToMB(mDownloadManager
									.getDowned(mVersionBean.appUrl)),
							ToolUtils.byteToMB(mVersionBean.appSize)));

			// Makes this screen the receiver of download callbacks again, undoing the null
			// callback set in onDestroy.
			mDownloadManager.setCallback(mVersionBean.appUrl, this);
		}
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.current_version)).setText("V"
				+ ToolUtils.getVersionName(this));

		mApplication = (GarraTiaApplication) getApplication();
		mLayout = findViewById(R.id.layout);

		mDownloadManager = DownloadManager.getInstance(getApplication(), mDB);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
		mBtnUpgrade = (Button) findViewById(R.id.upgrade_btn);
		mTVUpdateInfo = (TextView) findViewById(R.id.upgrade_info);
		mBtnPauseResume = (ToggleButton) findViewById(R.id.btn_pause_resume);
		mTVProgress = (TextView) findViewById(R.id.tv_progress);
		mTVProgressSize = (TextView) findViewById(R.id.tv_size_progress);

		mVersionBean = (VersionBean) getIntent().getSerializableExtra(
				EXTRA_VERSION);

		if (mVersionBean != null) {
			// Records the offered version code in a static shared field.
			Constants.ACK_VERSION_CODE = mVersionBean.versionCode;
		}

		// Three cases: an intent extra offers the version with its upgrade button; with no extra
		// but a bean cached in the application, a download was started before, so the progress
		// panel replaces the button; with neither, the version is fetched and the answer arrives
		// in update.
		if (mVersionBean == null) {

			if (mApplication.mVersionBean == null) {
				mManager.getVersion(this, this);
			} else {
				mVersionBean = mApplication.mVersionBean;
				mTVUpdateInfo.setText(mVersionBean.mark);
				mTVUpdateInfo.setVisibility(View.VISIBLE);
				mBtnUpgrade.setVisibility(View.GONE);
				mLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mTVUpdateInfo.setText(mVersionBean.mark);
			mTVUpdateInfo.setVisibility(View.VISIBLE);
			mBtnUpgrade.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.GONE);

		}

		mBtnPauseResume.setOnCheckedChangeListener(this);
		mHandler = new Handler();

	}

	/**
	 * Checked means downloading: checking resumes from the saved point with the expected size, and
	 * unchecking pauses. Neither does anything without a URL.
	 */
	public void onCheckedChanged(CompoundButton button, boolean isCheck) {
		if (isCheck) {
			if (mVersionBean != null
					&& !TextUtils.isEmpty(mVersionBean.appUrl)) {
				mDownloadManager.resume(mVersionBean.appUrl,
						mVersionBean.appSize, this);
			}
		} else {
			if (mVersionBean != null
					&& !TextUtils.isEmpty(mVersionBean.appUrl)) {
				mDownloadManager.pause(mVersionBean.appUrl);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.upgrade_btn:
			upgrade();
			// The "has_new_version" key is removed only after the download has been requested.
			mHelper.remove("has_new_version");
			break;
		case R.id.btn_cancel:
			showDialog(DIALOG_CANCEL_DOWNLOAD);
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		GarraTiaDialog.Builder builder = null;
		switch (id) {
		// Not cancelable, so the only ways out are closing the screen with the negative button or
		// starting the download.
		case DIALOG_FORCE_UPGRADE:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.splash_upgrade_title)
					.setMessage(R.string.splash_upgrade_force_tip)
					.setCancelable(false)
					.setNegativeButton(R.string.dialog_cancel,
							new GarraTiaDialogController.OnClickListener() {
								public boolean onClick(
										android.content.DialogInterface dialog) {
									finish();
									return true;
								}
							})
					.setPositiveButton(R.string.btn_ok,
							new GarraTiaDialogController.OnClickListener() {
								public boolean onClick(
										android.content.DialogInterface dialog) {
									upgrade();
									return true;
								}
							});
			break;
		case DIALOG_UPGRADE:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.splash_upgrade_title)
					.setMessage(R.string.splash_upgrade_tip)
					.setCancelable(false)
					.setNegativeButton(R.string.btn_next, null)
					.setPositiveButton(R.string.btn_ok,
							new GarraTiaDialogController.OnClickListener() {
								public boolean onClick(
										android.content.DialogInterface dialog) {
									upgrade();
									return true;
								}
							});
			break;
		case DIALOG_CANCEL_DOWNLOAD:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.splash_upgrade_title)
					.setMessage(R.string.dialog_cancel_download)
					.setNegativeButton(R.string.dialog_cancel, null)
					.setPositiveButton(R.string.dialog_confirm,
							new GarraTiaDialogController.OnClickListener() {
								public boolean onClick(
										android.content.DialogInterface dialog) {
									// A live task is cancelled in the manager; otherwise only a
									// saved break point can exist, so it is deleted and the screen
									// leaves at once through onCancel.
									if (mDownloadManager
											.hasTask(mVersionBean.appUrl)) {
										mDownloadManager
												.cancel(mVersionBean.appUrl);
									} else {
										mDownloadManager
												.deleteBreakPoint(mVersionBean.appUrl);
										onCancel();
									}

									return true;

								}
							});
			break;

		case DIALOG_DATA_ERROR:
			builder = new GarraTiaDialog.Builder(this)
					.setMessage(R.string.upgrade_data_error)
					.setCancelable(false)
					.setNegativeButton(R.string.dialog_cancel, null)
					.setPositiveButton(R.string.btn_retry,
							new GarraTiaDialogController.OnClickListener() {
								public boolean onClick(
										android.content.DialogInterface dialog) {
									// The retry's result comes back through update.
									mManager.getVersion(UpgradeActivity.this,
											UpgradeActivity.this);
									return true;
								}
							});
			break;

		}
		// Unknown ids fall back to the platform's handling.
		return builder != null ? builder.create() : super
				.onCreateDialog(id);
	}

	private void upgrade() {
		if (mVersionBean != null && !TextUtils.isEmpty(mVersionBean.appUrl)) {
			// Caching the bean in the application lets a later visit without the intent extra find
			// the running download and show its progress.
			mApplication.mVersionBean = mVersionBean;
			mBtnUpgrade.setVisibility(View.GONE);
			// Downloads to Constants.TMP_PATH with this activity as the callback; onDownBefore
			// then reveals the progress panel.
			mDownloadManager.addTask(mVersionBean.appUrl, Constants.TMP_PATH,
					mVersionBean.appSize, this);
		} else {
			// Without a URL there is nothing to download, so the cache is cleared and the retry
			// dialog is shown.
			mApplication.mVersionBean = null;
			mBtnUpgrade.setVisibility(View.VISIBLE);

			showDialog(DIALOG_DATA_ERROR);
		}
	}

	/**
	 * Clearing the application's cached bean stops a later visit from treating the download as
	 * still in progress.
	 */
	private void onCancel() {
		mApplication.mVersionBean = null;
		finish();
	}

	// ////////////////////////IDownloadCallback/////////////////////////

	@Override
	public void onCancelDown(DownloadInfo download) {
		// Download callbacks are posted to mHandler, created in initView, so view changes run on
		// the thread that ran initView.
		mHandler.post(new Runnable() {
			public void run() {
				onCancel();
			}
		});
	}

	@Override
	public void onDownBefore() {
		mHandler.post(new Runnable() {
			public void run() {
				mLayout.setVisibility(View.VISIBLE);
				mBtnUpgrade.setVisibility(View.GONE);
				mTVProgress.setText(getString(
						R.string.progress,
						(int) mDownloadManager
								.getProgress(mVersionBean.appUrl)));
				mTVProgressSize.setText(getString(R.string.progress_size,
						ToolUtils.byteToMB(mDownloadManager
								.getDowned(mVersionBean.appUrl)), ToolUtils
								.byteToMB(mVersionBean.appSize)));
			}
		});
	}

	@Override
	public void onDownError(long downed, final float progress,
			final DownloadInfo download) {

		mHandler.post(new Runnable() {
			public void run() {
				GToast.show(UpgradeActivity.this, R.string.down_fail);
				// Unchecking the toggle also fires onCheckedChanged, which pauses the task, so the
				// toggle shows the download as stopped and checking it again resumes it.
				mBtnPauseResume.setChecked(false);
			}
		});
	}

	@Override
	public void onDownFinished(final DownloadInfo download) {
		mHandler.post(new Runnable() {
			public void run() {
				mLayout.setVisibility(View.GONE);
				mBtnUpgrade.setVisibility(View.VISIBLE);

				// Opens the finished file as an Android package with ACTION_VIEW; NEW_TASK lets
				// the installer start outside this activity's task, and this activity finishes
				// right after.
				Uri uri = Uri.fromFile(new File(download.fullPathName));
				Intent newIntent = new Intent(Intent.ACTION_VIEW);
				newIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				mApplication.mVersionBean = null;
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(newIntent);
				MobclickAgent.onEvent(UpgradeActivity.this,
						Constants.VERSION_UPDATE);
				finish();
			}
		});
	}

	@Override
	public void onDowning(final long downed, final long total,
			final float progress, final DownloadInfo download) {

		mHandler.post(new Runnable() {
			public void run() {
				// Progress only moves forward: with the bar at 40, a callback of 35.5 is ignored
				// and one of 41.7 sets 41, so late callbacks cannot pull the bar back.
				if (mProgressBar.getProgress() < progress) {
					mProgressBar.setProgress((int) progress);
					mTVProgress
							.setText(getString(R.string.progress, (int) progress));
					mTVProgressSize.setText(getString(R.string.progress_size,
							ToolUtils.byteToMB(downed),
							ToolUtils.byteToMB(total)));
				}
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
	public void update(Observable o, BaseResponse response) {
		// A user-cancel code is handled the same way as success.
		if (response != null
				&& (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL)) {

			if (response instanceof GetVersionResponse) {

				GetVersionResponse r = (GetVersionResponse) response;
				// If the fetched version equals the one the application cached for a started
				// download and is still newer than the installed build, the cached notes and the
				// upgrade button are shown and mVersionBean stays as it is.
				if (mApplication.mVersionBean != null && r.versionBean != null
						&& mApplication.mVersionBean.versionCode == (r.versionBean.versionCode)
						&& ToolUtils.getVersionCode(this) < r.versionBean.versionCode) {

					mBtnUpgrade.setVisibility(View.VISIBLE);
					mTVUpdateInfo.setText(mApplication.mVersionBean.mark);
					mTVUpdateInfo.setVisibility(View.VISIBLE);
					mLayout.setVisibility(View.GONE);

				} else {
					handlerUpdateInfo(r);
				}
			}
		} else {
			// Shows the server's message when present; otherwise, including when the response is
			// null, it shows the network error string.
			GToast.show(this,
					response == null || TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error)
							: response.errorMessage);
		}
	}

	private void handlerUpdateInfo(GetVersionResponse r) {

		// Replaces the offered version with the fetched one, which may be null.
		mVersionBean = r.versionBean;

		if (mVersionBean != null
				&& ToolUtils.getVersionCode(this) < mVersionBean.versionCode) {
			// Example: with installed code 12, a fetched code 13 whose isForce equals FORCE opens
			// the forced dialog, and any other isForce shows the notes and the button. A fetched
			// code of 12 or lower only reveals the info text as it already stands.
			if (mVersionBean.isForce == VersionBean.FORCE) {
				// 强制更新
				showDialog(DIALOG_FORCE_UPGRADE);

			} else {
				mBtnUpgrade.setVisibility(View.VISIBLE);
				mTVUpdateInfo.setText(mVersionBean.mark);
				mTVUpdateInfo.setVisibility(View.VISIBLE);
			}
		} else {
			mTVUpdateInfo.setVisibility(View.VISIBLE);
		}
	}
}
