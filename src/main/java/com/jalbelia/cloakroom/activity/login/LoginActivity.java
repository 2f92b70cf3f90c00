package com.jalbelia.cloakroom.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.AboutActivity;
import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.activity.FeedbackActivity;
import com.jalbelia.cloakroom.activity.UpgradeActivity;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.ForgetPasswordResponse;
import com.jalbelia.cloakroom.response.LoginResponse;
import com.jalbelia.cloakroom.response.RegisterResponse;
import com.jalbelia.cloakroom.service.HttpManager;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.net.CommonTask;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Appended to a platform user id to build the email sent with a third-party registration, so a
	 * uid of 12345 gives 12345 followed by this suffix.
	 */
	private static final String mail_suffix = "@mail.example";
	/**
	 * LOGIN_FAILURE and DISMISS_LOGIN_DIALOG are Handler message codes, while LOGIN_DIALOG and
	 * DIALOG_CLEAR_CACHE are ids passed to showDialog and built in onCreateDialog.
	 */
	private static final int LOGIN_FAILURE = 1;
	private static final int DISMISS_LOGIN_DIALOG = 2;
	private static final int LOGIN_DIALOG = 3;
	private static final int DIALOG_CLEAR_CACHE = 4;

	/**
	 * 当前第三方的平台，新浪或者是 QQ
	 * 
	 * 0:默认表示普通用户
	 * 1:QQ用户
	 * 2:新浪
	 * 3:腾讯微博
	 */
	private int curSNSPlatformType = Constants.SNSPlatform.Null;

	/**
	 * Starts as the saved account, is replaced by the platform id during third-party sign-in, and
	 * feeds defaultMail; logout clears it.
	 */
	private String userid = "";

	/**
	 * Sent as the password of every third-party registration, so it is also the password of the
	 * follow-up login and the value stored under "password" afterwards.
	 */
	private String defaultPwd4SNSReg = "111111";
	private String defaultMail = "";
	private UMSocialService mController;

	/**
	 * True while the user center layout is shown; initView wires the remember button and login
	 * fields only when it is true, the forgot and register clicks set it false, and their back
	 * buttons set it true.
	 */
	private boolean isUserCenter = true;
	/**
	 * When true, login() uses the mManager overload that shows its own progress message;
	 * third-party clicks set it false after showing LOGIN_DIALOG, and DISMISS_LOGIN_DIALOG resets
	 * it to true when it removes that dialog.
	 */
	private boolean showLoginDialog = true;
	/**
	 * Loaded from "last_remember_username" in onCreate, flipped by the remember button, and
	 * written back after each successful login.
	 */
	private boolean passRemembered = true;

	/** 账号,密码 注册 */
	private EditText etAccount, etPass, etPassAgain, etEmail,etForgetEmail;
	private EditText etUserName, etUserPass;
	private Button btnRememberPass;
	private Button btnPrivacyRead;
	private TextView textForgetPass;

	/**
	 * Credentials of the request in flight; update() reuses them to log in after a register, and
	 * onResume needs both non-empty to show the logged-in view.
	 */
	private String curAccount;
	private String curPassword;
	/** 在QQ登陆的时候作为 screen_name用 */
	private String curScreenName;

	/**
	 * Layout most recently set by setCurrentLayoutView; update() and onResume check it before
	 * touching views that only the user center layout has.
	 */
	private int layoutId;
	LoginHelper mLoginHelper;

	/** 登陆成功以后是否需要关闭 */
	private boolean needFinishOfLoginSuccess;
	/** 注册或登陆失败时是否需要撤销新浪或腾讯微博的授权 */
	private Boolean sinaNeedUndo = false;
	/**
	 * Set true only when a click starts a fresh authorization; undoOauth returns early while the
	 * flag is false, so an authorization that existed before the click survives a failed login.
	 */
	private Boolean tencentNeedUndo = false;

	/**
	 * Created during construction on the main thread, so callbacks from the social controller post
	 * here to toast and remove the dialog on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_FAILURE:
				GToast.show(LoginActivity.this, R.string.login_failure);
				break;
			case DISMISS_LOGIN_DIALOG:
				// Only a third-party click sets showLoginDialog false, so for form logins this
				// message does nothing, and a repeated dismiss after the first is ignored.
				if (!showLoginDialog) {
					removeDialog(LOGIN_DIALOG);
					showLoginDialog = true;
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The remember flag must be read before the credentials below, because it decides whether
		// they are restored.
		passRemembered = mHelper.getBoolean("last_remember_username", true);

		// Constants.sessionLogin is a static flag set true just below, so once any instance has
		// run, later instances restore the stored credentials even when remembering is off.
		if (passRemembered || Constants.sessionLogin) {
			curAccount = mHelper.getString("userName");
			curScreenName = mHelper.getString("screenName");
			// Falls back to the stored user name when no screen name was saved.
			if (TextUtils.isEmpty(curScreenName)) {
				curScreenName = mHelper.getString("userName");
			}
			curPassword = mHelper.getString("password");
		} else {
			curAccount = "";
			curScreenName = "";
			curPassword = "";
		}
		Constants.sessionLogin = true;

		userid = curAccount;

		// The layout must be in place before any view lookup, and this call also prefills the
		// login fields.
		setCurrentLayoutView(R.layout.user_center);

		// The controller is used for authorization, platform info and deleting authorizations; the
		// Sina SSO handler is registered only when Constants.SSO_ON is set.
		mController = UMServiceFactory.getUMSocialService(
				getPackageName(), RequestType.SOCIAL);

		if (Constants.SSO_ON) {
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
		}

		// Library toasts are turned off because doOauth shows its own success and failure toasts.
		mController.getConfig().closeToast();
		mLoginHelper = new LoginHelper(this, mHelper, mDB);
		Bundle bundle = getIntent().getExtras();
		// With extra_is_finish set, a successful login returns RESULT_OK and finishes instead of
		// staying on the user center.
		if (bundle != null) {
			needFinishOfLoginSuccess = bundle.getBoolean(
					"extra_is_finish", false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the SSO handler registered for this request code so that an SSO
		// authorization started by doOauthVerify can finish.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Shown by the third-party buttons and removed through DISMISS_LOGIN_DIALOG rather than by
		// mManager.
		case LOGIN_DIALOG:
			ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.setMessage(getResources().getString(R.string.logining));
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back cancels this activity's pending HTTP requests and closes the dialog;
					// returning true for every key stops the dialog's own key handling.
					if(keyCode == KeyEvent.KEYCODE_BACK){
						((HttpManager)mManager).cancel(LoginActivity.this);
						dialog.dismiss();
					}
					return true;
				}
			});
			dialog = pDialog;
			break;
		// Confirmation for clearing the cache; only the positive button starts ClearCacheTask.
		case DIALOG_CLEAR_CACHE:
			dialog = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.user_clear_cache)
					.setMessage(R.string.clear_cache_info)
					.setCancelable(false)
					.setNegativeButton(R.string.dialog_cancel, null)
					.setPositiveButton(R.string.dialog_confirm,
								new GarraTiaDialogController.OnClickListener() {
									@Override
									public boolean onClick(DialogInterface dialog) {
										new ClearCacheTask().execute();
										return true;
									}
								})
					.create();
			break;
		}
		return dialog;
	}

	/**
	 * 第三方平台授权和注册
	 * @param media
	 */
	private void doOauth(SHARE_MEDIA media){
		
		// Authorizes with the platform, then fetches the user's platform info, then calls
		// register(); update() takes over from the register result.
		mController.doOauthVerify(LoginActivity.this, media, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA arg0) {

			}
			
			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
				GToast.show(LoginActivity.this, R.string.auth_fail);
				// Dismisses LOGIN_DIALOG so a failed authorization does not leave the progress
				// dialog showing.
				handler.sendEmptyMessage(DISMISS_LOGIN_DIALOG);
				
			}
			
			@Override
			public void onComplete(Bundle value, final SHARE_MEDIA media) {
				GToast.show(LoginActivity.this, R.string.auth_success);
				
				// 判断授权平台是否是新浪和QQWB
				if(media == SHARE_MEDIA.SINA){
					// Any other media leaves curSNSPlatformType as it was.
					curSNSPlatformType = Constants.SNSPlatform.Sina;
				}else if(media == SHARE_MEDIA.TENCENT){
					curSNSPlatformType = Constants.SNSPlatform.Tencent;
				}else if(media == SHARE_MEDIA.QZONE){
					curSNSPlatformType = Constants.SNSPlatform.QZONE;
				}
				
				final SHARE_MEDIA curMedia = media;
				// 获取用户的uid
				userid = value.getString("uid");
				curScreenName = userid;
				
				//获取相关授权信息
				mController.getPlatformInfo(LoginActivity.this, media, new SocializeListeners.UMDataListener() {
					
					@Override
					public void onStart() {
						
					}
					
					/**
					 * 该方式获得的用户信息均为授权之后在服务器上获取的关于该用户的信息
					 * 
					 */
					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if(status == 200 && info != null){
							
							// 腾讯微博和QQ获取到的字段不一样
							if(curMedia == SHARE_MEDIA.TENCENT){
								
								userid = (String) info.get("openid");
								curScreenName = (String) info.get("uid");
								
							}else if(curMedia == SHARE_MEDIA.QZONE){
								curScreenName = (String) info.get("screen_name");
							}
							
							defaultMail = userid + mail_suffix;
							
							// 第一次注册需保存经过首次授权保存的用户信息
							register(userid,defaultPwd4SNSReg,defaultMail,curSNSPlatformType);

						}else{
							Log.d("Umeng 获取平台数据：", "发生错误："+status);
						}					
					}
				});
			}
			
			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				// Cancelling shows the network error only when the device is offline, but it
				// dismisses the dialog in every case.
				if(!ToolUtils.isNetworkAvailable(LoginActivity.this)){
					GToast.show(LoginActivity.this, com.garratia.lib.R.string.network_error);
				}
				handler.sendEmptyMessage(DISMISS_LOGIN_DIALOG);
				
			}
		});
	}	

	private void setCurrentLayoutView(int layoutId) {
		if (this.layoutId == R.layout.user_center
				&& layoutId != R.layout.user_center) {
			String userName = ((EditText) findViewById(R.id.user_login_account))
					.getText().toString().trim();
			String userPass = ((EditText) findViewById(R.id.user_login_pass))
					.getText().toString().trim();
		}
		// layoutId is updated before setContentView so that later checks in update() and onResume
		// see the new layout.
		this.layoutId = layoutId;
		setContentView(layoutId);

		if (layoutId == R.layout.user_center) {
			((EditText) findViewById(R.id.user_login_account)).requestFocus();
			// Prefills only when remembering was on and the last login used the form (platform
			// Null); otherwise both fields are cleared.
			if (mHelper.getBoolean("last_remember_username", false)
					&& mHelper.getInt("last_login_type", Constants.SNSPlatform.Null) == Constants.SNSPlatform.Null) {
				String userName = mHelper.getString("userName", null);
				String userPass = mHelper.getString("password", null);
				if (mHelper.getInt("last_login_type") == Constants.SNSPlatform.Null) {
					// Both stored values must exist, since getString is read with a null default
					// here.
					if (userPass != null && userName != null) {
						((EditText) findViewById(R.id.user_login_account))
								.setText(userName);
						((EditText) findViewById(R.id.user_login_pass))
								.setText(userPass);
					}
				}
			} else {
				((EditText) findViewById(R.id.user_login_account)).setText("");
				((EditText) findViewById(R.id.user_login_pass)).setText("");
			}
		}
	}

	@Override
	protected void initView() {

		// findViewById returns null for ids absent from the current layout, so which of these
		// fields are set depends on the layout shown when initView runs.
		etAccount = (EditText) findViewById(R.id.et_account);
		etPass = (EditText) findViewById(R.id.et_pass);
		etPassAgain = (EditText) findViewById(R.id.et_pass_again);
		etEmail = (EditText) findViewById(R.id.et_email);
		etForgetEmail = (EditText) findViewById(R.id.user_pass_forgot_email);

		if (isUserCenter) {
			btnRememberPass = (Button) findViewById(R.id.user_login_pass_remember);
			if (passRemembered) {
				btnRememberPass.setBackgroundResource(R.drawable.user_select);
			} else {
				btnRememberPass
						.setBackgroundResource(R.drawable.user_no_select);
			}
			btnRememberPass.setOnClickListener(this);
			// etEmail belongs to the registration layout, so on the user center it is usually null
			// and this is skipped.
			if (etEmail != null) {
				etEmail.requestFocus();
			}

			etUserName = (EditText) findViewById(R.id.user_login_account);
			etUserPass = (EditText) findViewById(R.id.user_login_pass);

			textForgetPass = (TextView) findViewById(R.id.user_login_pass_forgot);
			if (textForgetPass != null) {
				textForgetPass.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
			}

			try {
				// Only a form login (platform Null) prefills the account; the password is
				// prefilled only when remembering is on.
				switch (mHelper.getInt("last_login_type", Constants.SNSPlatform.Null)) {
				case Constants.SNSPlatform.Null:
					etUserName.setText(mHelper.getString("userName", null));
					// the password only while the user asked to remember it
					etUserPass.setText(passRemembered ? mHelper.getString("password", null) : "");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册接口调用
	 */
	private void register() {
		
		// Form registration sends user type 0 and uses the account as the screen name; curAccount
		// and curPassword are kept so update() can log in after success.
		curAccount = etAccount.getText().toString().trim();
		curScreenName = curAccount;
		curPassword = etPass.getText().toString().trim();
		mManager.register(this, R.string.registering, etAccount.getText()
				.toString().trim(), etPass.getText().toString().trim(), etEmail
				.getText().toString().trim(), 0,
				ToolUtils.getDeviceId(this), this);
	}
	
	/**
	 * 第三方平台用户的首次注册
	 */
	public void register(String username,String password, String email, int userType) {
		
		// Uses the mManager overload without a progress message because the third-party click
		// already shows LOGIN_DIALOG.
		curAccount = username;
		curPassword = password;
		mManager.register(this, 
				curAccount,curPassword, email, userType, ToolUtils.getDeviceId(this),this);
  
	}

	/**
	 * 登录接口调用
	 */
	private void login() {
		
		curAccount = etUserName.getText().toString().trim();
		curPassword = etUserPass.getText().toString().trim();
		// A QZone login keeps the screen name that came from platform info; every other platform
		// shows the account.
		if(curSNSPlatformType == Constants.SNSPlatform.QZONE ){
			// qq
		}else{
			curScreenName = curAccount;
		}
		login(curAccount, curPassword);
	}

	private void login(String username, String password) {

		// Hides the soft keyboard through the focused view's window token; when nothing has focus,
		// the step is skipped.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null) {
				imm.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// The overload taking R.string.logining shows mManager's progress message; the other one
		// is used while LOGIN_DIALOG is already up.
		if (showLoginDialog) {
			mManager.login(this, R.string.logining, username, password, this);
		} else {
			mManager.login(this, username, password, this);
		}
	}

	private boolean validateLogin() {
		boolean result = false;
		String userName = etUserName.getText().toString().trim();
		String userPass = etUserPass.getText().toString().trim();
		// The account is checked before the password; the first empty field gets the toast and the
		// focus, and the method returns false.
		if (TextUtils.isEmpty(userName)) {
			GToast.show(this, R.string.user_account_cant_null);
			etUserName.requestFocus();
		} else if (TextUtils.isEmpty(userPass)) {
			GToast.show(this, R.string.user_pass_cant_null);
			etUserPass.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	/** 注册成功后的处理 */
	private void startSelfFromRegisterSuccess() {
		MobclickAgent.onEvent(this, Constants.USE_REGISTED_NUM);
		// 注册成功后，如果还没有登录，则做登录动作
		if (!SoarUtils.isLogin()) {
			String userName = etAccount.getText().toString().trim();
			String userPass = etPass.getText().toString().trim();
			login(userName, userPass);
		}
	}

	private void getPass(String email) {
		// The ForgetPasswordResponse is handled in update().
		mManager.forgetPassword(this, R.string.forget_password, email, this);
	}

	/** 退出登录 */
	private void logout() {
		// In-memory credentials are cleared first, so onResume no longer shows the logged-in view
		// even if the activity were redrawn.
		userid = "";
		curScreenName = "";
		curPassword = "";
		curAccount = "";
		if (SoarUtils.isLogin()) {

			// Keeps the order saveULog, SoarUtils.logout, clearing stored state, finish, then
			// insertULog.
			mLoginHelper.saveULog();
			SoarUtils.logout();
			mHelper.put("cur_sns_platform_type", Constants.SNSPlatform.Null);
			// 用户从QQ登陆注销时删除授权
			if (curSNSPlatformType == Constants.SNSPlatform.QZONE) {
				if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.QZONE)) {

					mController.deleteOauth(this, SHARE_MEDIA.QZONE,
							new SocializeListeners.SocializeClientListener() {

								@Override
								public void onStart() {

								}

								@Override
								public void onComplete(int arg0,
										SocializeEntity arg1) {

								}
							});
				}
			}

			curSNSPlatformType = Constants.SNSPlatform.Null;
			mHelper.put("logined", false);

			this.finish();
			mLoginHelper.insertULog();
		} else {
			setCurrentLayoutView(R.layout.user_center);
		}
	}

	/**
	 * 新浪／腾讯微博等撤销授权，主要是在注册或登陆等网络错误的情况下 解除绑定状态并撤销授权。确保用户正常授权一次。
	 */
	private void undoOauth() {
		// Only Sina and Tencent are handled; each returns early unless its need-undo flag was set
		// by a fresh authorization.
		if (curSNSPlatformType == Constants.SNSPlatform.Sina || curSNSPlatformType == Constants.SNSPlatform.Tencent) {

			SHARE_MEDIA share = null;

			// 获取当前认证上来的用户
			if (curSNSPlatformType == Constants.SNSPlatform.Sina) {
				share = SHARE_MEDIA.SINA;

				if (sinaNeedUndo == false) {
					return;
				}

			} else if (curSNSPlatformType == Constants.SNSPlatform.Tencent) {
				share = SHARE_MEDIA.TENCENT;

				if (tencentNeedUndo == false) {
					return;
				}
			}

			final SHARE_MEDIA curShare = share;
			// Deletes the authorization only if it still exists; a status of 200 clears the stored
			// bind flag and the need-undo flag for that platform.
			if (OauthHelper.isAuthenticated(this, curShare)) {
				mController.deleteOauth(this, share,
						new SocializeListeners.SocializeClientListener() {
							@Override
							public void onStart() {

							}

							@Override
							public void onComplete(int arg0,
									SocializeEntity arg1) {
								if (arg0 == 200 && curShare == SHARE_MEDIA.SINA) {
									mHelper.put("sina_bind_on", false);
									sinaNeedUndo = false;
								} else if (curShare == SHARE_MEDIA.TENCENT
										&& arg0 == 200) {
									mHelper.put("tencent_bind_on", false);
									tencentNeedUndo = false;
								}
							}

						});
			}
		}
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		// Successful responses are dispatched by type; everything else falls to the error branch.
		if (response != null && response.errorCode == IResponse.RESPONSE_SUCC) {
			if (response instanceof RegisterResponse) {
				// 注册成功后登陆

				login(curAccount, curPassword);

			} else if (response instanceof LoginResponse) {
				
				// The progress dialog is dismissed before anything else so that it also closes
				// when a missing userBean ends the method early.
				handler.sendEmptyMessage(DISMISS_LOGIN_DIALOG);

				LoginResponse r = (LoginResponse) response;
				if (curSNSPlatformType == Constants.SNSPlatform.Sina) {
					mHelper.put("sina_bind_on", true);
				} else if (curSNSPlatformType == Constants.SNSPlatform.Tencent) {
					mHelper.put("tencent_bind_on", true);
				}
				mHelper.put("logined", true);

				// A success without a userBean is shown as a failure and the session is logged out
				// before returning.
				if (r.userBean == null) {

					GToast.show(this, R.string.login_failure);
					SoarUtils.logout();
					return;
				}

				SoarUtils.login(r.userBean.id);

				// These keys are read back by onCreate, initView, setCurrentLayoutView and
				// onResume to restore the form and the displayed name.
				mHelper.put("last_login_type", curSNSPlatformType);
				mHelper.put("userName", r.userBean.userName);
				mHelper.put("screenName", curScreenName);
				mHelper.put("password", curPassword);
				mHelper.put("last_remember_username", passRemembered);
				// last_login_is_qq is true only for QZone, which makes onResume show the stored
				// screen_name.
				if (curSNSPlatformType == Constants.SNSPlatform.Null) {
					mHelper.put("last_login_is_qq", false);
				} else if (curSNSPlatformType == Constants.SNSPlatform.QZONE) {
					mHelper.put("screen_name", curScreenName);
					mHelper.put("last_login_is_qq", true);
				} else {
					mHelper.put("last_login_is_qq", false);
				}

				if (needFinishOfLoginSuccess) {
					setResult(Activity.RESULT_OK);
					this.finish();
					return;
				}

				// Returns to the user center if needed, then calls onResume directly so the
				// logged-in view is drawn from the fields just set.
				if (layoutId != R.layout.user_center) {
					setCurrentLayoutView(R.layout.user_center);
				}
				onResume();

				GToast.show(this, R.string.login_succ);

			} else if (response instanceof ForgetPasswordResponse) {
				GToast.show(this, R.string.send_password_email);
				// Starts a fresh LoginActivity and finishes this one, so the user lands back on
				// the user center layout.
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();

			}
		} /**状态不正确的时候*/
		else {
			Log.e("LoginActivity", "response.errorMessage:" + response.errorMessage);

			if (response instanceof RegisterResponse) {
				
				// When the server's message carries the already-registered phrase, a form user
				// sees that message, while a third-party user already has an account and is logged
				// in with the same uid and default password.
				if (response.errorMessage.contains("已被注册")) {
					if (curSNSPlatformType == Constants.SNSPlatform.Null) {
						GToast.show(
								this,
								TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error)
										: response.errorMessage);
					} else {// sns
						login(curAccount, curPassword);
					}
				} else {
					// For other register errors, a form user sees the server message, or the
					// network error when it is empty; a third-party sign-in drops a fresh
					// authorization and shows the failure toast.
					if (curSNSPlatformType == Constants.SNSPlatform.Null) {
						GToast.show(
								this,
								TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error)
										: response.errorMessage);
					} else {// sns
						undoOauth();

						handler.sendEmptyMessage(DISMISS_LOGIN_DIALOG);
						handler.sendEmptyMessage(LOGIN_FAILURE);
					}
				}
			} else if (response instanceof LoginResponse) {

				// A failed login first drops any fresh Sina or Tencent authorization, then writes
				// the platform's bind flag; a later status-200 deleteOauth callback writes it
				// false again.
				undoOauth();

				if (curSNSPlatformType == Constants.SNSPlatform.Sina) {

					mHelper.put("sina_bind_on", true);
				} else if (curSNSPlatformType == Constants.SNSPlatform.Tencent) {
					mHelper.put("tencent_bind_on", true);
				}
				switch (response.errorCode) {
				// Error 206 clears only the password field, and only while the user center layout
				// is shown.
				case 206:
					if (layoutId == R.layout.user_center) {
						((EditText) findViewById(R.id.user_login_pass))
								.setText("");
					}
					break;
				// A user cancel shows its own toast, cancels pending requests and returns before
				// the failure toast and super.update run.
				case IResponse.RESPONSE_USER_CANCEL:
					GToast.show(this, R.string.login_canceled);
					((HttpManager)mManager).cancel(this);
					return;
				}

				handler.sendEmptyMessage(DISMISS_LOGIN_DIALOG);
				handler.sendEmptyMessage(LOGIN_FAILURE);

			} else {
				// Any other response type shows the server message, or the network error when the
				// message is empty.
				GToast.show(
						this,
						TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error)
								: response.errorMessage);
			}
		}

		// Reached for every response except the two early returns above (a missing userBean and a
		// user cancel).
		super.update(o, response);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回到主界面
		case R.id.user_login_back:
			finish();
			break;

		case R.id.user_login_pass_remember:
			// The choice only changes the button image now; it is persisted at the next successful
			// login.
			if (!passRemembered) {
				passRemembered = true;
				btnRememberPass.setBackgroundResource(R.drawable.user_select);
			} else {
				passRemembered = false;
				btnRememberPass
						.setBackgroundResource(R.drawable.user_no_select);
			}
			break;

		// 忘记密码
		case R.id.user_login_pass_forgot:
			// isUserCenter is set false before initView so that initView skips the user center
			// fields the forgot layout lacks.
			isUserCenter = false;
			setCurrentLayoutView(R.layout.user_center_pass_forgot);
			initView();
			break;

		// 登录
		case R.id.user_login_login_btn:
			if (validateLogin()) 
			{
				// Setting the platform to Null first makes update() store this as a form login.
				curSNSPlatformType = Constants.SNSPlatform.Null;//说明是普通用户
				login();
			}
			break;

		// 免费注册
		case R.id.user_register_btn:
			isUserCenter = false;
			setCurrentLayoutView(R.layout.user_center_rigister);
			break;

		// 第三方登陆
		case R.id.user_login_sina_weibo:
			if (!ToolUtils.isNetworkAvailable(this)) {
				GToast.show(this, com.garratia.lib.R.string.network_error);
				return;
			}
			// The dialog is shown before showLoginDialog is set false, so DISMISS_LOGIN_DIALOG
			// later removes this dialog and login() uses the overload without its own progress
			// message.
			showDialog(LOGIN_DIALOG);
			showLoginDialog = false;

			// An account not yet authorized goes through doOauth; an authorized one skips straight
			// to platform info.
			if (!OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA)) {
				doOauth(SHARE_MEDIA.SINA);
				// 新授权的新浪账号在注册或登陆失败时需要撤销授权
				sinaNeedUndo = true;
			} else {
				// 已经授权,直接获取平台信息,免去重复授权
				sinaNeedUndo = false;
				curSNSPlatformType = Constants.SNSPlatform.Sina;
				mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA,new SocializeListeners.UMDataListener() {
					
							@Override
							public void onStart() {
								
							}
							
							/**
							 * 该方式获得的用户信息均为授权之后在服务器上获取的关于该用户的信息
							 * 显然,新浪没有授权不能获得它的信息
							 */
							@Override
							public void onComplete(int status, Map<String, Object> info) {
								if(status == 200 && info != null){
			
									// For an authorized Sina account the info "uid" becomes both
									// the account and the screen name.
									userid = info.get("uid").toString();
									curScreenName = userid;
									defaultMail = userid + mail_suffix;
									
									// 第一次注册需保存经过首次授权保存的用户信息
									register(userid,defaultPwd4SNSReg,defaultMail,curSNSPlatformType);
		
									Log.d("已经授权的用户注册：",userid + curScreenName);
									
								}else{
									Log.d("Umeng 获取平台数据：", "发生错误："+status);
								}								
							}
						});
			}
			break;

		case R.id.user_login_qq_weibo:
			if (!ToolUtils.isNetworkAvailable(this)) {
				GToast.show(this, com.garratia.lib.R.string.network_error);
				return;
			}
			showDialog(LOGIN_DIALOG);
			showLoginDialog = false;

			// Same flow as Sina, but a Tencent account takes its account from "openid" and its
			// screen name from "uid".
			if (!OauthHelper.isAuthenticated(this, SHARE_MEDIA.TENCENT)) {
				doOauth(SHARE_MEDIA.TENCENT);
				// 新授权的腾讯微博账号在注册或登陆失败时需要撤销授权
				tencentNeedUndo = true;
			} else {
				// 已经授权登陆,用户登陆方式为TENCENT,则撤销授权登陆不激活
				tencentNeedUndo = false;
				curSNSPlatformType = Constants.SNSPlatform.Tencent;
				mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.TENCENT,new SocializeListeners.UMDataListener() {
					
							@Override
							public void onStart() {
								
							}
							
							/**
							 * 该方式获得的用户信息均为授权之后在服务器上获取的关于该用户的信息
							 */
							@Override
							public void onComplete(int status, Map<String, Object> info) {
								if(status == 200 && info != null){
			
									userid = (String) info.get("openid");
									curScreenName = (String) info.get("uid");
									
									defaultMail = userid + mail_suffix;
									// 第一次注册需保存经过首次授权保存的用户信息
									register(userid,defaultPwd4SNSReg,defaultMail,curSNSPlatformType);
		
									Log.d("已经授权的用户注册：",userid + curScreenName);
							
									
								}else{
									Log.d("Umeng 获取平台数据：", "发生错误："+status);
								}					
								
							}
						});
			}

			break;

		case R.id.user_login_qq: {
			if (!ToolUtils.isNetworkAvailable(this)) {
				GToast.show(this, com.garratia.lib.R.string.network_error);
				return;
			}
			showDialog(LOGIN_DIALOG);
			showLoginDialog = false;

			// QZone has no need-undo flag, so undoOauth never deletes its authorization; only
			// logout does.
			if (!OauthHelper.isAuthenticated(this, SHARE_MEDIA.QZONE)) {
				doOauth(SHARE_MEDIA.QZONE);
				
			} else {
				// 已经授权,直接获取平台信息
				curSNSPlatformType = Constants.SNSPlatform.QZONE;
				mController.getPlatformInfo(LoginActivity.this,SHARE_MEDIA.QZONE,new SocializeListeners.UMDataListener() {
							
							@Override
							public void onStart() {
								
							}
							
							/**
							 * 该方式获得的用户信息均为授权之后在服务器上获取的关于该用户的信息
							 */
							@Override
							public void onComplete(int status, Map<String, Object> info) {
								if(status == 200 && info != null){
			
									userid = (String) info.get("uid");
									curScreenName = (String) info.get("screen_name");
									
									defaultMail = userid + mail_suffix;
									
									// 第一次注册需保存经过首次授权保存的用户信息
									register(userid,defaultPwd4SNSReg,defaultMail,curSNSPlatformType);
		
									Log.d("已经授权的用户注册：",userid + curScreenName);
									
								}else{
									Log.d("Umeng 获取平台数据：", "发生错误："+status);
								}						
							}
						});
			}
			break;
		}

		case R.id.user_center_syn_setting_lay: {
			Intent intent = new Intent(this, WeiboBindActivity.class);
			// Both cancel flags are reset before opening WeiboBindActivity.
			mHelper.put("isSinaCanceled", false);
			mHelper.put("isQQwbcanceled", false);
			startActivity(intent);
		}
			break;
		case R.id.user_center_clear_cache_layout: {
			showDialog(DIALOG_CLEAR_CACHE);
		}
			break;
		case R.id.user_center_version_update_layout: {
			// 点击后将保存的值删除
			mHelper.remove("has_new_version");
			Intent intent = new Intent(this, UpgradeActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.user_center_about_us: {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.user_center_feedback: {
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.user_center_logout_btn:
			// When no one is logged in, this calls login() with the form fields without running
			// validateLogin.
			if (SoarUtils.isLogin()) {
				((Button) findViewById(R.id.user_center_logout_btn))
						.setText(R.string.user_private_logout);
				logout();
			} else {
				((Button) findViewById(R.id.user_center_logout_btn))
						.setText(R.string.user_login);
				login();
			}
			break;

		case R.id.user_pass_forgot_back:
			// Restores isUserCenter and reruns initView so that the user center fields are bound
			// again after the layout swap.
			isUserCenter = true;
			setCurrentLayoutView(R.layout.user_center);
			initView();
			break;
		case R.id.user_pass_forgot_commit_btn:
			
			// ValidateHelper checks the email field before any request is sent; on failure the
			// field gets focus.
			if (!ValidateHelper.isEmail(etForgetEmail, LoginActivity.this)) {
				etForgetEmail.requestFocus();
				return;
			}
			getPass(etForgetEmail.getText().toString().trim());
			break;
		case R.id.user_register_back:
			isUserCenter = true;
			setCurrentLayoutView(R.layout.user_center);
			break;
		case R.id.btn_regist: {
			
			// Setting the platform to Null makes a register error show its message rather than
			// take the third-party path.
			curSNSPlatformType = Constants.SNSPlatform.Null;
			if (ValidateHelper.validate(etAccount, etPass, etEmail, etPassAgain,this)) {
				register();
			}
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		// Only the user center layout has these views, so the other layouts skip the redraw.
		if (layoutId == R.layout.user_center) {
			StringBuilder info = new StringBuilder();
			if (mHelper.getBoolean("has_new_version")) {
				findViewById(R.id.new_image).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.new_image).setVisibility(View.GONE);
			}
			// The logged-in view needs SoarUtils to report a login and both in-memory credentials
			// to be non-empty.
			if (SoarUtils.isLogin() && !TextUtils.isEmpty(curAccount)
					&& !TextUtils.isEmpty(curPassword)) {

				findViewById(R.id.user_loginby_third).setVisibility(View.GONE);

				((Button) findViewById(R.id.user_center_logout_btn))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.user_login_login_btn))
						.setBackgroundResource(R.drawable.tab_widget_divider);
				findViewById(R.id.user_login_layout).setVisibility(View.GONE);
				findViewById(R.id.user_info).setVisibility(View.VISIBLE);
				TextView tv_account = (TextView) findViewById(R.id.user_info_account);
				info.append(getResources().getString(
						R.string.user_current_name));
				if (mHelper.getBoolean("last_login_is_qq")) {
					curScreenName = mHelper.getString("screen_name");
					// For a QZone login, an all-digit screen_name, such as 12345, is replaced by
					// the stored user name.
					if (TextUtils.isDigitsOnly(curScreenName)) {
						curScreenName = mHelper.getString("userName");
					}
				}
				info.append(curScreenName);
				tv_account.setText(info.toString());
				((Button) findViewById(R.id.user_center_logout_btn))
						.setText(R.string.user_private_logout);
				findViewById(R.id.user_center_syn_setting_lay).setVisibility(
						View.VISIBLE);
				((TextView) findViewById(R.id.login_title))
						.setText(R.string.user_privte_center);
			} else {
				((Button) findViewById(R.id.user_center_logout_btn))
						.setVisibility(View.GONE);
				((Button) findViewById(R.id.user_center_logout_btn))
						.setText(R.string.user_login);
				findViewById(R.id.user_center_about_us).setVisibility(
						View.VISIBLE);
				findViewById(R.id.user_center_clear_cache_layout)
						.setVisibility(View.VISIBLE);
				findViewById(R.id.user_center_version_update_layout)
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.login_title))
						.setText(R.string.user_login);
			}

		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Deletes the app's file, background, clothes and model paths, then the temp path, inside
	 * doInBackground, and shows a toast once that finishes.
	 */
	class ClearCacheTask extends CommonTask<Void> {

		public ClearCacheTask() {
			super(LoginActivity.this, R.string.clearing_cache);
		}

		@Override
		protected Void doInBackground(Void... params) {
			FileUtils.delete(Constants.FILE_PATH,
					Constants.FILE_BG_PATH,
					Constants.FILE_CLOTHES_PATH, Constants.FILE_MODEL_PATH);
			FileUtils.delete(Constants.TMP_PATH);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			GToast.show(LoginActivity.this, R.string.clear_success);
		}

	};
}
