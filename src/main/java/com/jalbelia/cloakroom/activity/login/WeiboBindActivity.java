/*
 * A settings screen for binding and unbinding two social platforms through the socialize library's
 * UMSocialService. Tapping a platform row checks OauthHelper's authorization state and then either
 * starts OAuth verification or deletes the stored token. A progress dialog is shown while each
 * request runs. Results toggle per-platform flags stored through mHelper and refresh the
 * checkboxes. When launched with EXTRA_FROM_SHARE set, a bind attempt ends the activity, returning
 * RESULT_OK only on success. SSO results come back through onActivityResult.
 */
package com.jalbelia.cloakroom.activity.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.service.HttpManager;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;
import com.garratia.lib.utils.ToolUtils;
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

public class WeiboBindActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each platform has two checkboxes, and updateView always sets both members of a pair to the
	 * same value.
	 */
	private CheckBox mCBSina ,mCBTencent,mCBBindSina,mCBBindTencent;
	/**
	 * Dialog ids are passed to showDialog and removeDialog and matched in onCreateDialog.
	 */
	private static final int BIND_DIALOG = 1;
	private static final int UNBIND_DIALOG = 2;
	private UMSocialService mController;
	private String userId;
	public static final String EXTRA_FROM_SHARE = "from_share";
	
	private Boolean showBindDialog = true;
	private Boolean showUnBindDialog = true;

	private Boolean sinaBinded = false;
	private Boolean tencentBinded = false;
	private boolean isFromShare;

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When true, a bind attempt finishes the activity instead of refreshing the view.
		isFromShare = getIntent().getBooleanExtra(EXTRA_FROM_SHARE, false);
		mController = UMServiceFactory.getUMSocialService(getPackageName(),RequestType.SOCIAL);


		// A SinaSsoHandler is registered only when Constants.SSO_ON is set, and it is the handler
		// that onActivityResult later looks up by request code.
		if(Constants.SSO_ON) {
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
		}
		mController.getConfig().closeToast();
		setContentView(R.layout.user_center_syn_setting);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_syn_setting_detail_back:
			finish();
			break;
		case R.id.user_center_syn_setting_sina_layout:
			// Each row acts as a toggle: a platform already authenticated per OauthHelper is
			// unbound, and otherwise binding starts.
			if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA)) {
				cancelBind(SHARE_MEDIA.SINA);
			} else {
				bind(SHARE_MEDIA.SINA);
			}
			break;
		case R.id.user_center_syn_setting_qq_layout:
			if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.TENCENT)) {
				cancelBind(SHARE_MEDIA.TENCENT);
			} else {
				bind(SHARE_MEDIA.TENCENT);
			}
			break;
		}
	}

	private void cancelBind(final SHARE_MEDIA curActiveShare) {
		// UNBIND_DIALOG stays up from onStart until onComplete. Status 200 counts as success and
		// clears that platform's stored bind flag, while other codes only show the failure toast;
		// the view is refreshed in both cases.
		mController.deleteOauth(this, curActiveShare,new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
						showDialog(UNBIND_DIALOG);
						showUnBindDialog = false;
					}
					@Override
					public void onComplete(int arg0, SocializeEntity arg1) {
						removeDialog(UNBIND_DIALOG);
						showBindDialog = true;
						GToast.show(WeiboBindActivity.this, arg0 == 200 ? R.string.cancel_bind_succ : R.string.cancel_bind_fail);
						if (arg0 == 200 && curActiveShare == SHARE_MEDIA.SINA) {
							mHelper.put("sina_bind_on", false);
						} else if (curActiveShare == SHARE_MEDIA.TENCENT && arg0 == 200) {
							mHelper.put("tencent_bind_on", false);
						}
						updateView();
					}
				});
	}

	private void bind(final SHARE_MEDIA curActiveShare) {
		// onStart shows BIND_DIALOG, and every outcome (error, completion or cancel) removes it.
		// When launched from share, each outcome finishes the activity, with RESULT_OK set only on
		// completion.
		mController.doOauthVerify(this, curActiveShare,new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						showDialog(BIND_DIALOG);
						showBindDialog = false;
					}
					@Override
					public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
						GToast.show(WeiboBindActivity.this, R.string.bind_fail);
						removeDialog(BIND_DIALOG);
						showBindDialog = true;

						if (isFromShare) {
							finish();
						}
					}

					@Override
					public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
						GToast.show(WeiboBindActivity.this, R.string.bind_succ);
						// The flag key is chosen by the platform the callback reports, not by
						// curActiveShare.
						if (arg1 == SHARE_MEDIA.SINA) {
							mHelper.put("sina_bind_on", true);
						} else if (arg1 == SHARE_MEDIA.TENCENT) {
							mHelper.put("tencent_bind_on", true);
						}
						removeDialog(BIND_DIALOG);
						showBindDialog = true;

						if (isFromShare) {
							setResult(RESULT_OK);
							finish();
						} else {
							updateView();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA arg0) {
						ToolUtils.isNetworkAvailable(WeiboBindActivity.this);
						removeDialog(BIND_DIALOG);
						showBindDialog = true;

						if (isFromShare) {
							finish();
						}
					}
				});
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the SSO handler registered for this request code, so an SSO
		// authorization started by doOauthVerify can complete. Request codes with no handler are
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		 if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
	}

	 
	
	/**
	 * Looks up the four checkboxes and immediately sets them from the current authorization state.
	 */
	@Override
	protected void initView() {
		mCBSina = (CheckBox) findViewById(R.id.cb_bind_sina);
		mCBTencent = (CheckBox) findViewById(R.id.cb_bind_qq);
		mCBBindSina = (CheckBox) findViewById(R.id.cb_sina_on_off);
		mCBBindTencent = (CheckBox) findViewById(R.id.cb_tencent_on_off);
		updateView();
	}
	private void updateView() {
		// Checkbox state comes from OauthHelper's authorization records, not from the sina_bind_on
		// and tencent_bind_on flags.
		boolean isSinaBound = OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA);
		mCBSina.setChecked(isSinaBound);
		mCBBindSina.setChecked(isSinaBound);
		boolean isTencentBound = OauthHelper.isAuthenticated(this, SHARE_MEDIA.TENCENT);
		mCBTencent.setChecked(isTencentBound);
		mCBBindTencent.setChecked(isTencentBound);
	}
	@Override
	 protected Dialog onCreateDialog(int id) {
	     Dialog dialog = null;
	     // A fresh ProgressDialog is built for every id, and unknown ids return null. Because the
	     // callbacks use removeDialog, each later showDialog call rebuilds the dialog here.
	     ProgressDialog pDialog = new ProgressDialog(this);
	     switch (id) {
	     case BIND_DIALOG: {
	         pDialog.setMessage(getResources().getString(R.string.binding));
	         	pDialog.setCanceledOnTouchOutside(false);
	     		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	     			@Override
	               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                   // Back calls cancel on mManager as an HttpManager, shows the cancel toast
	                   // and dismisses the dialog. Returning true consumes every key, so all other
	                   // keys do nothing.
	                   if(keyCode == KeyEvent.KEYCODE_BACK){
	                  	 ((HttpManager)mManager).cancel(WeiboBindActivity.this);
	                  	 GToast.show(WeiboBindActivity.this, R.string.bind_cancel);
	                  	 dialog.dismiss();
	                   }
	                   return true;
	               }
	           });
	         dialog = pDialog;
	         break;
	     }
	     case UNBIND_DIALOG: {
	         pDialog.setMessage(getResources().getString(R.string.unbinding));
	         	pDialog.setCanceledOnTouchOutside(false);
	         	// With cancelling disabled and all keys consumed, only removeDialog in onComplete
	         	// closes this dialog.
	         	pDialog.setCancelable(false);
	     		// swallow every key so the unbind dialog cannot be dismissed
	     		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	     			@Override
	               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                   return true;
	               }
	           });
	         dialog = pDialog;
	         break;
	     }
	     
	     }
	     return dialog;
	 }
}
