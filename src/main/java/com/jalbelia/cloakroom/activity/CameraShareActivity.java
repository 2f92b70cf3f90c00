/*
 * Lets the user place a captured photo over a pageable background and share the composed picture
 * to Sina Weibo, Tencent Weibo, WeChat friends or WeChat Moments through the Umeng social service.
 * The photo path arrives as an intent extra. The backgrounds are the bundled drawables followed by
 * image files found under the background folder on each available sdcard. Sharing first draws the
 * photo-and-background layout into a bitmap on a task and saves it to the temp folder under a
 * timestamped name. Only then is a ShareDialog built around that file, so every share call reads
 * the file named in image_savename. New backgrounds come from the gallery or camera, pass through
 * a 9:16 crop into the background folder, and appear once the file list is rescanned.
 */
package com.jalbelia.cloakroom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.login.WeiboBindActivity;
import com.jalbelia.cloakroom.service.HttpManager;
import com.jalbelia.cloakroom.ui.ChinaLengthEditText;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.net.CommonTask;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;
import com.garratia.lib.ui.image.ImageUtils;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Also serves as the Umeng OAuth listener: after a successful bind it resumes the pending share
 * for that platform, and every auth outcome closes the share progress dialog.
 */
public class CameraShareActivity extends BaseActivity implements View.OnClickListener,
		AsyncImageView.OnImageViewLoadListener, SocializeListeners.UMAuthListener {

	/*
	 * 返回键
	 */
	private Button mBackImage;
	/*
	 * 友盟分享服务
	 */
	private UMSocialService mController;
	/*
	 * 分享界面
	 */
	private ShareDialog mShareDialog;
	/*
	 * 分享图片
	 */
	private ImageView mShareImage;
	/*
	 * 拍照按钮
	 */
	private ImageView mCameraImage;
	/*
	 * 整个图片部分
	 */
	private RelativeLayout mCameraLayout;
	/*
	 * 显示当前拍摄图片
	 */
	private ImageView mModelLayout;
	/**
	 * 背景显示
	 */
	private ViewPager mBgView;
	/**
	 * 当前页面
	 */
	private TextView mPageText;
	/**
	 * 拍摄图片的文件路径
	 */
	private String mBitmap;
	/**
	 * 生成的图片名字
	 */
	private String image_savename = "";
	/**
	 * 分享进度框是否未显示
	 */
	private Boolean sharePrgShow = true;
	/*
	 * 人文相机包含的背景
	 */
	private int[] mBgResource = { R.drawable.share_bg_01,
			R.drawable.share_bg_02, R.drawable.share_bg_03 };

	/**
	 * 
	 * 添加的本地背景
	 */
	private File[] mBgFileList;
	/**
	 * 在相册或者本地添加背景图片来源
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request codes for onActivityResult. They share values with the dialog ids below, but request
	 * codes and dialog ids are matched in separate switches, so the values do not clash.
	 */
	public static final int PHOTOGRAPH = 1001;// 拍照
	public static final int PHOTOZOOM = 1002; // 缩放
	public static final int PHOTORESULT = 1003;// 结果
	/**
	 * Intent extra key holding the file path of the captured photo. When it is missing or empty,
	 * onCreate finishes at once.
	 */
	public static final String EXTRA_BITMAP = "bitmap";
	/**
	 * 执行采集线程
	 */
	private CreateBitmapTask mCreateBitmapTask;
	/**
	 * 显示分享层的标识
	 */
	private static final int DIALOG_SHARE_PRG = 1004;
	/**
	 * Dialog id for the prompt shown when Sina Weibo is not bound. It is used only as a showDialog
	 * key.
	 */
	private static final int DIALOG_SINA_NOT_BOUND = 1000;
	/**
	 * 打开腾讯微博绑定dialog
	 */
	private static final int DIALOG_TENCENT_NOT_BOUND = 1001;
	/**
	 * 选择背景图片来源的dialog
	 */
	private static final int DIALOG_TAKE_PICTURE = 1002;
	/**
	 * 绑定微博的请求码
	 */
	public static final int REQUEST_CODE_BIND = 1004;
	/**
	 * 删除背景的dialog
	 */
	private static final int DIALOG_DELETE = 1003;
	/**
	 * 背景适配器
	 */
	private ImagePagerAdapter mImageAdapter;
	/**
	 * Handler message code. arg1 carries the target page index for the background ViewPager.
	 */
	private static final int SCROLLING_VIEWPAGER = 1;
	/**
	 * 记录添加的个性化背景个数
	 */
	private int uLogPersonalBg;
	/**
	 * 是否添加了个性化背景
	 */
	private boolean isAddBg = true;

	/**
	 * Delete control for the current background. It is shown only on pages past the bundled
	 * drawables, because only added files can be deleted.
	 */
	TextView delete;
	/**
	 * Output file handed to the camera app. The PHOTOGRAPH result reads it back to start cropping.
	 */
	public File mBgFile;
	/**
	 * Last image URI passed to the crop step, whether it came from the gallery or the camera file.
	 */
	private Uri uri;

	/**
	 * Back or cancel on the share dialog goes through ShareDialog.dismiss, which also restores the
	 * toolbar controls that were hidden for the capture.
	 */
	DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {

			mShareDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no photo path the activity finishes without ever setting a layout.
		mBitmap = getIntent().getStringExtra(EXTRA_BITMAP);
		if (TextUtils.isEmpty(mBitmap)) {
			finish();
		} else {
			// The service is fetched by a fixed descriptor string. Every platform call below goes
			// through this single instance.
			mController = UMServiceFactory.getUMSocialService("com.umeng.share",
					RequestType.SOCIAL);

			// The Sina SSO handler is registered only when the SSO flag is on. Otherwise Sina
			// authorisation uses the SDK's default flow.
			if(Constants.SSO_ON){
				mController.getConfig().setSsoHandler(new SinaSsoHandler());
			}
			

			// Turns off the SDK's own toasts. This activity reports share, bind and follow results
			// itself through GToast.
			mController.getConfig().closeToast();
			setContentView(R.layout.activity_camerashare);
		}
	}

	/*
	 * 裁剪分享图片
	 */
	private Bitmap getWeixinShareImage() {
		// Decodes the saved screenshot from the path ShareDialog reports and returns the
		// ImageUtils crop of it.
		Bitmap orgBitmap = BitmapFactory.decodeFile(mShareDialog
				.getSharePicture());
		return ImageUtils.ImageCrop(orgBitmap);
	}

	/**
	 * Registers the WeChat friend platform with the app id and content URL. Share text is cleared,
	 * so only the saved picture, passed by file path, is sent.
	 */
	private void prepareShareToWeiXin() {
		// 微信好友分享
		String appID = "WEIXIN_APP_ID";
		String contentUrl = "http://www.brand.example";
		mController.getConfig().supportWXPlatform(this, appID, contentUrl);
		mController.setShareContent(null);

		mController.setShareMedia(new UMImage(CameraShareActivity.this,
				mShareDialog.getSharePicture()));
	}

	/**
	 * Same set-up as the WeChat friend path, but for the Moments platform.
	 */
	private void prepareShareToWeiXinCircle() {
		// 微信朋友圈分享
		String appID = "WEIXIN_APP_ID";
		String contentUrl = "http://www.brand.example";
		mController.getConfig().supportWXCirclePlatform(this, appID, contentUrl);
		mController.setShareContent(null);
		mController.setShareMedia(new UMImage(CameraShareActivity.this,
				mShareDialog.getSharePicture()));
	}

	@Override
	protected void initView() {
		delete = (TextView) findViewById(R.id.delete);
		delete.setOnClickListener(this);

		mCameraLayout = (RelativeLayout) findViewById(R.id.layout_camershare);
		mBgView = (ViewPager) findViewById(R.id.bg_viewPage);
		mPageText = (TextView) findViewById(R.id.page_text);
		mBackImage = (Button) findViewById(R.id.backImage);
		mShareImage = (ImageView) findViewById(R.id.shareImage);
		mShareImage.setOnClickListener(this);

		mCameraImage = (ImageView) findViewById(R.id.cameraImage);
		mCameraImage.setOnClickListener(this);
		mModelLayout = (ImageView) findViewById(R.id.model_layout);

		// 设置人文相机背景图片
		mBgView.setAdapter(mImageAdapter = new ImagePagerAdapter());
		// Keeps the "n/total" counter and the delete control in step with the page the user lands
		// on.
		mBgView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so landing on position 0 of 5 pages shows "1/5".
				mPageText.setText(new StringBuilder().append(position + 1)
						.append("/").append(mImageAdapter.getCount())
						.toString());
				// The first pages are the bundled drawables, which cannot be deleted. The same rule
				// is repeated in onPostExecute and ShareDialog.dismiss.
				if (position >= mBgResource.length) {
					delete.setVisibility(View.VISIBLE);
				} else if (position < mBgResource.length) {
					delete.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Decodes the captured photo into the overlay with getLocalBg's reduced-memory options. If
		// the file is missing the overlay stays empty, and the finally block closes the stream in
		// both cases.
		FileInputStream fis = null;
		try {
			Bitmap b = getLocalBg(fis = new FileInputStream(mBitmap));
			mModelLayout.setImageBitmap(b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
					fis = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Initial counter text, set before any page change event has fired.
		mPageText.setText("1/" + mImageAdapter.getCount());

	}

	/**
	 * sharePrgShow is false only while the share progress dialog is up. Each auth outcome removes
	 * that dialog once and resets the flag, so later callbacks do not remove it again.
	 */
	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		if (SHARE_MEDIA.SINA.equals(share_media)) {

		} else if (SHARE_MEDIA.TENCENT.equals(share_media)) {

		}
		if (!sharePrgShow) {
			removeDialog(DIALOG_SHARE_PRG);
		}
		sharePrgShow = true;

	}

	/**
	 * On a successful bind the binding is recorded in mHelper and the share that was waiting on
	 * authorisation continues through directShare.
	 */
	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
		if (SHARE_MEDIA.SINA.equals(share_media)) {
			mHelper.put("sina_bind_on", true);
			mShareDialog.directShare(SHARE_MEDIA.SINA);
			GToast.show(this, getString(R.string.bind_succ,
					getString(R.string.user_sina_weibo)));
		} else if (SHARE_MEDIA.TENCENT.equals(share_media)) {
			mHelper.put("tencent_bind_on", true);
			mShareDialog.directShare(SHARE_MEDIA.TENCENT);

			GToast.show(this, getString(R.string.bind_succ,
					getString(R.string.user_tencent_weibo)));

		} else if (SHARE_MEDIA.WEIXIN.equals(share_media)) { // 微信朋友
			Log.e("Bind Weixin", "suceed");

			mShareDialog.directShare(SHARE_MEDIA.WEIXIN);
			GToast.show(this, getString(R.string.bind_succ,
					getString(R.string.user_weixin)));
		} else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) { // 微信朋友圈
			Log.e("Bind Weixin circle", "suceed");
			mShareDialog.directShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			GToast.show(this, getString(R.string.bind_succ,
					getString(R.string.user_weixin)));
		}
		if (!sharePrgShow) {
			removeDialog(DIALOG_SHARE_PRG);
		}
		sharePrgShow = true;
	}

	/**
	 * Only the two Weibo platforms get a failure toast here, but the progress dialog is cleared
	 * for every platform.
	 */
	@Override
	public void onError(SocializeException socializeException,
			SHARE_MEDIA share_media) {
		if (SHARE_MEDIA.SINA.equals(share_media)) {
			GToast.show(this, getString(R.string.auth_fail,
					getString(R.string.user_sina_weibo)));
		} else if (SHARE_MEDIA.TENCENT.equals(share_media)) {
			GToast.show(this, getString(R.string.auth_fail,
					getString(R.string.user_tencent_weibo)));
		}
		if (!sharePrgShow) {
			removeDialog(DIALOG_SHARE_PRG);
		}
		sharePrgShow = true;
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
	}

	/**
	 * 从本地文件夹中获取图片
	 * 
	 */
	private void getBackgroundResource() {

		// Builds mBgFileList in two passes, a count and then a copy into one array. For each
		// sdcard root the background folder path is rebuilt by swapping the current sdcard prefix
		// for that root. Roots whose path contains "legacy" are skipped.
		File[] roots = FileUtils.getAvailableSdcardFiles();
		String currentSdcardPath = FileUtils
				.getSdcardPathFromPath(Constants.FILE_BG_PATH);
		ArrayList<File[]> alFiles = new ArrayList<File[]>();
		int count = 0;
		for (int i = 0; i < roots.length; i++) {
			String root = roots[i].getAbsolutePath();
			if (root.contains("legacy")) {
				continue;
			}
			String absPath = Constants.FILE_BG_PATH;
			if (!root.equals(currentSdcardPath)) {
				absPath = absPath.replace(currentSdcardPath, root);
			}
			// listFiles returns null when the folder does not exist. Those entries are kept in
			// alFiles but contribute no files.
			File[] files = new File(absPath).listFiles();
			alFiles.add(files);
			if (files != null) {
				count += files.length;
			}
		}

		// Example: roots holding 2 and 3 files give an array of length 5, filled root by root at
		// offsets 0 and 2.
		mBgFileList = new File[count];
		count = 0;
		for (File[] files : alFiles) {
			if (files != null) {
				System.arraycopy(files, 0, mBgFileList, count, files.length);
				count += files.length;
			}
		}
		if (mBgFileList != null) {
			// Sorted by last-modified time through ToolUtils' comparator. The resulting order sets
			// which file each pager page shows.
			Arrays.sort(mBgFileList, new ToolUtils.ComparatorByLastModified());// 按文件最后修改时间排序
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			finish();
			break;
		case R.id.cameraImage:
			showDialog(DIALOG_TAKE_PICTURE);
			break;
		case R.id.shareImage:

			// 执行截屏保存到本地
			mCreateBitmapTask = new CreateBitmapTask();
			mCreateBitmapTask.execute();
			break;

		case R.id.delete:
			int position = mBgView.getCurrentItem();
			// The check repeats the page rule so that the bundled drawables can never reach the
			// delete dialog.
			if (position >= mBgResource.length) {
				showDialog(DIALOG_DELETE);
			}
			break;
		}

	}

	/**
	 * These are managed dialogs. showDialog builds each id once and reuses it until removeDialog,
	 * which is why the progress dialog is removed after every share and rebuilt on the next one.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	protected Dialog onCreateDialog(int id) {
		GarraTiaDialog.Builder builder = null;
		switch (id) {
		case DIALOG_SINA_NOT_BOUND:

			builder = new GarraTiaDialog.Builder(this)
					.setMessage(R.string.weibo_no_bound)
					.setNegativeButton(R.string.dialog_cancel_share,

					new GarraTiaDialogController.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog) {

							// If a Weibo box is ticked, the direct-share flag is set and OAuth
							// starts, and onComplete then shares. Otherwise directShare runs
							// without authorising.
							if (mShareDialog.canDirect()) {
								mShareDialog.setDirectShareSina(true);
								mController.doOauthVerify(
										CameraShareActivity.this,

										SHARE_MEDIA.SINA,
										CameraShareActivity.this);
							} else {
								mShareDialog.directShare(SHARE_MEDIA.SINA);
							}
							return true;
						}
					})
					.setPositiveButton(R.string.dialog_confirm_share,
							new GarraTiaDialogController.OnClickListener() {

								@Override
								public boolean onClick(
										DialogInterface dialog) {
									// Opens the bind screen marked as coming from sharing. Its
									// REQUEST_CODE_BIND result refreshes the checkboxes through
									// updateView.
									Intent intent = new Intent(
											CameraShareActivity.this,
											WeiboBindActivity.class);
									intent.putExtra("from_share", true);

									startActivityForResult(intent,
											REQUEST_CODE_BIND);
									return true;
								}
							});
			break;

		case DIALOG_TENCENT_NOT_BOUND:

			builder = new GarraTiaDialog.Builder(this)
					.setMessage(R.string.weibo_no_bound)
					.setNegativeButton(R.string.dialog_cancel_share,

					new GarraTiaDialogController.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog) {

							if (mShareDialog.canDirect()) {
								mShareDialog.setDirectShareTencent(true);
								mController.doOauthVerify(
										CameraShareActivity.this,

										SHARE_MEDIA.TENCENT,
										CameraShareActivity.this);
							} else {
								mShareDialog.directShare(SHARE_MEDIA.TENCENT);
							}

							return true;
						}
					})
					.setPositiveButton(R.string.dialog_confirm_share,
							new GarraTiaDialogController.OnClickListener() {

								@Override
								public boolean onClick(
										DialogInterface dialog) {
									Intent intent = new Intent(
											CameraShareActivity.this,
											WeiboBindActivity.class);
									intent.putExtra("from_share", true);

									startActivityForResult(intent,
											REQUEST_CODE_BIND);
								return true;
								}
							});

			break;

		case DIALOG_DELETE:
			builder = new GarraTiaDialog.Builder(this)
					.setMessage(R.string.share_delete_info)
					.setNegativeButton(R.string.dialog_cancel, null)
					.setPositiveButton(R.string.dialog_confirm,
							new GarraTiaDialogController.OnClickListener() {

								@Override
								public boolean onClick(DialogInterface dialog) {
									delete();
									return true;
								}
							});
			break;
		// Item list for picking where a new background comes from. Both choices set isAddBg so
		// that the file list is rescanned.
		case DIALOG_TAKE_PICTURE:
			ListView lv = new ListView(this);
			lv.setDivider(mRe.getDrawable(R.color.doov_divider));
			lv.setDividerHeight(1);
			lv.setAdapter(new ArrayAdapter<String>(this,
					R.layout.simple_list_item_single_choice,
					android.R.id.text1, mRe
							.getStringArray(R.array.get_pictures)));

			lv.setSelector(R.drawable.choice_pic_selector);
			lv.setCacheColorHint(this.getResources().getColor(
					android.R.color.transparent));

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					switch (position) {
					case 0:// 从相册
						isAddBg = true;
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								IMAGE_UNSPECIFIED);
						// The gallery result arrives as PHOTOZOOM and is then sent to cropping.
						startActivityForResult(intent, PHOTOZOOM);
						break;
					case 1: // 从相机
						try {
							isAddBg = true;
							Intent cameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to TMP_PATH under a millisecond name. The
							// PHOTOGRAPH result reads mBgFile to start cropping.
							mBgFile = new File(Constants.TMP_PATH, String
									.valueOf(System.currentTimeMillis()));
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(mBgFile));
							startActivityForResult(cameraIntent, PHOTOGRAPH);
						} catch (Exception e) {
							// If the camera intent cannot be set up, the flag is cleared so
							// onResume skips the rescan.
							isAddBg = false;
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
					// The dialog is only dismissed, not removed, so the same list is reused next
					// time.
					dismissDialog(DIALOG_TAKE_PICTURE);

				}
			});

			builder = new GarraTiaDialog.Builder(this).setTitle(
					R.string.background_setting).setView(lv).setNegativeButton(
					R.string.dialog_cancel, null);

			break;

		case DIALOG_SHARE_PRG:

			ProgressDialog pDialog = new ProgressDialog(this);

			pDialog.setMessage(getResources().getString(R.string.sharing));

			pDialog.setCanceledOnTouchOutside(false);
			// Back cancels this activity's pending HttpManager requests and closes the dialog. The
			// listener returns true for every key, so no key reaches the default handling while it
			// shows.
			pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// 返回键取消分享
						((HttpManager) mManager)
								.cancel(CameraShareActivity.this);
						GToast.show(CameraShareActivity.this,
								R.string.share_cancel);
						dialog.dismiss();
					}
					return true;
				}
			});
			return pDialog;

		}

		// Ids with no builder fall back to the superclass, which yields no dialog for unknown ids.
		return builder != null ? builder.create() : super.onCreateDialog(id);
	}

	/*
	 * 删除背景
	 */
	public void delete() {
		// Pager positions past the bundled drawables map to file indexes by subtracting their
		// count. With 3 drawables, position 3 deletes mBgFileList[0].
		int position = mBgView.getCurrentItem();
		FileUtils.delete(mBgFileList[position - mBgResource.length]
				.getAbsolutePath());
		getBackgroundResource();
		mPageText.setText(new StringBuilder().append(position + 1).append("/")
				.append(mImageAdapter.getCount()).toString());
		// The adapter answers POSITION_NONE for every page, so this rebuilds all pages against the
		// rescanned list.
		mImageAdapter.notifyDataSetChanged();
		GToast.show(this, R.string.delete_success);
	}

	@Override
	protected void onResume() {
		// Rescans only after a background add was started. onActivityResult runs before onResume
		// and clears the flag on a non-OK result, so a cancelled pick does not trigger a rescan.
		if (isAddBg) {
			getBackgroundResource();
			mImageAdapter.notifyDataSetChanged();
			mPageText
					.setText(new StringBuilder()
							.append(mBgView.getCurrentItem() + 1).append("/")
							.append(mImageAdapter.getCount()).toString());
		}
		isAddBg = false;
		super.onResume();
	}

	@Override
	public void onLoadingEnded(AsyncImageView imageView, CacheableBitmapDrawable image) {
	}

	@Override
	public void onLoadingFailed(AsyncImageView imageView, Throwable throwable) {
		// Only out-of-memory failures are reported to the user. Other load failures leave the page
		// blank.
		if (throwable != null && throwable instanceof OutOfMemoryError) {
			GToast.show(this, R.string.out_of_memory);
		}
	}

	@Override
	public void onLoadingStarted(AsyncImageView imageView) {
	}

	/**
	 * Captures the visible composition into a file. result stays false unless the save succeeds,
	 * and onPostExecute then chooses between opening the share dialog and restoring the controls.
	 */
	class CreateBitmapTask extends CommonTask<Void> {
		private Bitmap myBitmap;
		private boolean result = false;

		public CreateBitmapTask() {
			super(CameraShareActivity.this, R.string.shopping_baby_loading);
			isShowEmpty = true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The controls are hidden before the layout is drawn, so they do not appear in the
			// captured picture.
			mBackImage.setVisibility(View.GONE);
			mCameraImage.setVisibility(View.GONE);
			mShareImage.setVisibility(View.GONE);
			mPageText.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			// The view is drawn into its cache here, on the UI thread; the background step only
			// writes it out. Turning the cache off and on discards the previous drawing cache, so
			// the capture reflects the page shown now.
			mCameraLayout.setDrawingCacheEnabled(false);
			mCameraLayout.setDrawingCacheEnabled(true);
			myBitmap = mCameraLayout.getDrawingCache();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each capture gets a new share_<millis> name. ShareDialog and getSharePicture read
			// this field to find the file.
			image_savename = "share_" + System.currentTimeMillis();
			/**
			 * 将截屏写入SD卡
			 * 
			 */
			if (myBitmap == null || isCancelled()) {
				return null;
			}
			try {
				result = ToolUtils.saveBitmap(myBitmap, Constants.TMP_PATH
						+ File.separator, image_savename);
			} catch (IOException e) {
				result = false;
			}
			// The bitmap is freed after the save attempt whether or not the save succeeded.
			myBitmap.recycle();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);


			if (this.result) {
				// A new ShareDialog is built per capture, so its preview always loads the file
				// just written.
				mShareDialog = new ShareDialog();
				mShareDialog.show();
			} else {
				GToast.show(CameraShareActivity.this,
						R.string.creating_bitmap_fail);
				mBackImage.setVisibility(View.VISIBLE);
				mCameraImage.setVisibility(View.VISIBLE);
				mShareImage.setVisibility(View.VISIBLE);
				mPageText.setVisibility(View.VISIBLE);
				if (mBgView.getCurrentItem() >= mBgResource.length) {
					delete.setVisibility(View.VISIBLE);
				} else {
					delete.setVisibility(View.GONE);
				}

			}
		}

	}

	/**
	 * Pages 0 to mBgResource.length - 1 show bundled drawables. Later pages show files from
	 * mBgFileList in sorted order.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private int count;
		private boolean isDeleted = false;

		@Override
		public void destroyItem(View container, int position, Object object) {
			View image = ((View) object).findViewById(R.id.image);
			if (image instanceof AsyncImageView) {
				((AsyncImageView) image).recycle();
			}
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {

			// While isDeleted is false the count is bundled plus found files. For example, 3
			// drawables and 2 files give 5 pages, and 3 pages when the list is null.
			return isDeleted ? count : mBgFileList == null ? mBgResource.length
					: mBgResource.length + mBgFileList.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// A fresh view is inflated per page and then released in destroyItem, where its image
			// is recycled.
			View view = mInflater
					.inflate(R.layout.adapter_baby_show, null);
			AsyncImageView image = (AsyncImageView) view
					.findViewById(R.id.image);

			if (position < mBgResource.length) {
				image.setImageResource(mBgResource[position]);
			} else {
				// File backgrounds load asynchronously from their absolute path. Load failures
				// report back to this activity's listener.
				image.setUrl(mBgFileList[position - mBgResource.length]
						.getAbsolutePath());
			}
			image.setOnImageViewLoadListener(CameraShareActivity.this);
			((ViewPager) container).addView(view);

			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public int getItemPosition(Object object) {

			// Every page is reported as changed, so notifyDataSetChanged always destroys and
			// recreates the visible pages after a rescan.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public void notifyDataSetChanged() {

			super.notifyDataSetChanged();
		}
	}

	/**
	 * Full-width top dialog where the user picks one platform, optionally edits text and follows,
	 * then shares the saved picture.
	 */
	private class ShareDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
			SocializeListeners.MulStatusListener {

		/**
		 * 输入的最大字数
		 */
		private final static int MAX_COUNT = 140;

		private Dialog mDialog;

		private View mIVBack;
		private View mIVShare;

		private ChinaLengthEditText mETContent;
		private AsyncImageView mAVImage;
		private TextView mTVLength;

		private CheckBox mCBSina;
		private CheckBox mCBTencent;
		private CheckBox mCBWeixin;
		private CheckBox mCBWeixinFriend;
		private CheckBox mCBAttention;

		private boolean isDirectShareSina;

		private boolean isDirectShareTencent;

		ShareDialog() {
			mDialog = new Dialog(CameraShareActivity.this,
					R.style.dialogFullscreen);

			mDialog.setContentView(R.layout.camerashare_dialog_share);
			mDialog.getWindow().setGravity(Gravity.TOP);
			mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			mIVBack = mDialog.findViewById(R.id.backImage);
			mIVShare = mDialog.findViewById(R.id.shareImage);

			mETContent = (ChinaLengthEditText) mDialog
					.findViewById(R.id.shareDescribeEdit);
			mAVImage = (AsyncImageView) mDialog.findViewById(R.id.photoImage);
			mTVLength = (TextView) mDialog.findViewById(R.id.countText);

			mCBSina = (CheckBox) mDialog.findViewById(R.id.cb_share_sina);
			mCBTencent = (CheckBox) mDialog.findViewById(R.id.cb_share_tencent);
			mCBWeixin = (CheckBox) mDialog.findViewById(R.id.cb_share_weixin);
			mCBWeixinFriend = (CheckBox) mDialog
					.findViewById(R.id.cb_share_weixin_friend);
			mCBAttention = (CheckBox) mDialog.findViewById(R.id.cb_attention);

			mIVBack.setOnClickListener(this);
			mIVShare.setOnClickListener(this);

			mCBSina.setOnCheckedChangeListener(this);
			mCBTencent.setOnCheckedChangeListener(this);
			mCBWeixin.setOnCheckedChangeListener(this);
			mCBWeixinFriend.setOnCheckedChangeListener(this);

			// The preview loads the screenshot path built from image_savename.
			mAVImage.setUrl(Constants.TMP_PATH + File.separator
					+ image_savename);
			mETContent.addTextChangedListener(mTextWatcher);
			mDialog.setOnCancelListener(onCancelListener);
		}

		TextWatcher mTextWatcher = new TextWatcher() {
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher detaches itself while trimming, so its own deletions do not call it
				// again. It then deletes the character before the cursor until the text is within
				// the limit.
				editStart = mETContent.getSelectionStart();
				editEnd = mETContent.getSelectionEnd();
				mETContent.removeTextChangedListener(mTextWatcher);
				while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				mETContent.setSelection(editStart);
				mETContent.addTextChangedListener(mTextWatcher);
				setLeftCount();
			}
		};

		/**
		 * 计算分享内容的长度，单位：个，一个汉字为1个,半角的英文和数字为0.5
		 * 
		 * @param c
		 * @return
		 */
		private long calculateLength(CharSequence c) {
			double len = 0;
			for (int i = 0; i < c.length(); i++) {
				int tmp = (int) c.charAt(i);
				if (tmp > 0 && tmp < 127) {
					len += 0.5;
				} else {
					len++;
				}
			}
			return Math.round(len);
		}

		private void setLeftCount() {
			// Shows remaining units. For example, two Chinese characters leave 140 - 2 = 138.
			mTVLength.setText(String.valueOf((MAX_COUNT - getInputCount())));
		}

		/**
		 * 获取分享内容的长度，单位：个，一个汉字为1个,半角的英文和数字为0.5
		 * 
		 * @return
		 */
		private long getInputCount() {
			return calculateLength(mETContent.getText().toString());
		}

		@Override
		public void onComplete(MultiStatus status, int stCode,
				SocializeEntity entity) {
			// Result of a multi-platform post, shown as the status object's string form.
			GToast.show(CameraShareActivity.this, status.toString());
		}

		@Override
		public void onStart() {

			GToast.show(CameraShareActivity.this, R.string.zx_transfer_sending);
			// The dialog closes as soon as sending starts, which also restores the activity
			// controls.
			if (mShareDialog != null && mShareDialog.isShowing()) {
				mShareDialog.dismiss();
			}
		}

		public void setDirectShareSina(boolean isDirect) {
			isDirectShareSina = isDirect;
		}

		public void setDirectShareTencent(boolean isDirect) {
			isDirectShareTencent = isDirect;

		}

		public String getShareContent() {
			// Blank or whitespace-only text falls back to the default share description.
			String content = mETContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				content = getString(R.string.share_describe);
			}
			return content;
		}

		public String getSharePicture() {
			File file = new File(Constants.TMP_PATH + File.separator
					+ image_savename);
			try {
				// Opens the file only to log its approximate size in KB (bytes divided by 1000). A
				// read failure is logged, and the path is returned either way.
				FileInputStream fis = new FileInputStream(file);
				System.out.println("文件size:" + String.valueOf(fis.available()/1000)+"k");
				fis.close();
			} catch (IOException e) {
				System.out.println("IO出错！");

			}
			return Constants.TMP_PATH + File.separator + image_savename;
		}

		public boolean isAttention() {
			return mCBAttention.isChecked();
		}

		/**
		 * 把分享内容推送至多个微博状态端中
		 */
		public void postShareMulti() {
			// Posts text and the decoded picture to whichever Weibo boxes are ticked in one SDK
			// call. With neither ticked, nothing is posted.
			mController.setShareContent(mShareDialog.getShareContent());
			mController.setShareMedia(new UMImage(CameraShareActivity.this,
					BitmapFactory.decodeFile(mShareDialog.getSharePicture())));
			if (mCBSina.isChecked() && mCBTencent.isChecked()) {
				mController.postShareMulti(CameraShareActivity.this, this,
						SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
			} else if (mCBSina.isChecked()) {
				mController.postShareMulti(CameraShareActivity.this, this,
						SHARE_MEDIA.SINA);
			} else if (mCBTencent.isChecked()) {
				mController.postShareMulti(CameraShareActivity.this, this,
						SHARE_MEDIA.TENCENT);
			}
		}

		public void directShare(SHARE_MEDIA share_media) {

			// The WeChat paths send only the image. The Weibo paths send the typed text together
			// with the picture path.
			if (SHARE_MEDIA.WEIXIN.equals(share_media)) {

				prepareShareToWeiXin();
			} else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {

				prepareShareToWeiXinCircle();
			} else {
				mController.setShareContent(mShareDialog.getShareContent());
				mController.setShareMedia(new UMImage(CameraShareActivity.this,
						mShareDialog.getSharePicture()));

			}

			mController.directShare(CameraShareActivity.this, share_media,
					new SocializeListeners.SnsPostListener() {
						@Override
						public void onStart() {
							// Closing the dialog when sending starts also restores the activity
							// controls.
							if (mShareDialog != null
									&& mShareDialog.isShowing()) {
								mShareDialog.dismiss();
							}
						}

						@Override
						public void onComplete(SHARE_MEDIA platform,
								int stCode, SocializeEntity entity) {
							// Follow is attempted whenever the box is ticked, whatever the share
							// status code was.
							if (mShareDialog.isAttention()) {
								mShareDialog.follow(platform);
							}
							// Status 200 counts as success. On success or failure, the progress
							// dialog is cleared once through the sharePrgShow flag.
							if (stCode == 200) {
								if (mShareDialog != null
										&& mShareDialog.isShowing()) {
									mShareDialog.dismiss();
								}
								if (!sharePrgShow) {
									removeDialog(DIALOG_SHARE_PRG);
								}
								sharePrgShow = true;
								if(SHARE_MEDIA.SINA.equals(platform))
									GToast.show(CameraShareActivity.this, getString(R.string.sina_transfer_ok));
								else if(SHARE_MEDIA.TENCENT.equals(platform))
									GToast.show(CameraShareActivity.this, getString(R.string.qq_transfer_ok));
								else if(SHARE_MEDIA.WEIXIN.equals(platform))
									GToast.show(CameraShareActivity.this, getString(R.string.weixin_transfer_ok));
								else if(SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform))
									GToast.show(CameraShareActivity.this, getString(R.string.circle_transfer_ok));
							} else if (SHARE_MEDIA.SINA.equals(platform)) {
								GToast.show(CameraShareActivity.this,
										getString(R.string.sina_transfer_fail));
							} else if (SHARE_MEDIA.TENCENT.equals(platform)) {
								GToast.show(CameraShareActivity.this,
										getString(R.string.qq_transfer_fail));
							} else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
								GToast.show(CameraShareActivity.this,
										getString(R.string.weixin_transfer_fail));
							} else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
								GToast.show(CameraShareActivity.this,
										getString(R.string.circle_transfer_fail));
							}
							if (!sharePrgShow) {
								removeDialog(DIALOG_SHARE_PRG);
							}
							sharePrgShow = true;
						}

					});
		}

		public void follow(final SHARE_MEDIA share_media) {
			// The account to follow defaults to the Tencent one and is switched to the Sina one
			// only for SINA.
			String followid = getString(R.string.tencent_attention_name);
			if (share_media == SHARE_MEDIA.SINA) {
				followid = getString(R.string.sina_attention_name);
			}

			mController.follow(CameraShareActivity.this, share_media,
					new SocializeListeners.MulStatusListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(MultiStatus socializeEntity,
								int stCode, SocializeEntity entity) {

							// Only status 200 counts as a successful follow. Each Weibo platform
							// has its own success and failure text.
							if (stCode == 200) {
								if (SHARE_MEDIA.SINA.equals(share_media)) {
									GToast.show(
											CameraShareActivity.this,
											getString(
													R.string.attention_success,
													getString(R.string.user_sina_weibo)));
								} else if (SHARE_MEDIA.TENCENT
										.equals(share_media)) {
									GToast.show(
											CameraShareActivity.this,
											getString(
													R.string.attention_success_tencent,
													getString(R.string.user_tencent_weibo)));
								}

							} else if (SHARE_MEDIA.SINA.equals(share_media)) {
								GToast.show(CameraShareActivity.this,
										getString(R.string.attention_fal,
												getString(R.string.user_sina_weibo)));

							} else if (SHARE_MEDIA.TENCENT.equals(share_media)) {
								GToast.show(
										CameraShareActivity.this,
										getString(
												R.string.attention_fal_tencent,
												getString(R.string.user_tencent_weibo)));

							}
						}
					}, followid);
		}

		public boolean canDirect() {
			// True when a Weibo box is ticked, which is the case where sharing needs OAuth first.
			return mCBSina.isChecked() || mCBTencent.isChecked();
		}

		public boolean isShowing() {
			return mDialog.isShowing();
		}

		public void dismiss() {
			// Undoes the hiding done before capture. The delete control again follows the current
			// page's rule.
			mBackImage.setVisibility(View.VISIBLE);
			mCameraImage.setVisibility(View.VISIBLE);
			mShareImage.setVisibility(View.VISIBLE);
			mPageText.setVisibility(View.VISIBLE);
			if (mBgView.getCurrentItem() >= mBgResource.length) {
				delete.setVisibility(View.VISIBLE);
			} else {
				delete.setVisibility(View.GONE);
			}
			mDialog.dismiss();
		}

		public void show() {
			mDialog.show();
		}

		public void updateView() {
			// Ticks the Weibo boxes according to stored OAuth state. Because of onCheckedChanged,
			// ticking one unticks the others.
			mCBSina.setChecked(OauthHelper.isAuthenticated(
					CameraShareActivity.this, SHARE_MEDIA.SINA));
			mCBTencent.setChecked(OauthHelper.isAuthenticated(
					CameraShareActivity.this, SHARE_MEDIA.TENCENT));
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The boxes act as a single choice: ticking one clears the rest. The resulting
			// setChecked(false) calls come back here with false and are ignored. Weibo choices
			// show the text and follow controls, and WeChat choices hide them.
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.cb_share_sina:
					mETContent.setVisibility(View.VISIBLE);
					mTVLength.setVisibility(View.VISIBLE);
					mCBAttention.setVisibility(View.VISIBLE);
					mCBTencent.setChecked(false);
					mCBWeixin.setChecked(false);
					mCBWeixinFriend.setChecked(false);
					break;

				case R.id.cb_share_tencent:
					mETContent.setVisibility(View.VISIBLE);
					mTVLength.setVisibility(View.VISIBLE);
					mCBAttention.setVisibility(View.VISIBLE);
					mCBSina.setChecked(false);
					mCBWeixin.setChecked(false);
					mCBWeixinFriend.setChecked(false);
					break;
				case R.id.cb_share_weixin:

					mETContent.setVisibility(View.GONE);
					mTVLength.setVisibility(View.GONE);
					mCBAttention.setVisibility(View.GONE);
					// Without WeChat installed both WeChat boxes are cleared, so the choice does
					// not stick.
					if (ToolUtils.isAppInstalled(CameraShareActivity.this,
							Constants.WEIXIN_PACKAGE_NAME) == false) {
						mCBWeixin.setChecked(false);
						mCBWeixinFriend.setChecked(false);
						GToast.show(CameraShareActivity.this,
								getString(R.string.user_weixin_not_installed));
					} else {
						mCBTencent.setChecked(false);
						mCBWeixinFriend.setChecked(false);
						mCBSina.setChecked(false);
					}

					break;

				case R.id.cb_share_weixin_friend:

					mETContent.setVisibility(View.GONE);
					mTVLength.setVisibility(View.GONE);
					mCBAttention.setVisibility(View.GONE);
					if (ToolUtils.isAppInstalled(CameraShareActivity.this,
							Constants.WEIXIN_PACKAGE_NAME) == false) {
						mCBWeixin.setChecked(false);
						mCBWeixinFriend.setChecked(false);
						GToast.show(CameraShareActivity.this,
								getString(R.string.user_weixin_not_installed));
					} else {
						mCBTencent.setChecked(false);
						mCBWeixin.setChecked(false);
						mCBSina.setChecked(false);
					}

					break;
				}
			}
		}

		@Override
		public void onClick(View v) {

			// The keyboard is hidden before any button action, so it does not stay open after the
			// dialog closes.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mETContent.getWindowToken(), 0);
			switch (v.getId()) {
			case R.id.backImage:

				dismiss();
				break;
			case R.id.shareImage:
				/*
				 * 保存分享图片 设置微信 调用分享
				 */
				Boolean isShareToSina = mCBSina.isChecked();
				Boolean isShareToTencent = mCBTencent.isChecked();
				Boolean isShareToWeixin = mCBWeixin.isChecked();
				Boolean isShareToWeixinFriend = mCBWeixinFriend.isChecked();
				String mDescribe = mETContent.getText().toString().trim();
				if (mDescribe.equals("") || mDescribe == "") {
					mDescribe = getResources().getString(
							R.string.share_describe);
				}
				// With no network nothing is sent, and the progress dialog is never shown.
				if (!ToolUtils.isNetworkAvailable(CameraShareActivity.this)) {
					GToast.show(CameraShareActivity.this,
							com.garratia.lib.R.string.network_error);
				} else {
					if (!isShareToSina && !isShareToTencent && !isShareToWeixin
							&& !isShareToWeixinFriend) {
						GToast.show(CameraShareActivity.this,
								R.string.select_one_weibo);
					} else {

						// The flag is cleared right after showing the progress dialog. The
						// listeners use it to remove the dialog exactly once.
						showDialog(DIALOG_SHARE_PRG);
						sharePrgShow = false;
						if (isShareToSina) {
							// Unbound Weibo accounts go through OAuth first, and this activity's
							// onComplete then runs the direct share. Bound ones share at once.
							if (!OauthHelper.isAuthenticated(
									CameraShareActivity.this, SHARE_MEDIA.SINA)) {
								setDirectShareSina(true);
								mController.doOauthVerify(
										CameraShareActivity.this,
										SHARE_MEDIA.SINA,
										CameraShareActivity.this);
							} else {
								directShare(SHARE_MEDIA.SINA);
							}
						}
						if (isShareToTencent) {
							if (!OauthHelper.isAuthenticated(
									CameraShareActivity.this,
									SHARE_MEDIA.TENCENT)) {
								setDirectShareTencent(true);
								mController.doOauthVerify(
										CameraShareActivity.this,
										SHARE_MEDIA.TENCENT,
										CameraShareActivity.this);
							} else {
								directShare(SHARE_MEDIA.TENCENT);

							}
						}
						// WeChat shares need no OAuth step here and go straight to directShare.
						if (isShareToWeixin) {
							directShare(SHARE_MEDIA.WEIXIN);
						}
						if (isShareToWeixinFriend) {
							directShare(SHARE_MEDIA.WEIXIN_CIRCLE);
						}

					}

				}

				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Background flow: a gallery pick (PHOTOZOOM) or camera shot (PHOTOGRAPH) leads to a crop
		// (PHOTORESULT). The crop writes into the background folder, which is rescanned before
		// scrolling to the last page.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_BIND:
				if (mShareDialog != null && mShareDialog.isShowing()) {
					mShareDialog.updateView();
				}
				break;

			case PHOTOGRAPH: // 拍照完成回调
				// The camera app wrote into mBgFile, so that file is what gets cropped.
				if (mBgFile != null) {
					startPhotoZoom(Uri.fromFile(mBgFile));
				}
				break;
			case PHOTOZOOM: // 访问相册完成回调
				uri = data.getData();
				startPhotoZoom(uri);
				break;

			case PHOTORESULT:// 结果回调

				getBackgroundResource();
				mImageAdapter.notifyDataSetChanged();
				// With 3 drawables and 2 files the target is page 4. The new file is assumed to
				// sort last because it has the newest modification time.
				sendScrollViewPagerMessage(mImageAdapter.getCount() - 1);
				statULogPersonalBg();

				break;
			}
		} else {
			// A cancelled or failed result clears the flag so the following onResume does not
			// rescan.
			isAddBg = false;
		}
		super.onActivityResult(requestCode, resultCode, data);

		/** 处理SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/*
	 * 添加个性化背景的埋点方法
	 */
	private void statULogPersonalBg() {
		// Counts each added background for this activity's lifetime and stores the running total
		// under "personalBg" for the current log id.
		int uLogId = (int) SoarUtils.getULogId();
		mDB.updateULogById(uLogId, "personalBg", String
				.valueOf(++uLogPersonalBg));
	}

	public void startPhotoZoom(Uri uri) {
		// The crop output goes to a new bg_<millis> file in the background folder. That folder is
		// the one getBackgroundResource scans.
		File resultFile = new File(String.valueOf(Constants.FILE_BG_PATH)
				+ File.separator, "bg_" + System.currentTimeMillis());
		Uri resultUri = Uri.fromFile(resultFile);
		this.uri = uri;

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect 9 by 16 fixes a portrait crop. With return-data off, the picture comes back only
		// as the JPEG file at EXTRA_OUTPUT.
		intent.putExtra("aspectX", 9);
		intent.putExtra("aspectY", 16);

		intent.putExtra("scale", true);

		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, PHOTORESULT);
	}

	/**
	 * 适配不同终端 实时更新高度值
	 * 
	 * @return 当前机型屏幕高度
	 */

	public int getDisplayHeight() {
		// Returns the height in pixels of the default display, read from its current metrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Log.e("--getDisplayHeight--", dm.heightPixels + "");
		return dm.heightPixels;
	}

	private Bitmap getLocalBg(InputStream inputStream) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. Purgeable input lets the
		// system reclaim the pixel memory.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return BitmapFactory.decodeStream(inputStream, null, opt);
	}

	@Override
	protected void onDestroy() {
		if (mCreateBitmapTask != null) {
			// Cancelling makes doInBackground skip the save if it has not reached that point yet.
			mCreateBitmapTask.cancel(true);
		}
		super.onDestroy();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A share dialog still open when the window detaches is closed and dropped.
		if (mShareDialog != null && mShareDialog.isShowing()) {
			mShareDialog.dismiss();
			mShareDialog = null;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Scrolls the background pager, with animation, to the page in arg1.
			case SCROLLING_VIEWPAGER:
				int page = msg.arg1;
				mBgView.setCurrentItem(page, true);
				break;
			}
		}
	};

	private void sendScrollViewPagerMessage(int page) {
		Message message = mHandler.obtainMessage();
		message.what = SCROLLING_VIEWPAGER;
		message.arg1 = page;
		// The scroll is posted 500 ms later instead of being run inline after the adapter refresh.
		mHandler.sendMessageDelayed(message, 500);
	}

}
