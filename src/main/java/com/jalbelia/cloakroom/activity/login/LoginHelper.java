/*
 * Records one usage-log row per session in the local database. insertULog starts a row at login,
 * first asking PushService to upload when older rows exist, and stores the new row id in
 * SoarUtils. saveULog later reads that id and fills in basket count, logout time, phone number,
 * account and login state. insertULog must therefore run before saveULog within a session, and
 * both stamp times with the same zone shift.
 */
package com.jalbelia.cloakroom.activity.login;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.bean.ULogBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.utils.PreferencesHelper;

import java.util.List;
import java.util.TimeZone;

public final class LoginHelper {
	/**
	 * Groups the current user's basketed rows by type, so the cursor holds one row per distinct
	 * type; the typeCount column is never read.
	 */
	private final String QUERY_COLLECT_SQL = "select distinct type,count(*) as typeCount from babys where isBasket=1 and userId=? group by type";
	private Context context;
	private PreferencesHelper preferenceHelper;
	private DBHelper dbHelper;
	public LoginHelper(Context context,PreferencesHelper preferenceHelper,DBHelper dbHelper){
		this.context = context;
		this.preferenceHelper = preferenceHelper;
		this.dbHelper = dbHelper;
	}
		/**
		 * Returns the number of distinct types in the user's basket, not the item total: three
		 * items of two types give 2. A null cursor gives 0.
		 */
		private int queryCollectType() {
			int result = 0;
			Cursor cursor = dbHelper.rawQuery(QUERY_COLLECT_SQL,new String[] { String.valueOf(SoarUtils.getUserId()) });
			if (cursor != null) {
				result = cursor.getCount();
				cursor.close();
			}
			return result;
		}
		public void saveULog() {
			// Every update targets the row created by the last insertULog call, and each column is
			// written by its own update call.
			int uLogId = (int) SoarUtils.getULogId();
			dbHelper.updateULogById(uLogId, "clothesBasket",
					queryCollectType() + "");
			// current time shifted to the Asia/Shanghai zone
			long loginoutTime = System.currentTimeMillis()
					- TimeZone.getDefault().getRawOffset()
					+ TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
			// Raw offsets ignore daylight saving. On a device whose zone is UTC, 28,800,000 ms
			// (eight hours) are added before the value is stored as decimal text.
			dbHelper.updateULogById(uLogId, "loginOutTime",
					loginoutTime + "");
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number can return null, so it is replaced by an empty string before being
			// stored.
			String telephoneNumber = telephonyManager.getLine1Number();
			if (telephoneNumber == null) {
				telephoneNumber = "";
			}
			dbHelper.updateULogById(uLogId, "mobile",
					telephoneNumber + "");
			// Maps last_login_type to state. A negative value gives 0 with an empty account,
			// SNSPlatform.Null gives 1, and QZONE, Sina and Tencent give 2 with the saved user
			// name. Any other value keeps 0 and leaves the account column untouched.
			int loginType = 0;
			if (preferenceHelper.getInt("last_login_type") < 0) {
				loginType = 0;
				dbHelper.updateULogById(uLogId, "account",
						"");
			} else if (preferenceHelper.getInt("last_login_type") == Constants.SNSPlatform.Null) {
				loginType = 1;
				dbHelper.updateULogById(uLogId, "account",
						preferenceHelper.getString(Constants.USER_NAME));
			} else if (preferenceHelper.getInt("last_login_type") == Constants.SNSPlatform.QZONE) {
				loginType = 2;
				dbHelper.updateULogById(uLogId, "account",
						preferenceHelper.getString(Constants.USER_NAME));
			} else if (preferenceHelper.getInt("last_login_type") == Constants.SNSPlatform.Sina) {
				loginType = 2;
				dbHelper.updateULogById(uLogId, "account",
						preferenceHelper.getString(Constants.USER_NAME));
			} else if (preferenceHelper.getInt("last_login_type") == Constants.SNSPlatform.Tencent) {
				loginType = 2;
				dbHelper.updateULogById(uLogId, "account",
						preferenceHelper.getString(Constants.USER_NAME));
			}
			dbHelper.updateULogById(uLogId, "state",
					loginType + "");
		}

		public void insertULog() { 
			// Existing rows trigger an upload request before the new row is added; the service is
			// only started here, not awaited.
			List<ULogBean> uLogs = dbHelper.queryULog();
			if (uLogs != null && uLogs.size() > 0) {
				upLoadULog();
			}
			long loginTime = System.currentTimeMillis()
					- TimeZone.getDefault().getRawOffset()
					+ TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
			// The new row id is narrowed to int and kept in SoarUtils for saveULog. loginOutTime
			// starts equal to loginTime and state starts at 0, so a session that never reaches
			// saveULog still has both columns set.
			int mNewULogId = (int) dbHelper.insertULog(loginTime);
			SoarUtils.setULogId(mNewULogId);
			dbHelper.updateULogById(mNewULogId, "state", "0");
			dbHelper.updateULogById(mNewULogId,
					"loginOutTime", loginTime + "");
		}

		private void upLoadULog() {
			// Starts PushService with the upload command carried in the EXTRA_CMD extra.
			Intent uploadULogIntent = new Intent();
			uploadULogIntent.setClass(context, PushService.class);
			uploadULogIntent.putExtra(PushService.EXTRA_CMD, PushService.CMD_PUSH_UPLOADULOG);
			context.startService(uploadULogIntent);
		}
}
