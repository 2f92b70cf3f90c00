/*
 * Static helpers for an Android app, extending a library ToolUtils: dimension scaling, device and
 * package queries, date, number and size formatting, bitmap compositing and JPEG saving, sdcard
 * path repair and a click debounce. Most methods stand alone and take a Context when they need
 * system services. The shared state is the screen ratio, which setRatio must store before
 * adjustDimension is used, and the time of the last accepted click that isFastDoubleClick keeps.
 */
package com.jalbelia.cloakroom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garratia.lib.utils.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.List;

public class ToolUtils extends com.garratia.lib.utils.ToolUtils {
	public static final int DEFAULT_SCREEN_WIDTH = 720;
	/**
	 * Holds -1 until setRatio runs; adjustDimension multiplies by it as it stands.
	 */
	public static float sRatio = -1;
	private static long lastClickTime;

	public static void setRatio(float ratio) {
		sRatio = ratio;
	}

	/**
	 * dip转px
	 *
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest for positive values: density 2.0 and 10.3 dip give 20.6 +
		// 0.5 = 21.1, which truncates to 21.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px转dip
	 *
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getModelMarginToHead(String str) {
		// The checks run in order and a later match overwrites an earlier one; a string with none
		// of the listed tokens gets 0.
		int margin = 0;
		if (str.contains("model_xxxs_")) {
			margin = -2;
		}
		if (str.contains("model_xxxl_")) {
			margin = -3;
		}
		if (str.contains("model_xxl_")) {
			margin = -2;
		}
		if (str.contains("model_xs_")) {
			margin = -1;
		}
		if (str.contains("model_m_")) {
			margin = -2;
		}
		if (str.contains("model_l_")) {
			margin = -3;
		}
		return margin;
	}

	public static String getDeviceId(Context context) {
		PreferencesHelper mPreferencesHelper = new PreferencesHelper(context);
		// The id is cached in preferences, so the telephony lookups run only while nothing
		// non-empty has been stored.
		String deviceId = mPreferencesHelper.getString("deviceId");
		if (TextUtil.isEmpty(deviceId)) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Falls back from device id to subscriber id to MAC address, taking the first
			// non-empty one.
			deviceId = tm.getDeviceId();
			if (TextUtil.isEmpty(deviceId)) {
				deviceId = tm.getSubscriberId();
				if (TextUtil.isEmpty(deviceId)) {
					deviceId = getMacAddress(context);
				}
			}
			// An empty result is not stored, so the next call tries the lookups again.
			if (!TextUtil.isEmpty(deviceId)) {
				mPreferencesHelper.put("deviceId", deviceId);
			}
		}
		return deviceId;
	}

	/**
	 * 获得手机串号
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			imei = "123456789123456";
		}
		return imei;
	}

	/**
	 * 获取客户端版本名称
	 * 
	 * @return
	 */
	public static String getVersionName(Context context) {
		String version = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 获取客户端版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		int version = 0;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 获取两个时间日期的相隔时间
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int getBetweenDay(String date1, String date2) {
		int day = 0;
		if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
			try {
				// Both strings are parsed with the default locale's date format, and the
				// millisecond gap is divided by one day and truncated. An earlier date2 gives a
				// negative count, and empty or unparsable input gives 0.
				day = (int) ((DateFormat.getDateInstance().parse(date2).getTime() - DateFormat.getDateInstance()
						.parse(date1).getTime()) / (1000 * 60 * 60 * 24));
			} catch (ParseException e) {

			}
		}

		return day;
	}

	/**
	 * 讲两幅图像拼成一张
	 * 
	 * @param bitmap
	 * @param previousBitmap
	 * @return
	 */
	public static Bitmap combineBitmap(Bitmap bitmap, Bitmap previousBitmap) {
		Bitmap newmap = null;
		if (bitmap != null) {
			// The result has the size of bitmap, with previousBitmap centred over it: w 100 and pw
			// 60 place it at x 20. previousBitmap must be non-null whenever bitmap is, and a null
			// bitmap returns null.
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int pw = previousBitmap.getWidth(), ph = previousBitmap.getHeight();
			newmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newmap);
			cv.drawBitmap(bitmap, 0, 0, null);
			cv.drawBitmap(previousBitmap, (w - pw) / 2, (h - ph) / 2, null);
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return newmap;
	}

	/**
	 * 保存图片
	 * 
	 * @param mBitmap
	 * @param path
	 *            保存的路径
	 * @param name
	 *            保存路径下的文件名
	 * @return
	 * @throws IOException
	 */
	public static boolean saveBitmap(Bitmap mBitmap, String path, String name) throws IOException {
		File filedir = new File(path);
		if (!filedir.exists()) {
			// mkdir creates only the last directory level of path.
			filedir.mkdir();
		}
		// The name is appended directly, so path must end with a separator.
		File file = new File(path + name);
		file.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// the file cannot be written, so nothing is saved
			return false;
		}
		// JPEG quality is 80, and the method returns whether compress succeeded.
		boolean flag = mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
		Log.e("Save Bitmap Size", "" + file.length());
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static String doNull(String str) {
		return TextUtil.isEmpty(str) ? "" : str;
	}

	/**
	 * 防止重复点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 1000 ms of the last accepted one returns true without moving
		// lastClickTime, so the window runs from the accepted click. Clicks at 0, 500 and 1200 ms
		// give false, true, false.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 格式化小数
	 * 
	 * @param arg
	 * @return
	 */
	public static String formatPrice(double arg) {
		// Always two decimals and at least one integer digit: 3.14159 gives "3.14" and 0.5 gives
		// "0.50".
		DecimalFormat df = new DecimalFormat("#####0.00");
		return df.format(arg);
	}

	/**
	 * 判断sd卡是否可用
	 **/
	public static boolean isSdCardMounted() {
		File sdcardFile = Environment.getExternalStorageDirectory();
		// Any one condition is enough: a readable or writable storage directory, or a mounted or
		// read-only mounted state.
		if ((sdcardFile.exists() && (sdcardFile.canWrite() || sdcardFile.canRead()))
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		}
		return false;
	}
	/**
	 * 根据cursor和列名补换sd卡地址路径
	 * 
	 * @param c
	 * @param columnName
	 * @return
	 */
	public static String replaceImagePath(Cursor c, String columnName) {
		return replaceImagePath(c.getString(c.getColumnIndexOrThrow(columnName)));
	}
	/**
	 * 根据文件的原Path补换sd卡地址路径
	 * 
	 * @param path
	 * @return
	 */
	public static String replaceImagePath(String path) {
		String originalImagePath = null;
		if (path == null) {
			return null;
		}
		File file = new File(path);
		// An existing path is returned as is; otherwise the library rewrites it onto the sdcard
		// root it derives from the path.
		if (file.exists()) {
			originalImagePath = path;
		} else {
			originalImagePath = com.garratia.lib.utils.FileUtils.replacePath(path, com.garratia.lib.utils.FileUtils.getSdcardPathFromPath(path));
		}
		return originalImagePath;
	}

	public static class ComparatorByLastModified implements Comparator<Object> {

		@Override
		public int compare(Object o1, Object o2) {
			File file1 = (File) o1;
			File file2 = (File) o2;
			// Returning the sign of the long difference sorts files oldest first without narrowing
			// the difference to int.
			long diff = file1.lastModified() - file2.lastModified();
			if (diff > 0)
				return 1;
			else if (diff == 0)
				return 0;
			else
				return -1;
		}
	}


	public static float adjustDimension(float dimen) {
		return sRatio * dimen;
	}

	public static int adjustDimension(int dimen) {
		return (int) (sRatio * dimen);
	}

	public static String round(double number, int point) {
		String result = "";
		StringBuffer match = new StringBuffer();
		// Every digit in the pattern is optional, so point 2 formats 3.1 as "3.1" and 3.14159 as
		// "3.14", and a point of 0 or less gives a whole number.
		if (point <= 0) {
			match.append("#");
		} else {
			match.append("#");
			match.append(".");
			for (int i = 0; i < point; i++) {
				match.append("#");
			}
		}
		DecimalFormat decimal = new DecimalFormat(match.toString());
		result = decimal.format(number);
		return result;
	}

	public static String byteToMB(long byteNumber) {

		// 1572864 bytes are 1.5 MB and format as "1.5(MB)".
		double doubleNumber = (byteNumber / (1024.0 * 1024.0));
		return round(doubleNumber, 2) + "(MB)";

	}
	
	/**
	 * 判断包是否安装
	 * @return boolean 返回类型
	 */
	public static boolean isAppInstalled(Context context, String _strPackageName) {

		// Scans every installed package in turn, comparing names exactly.
		List<PackageInfo> mPackageInfo = context.getPackageManager().getInstalledPackages( 0 );

		if( mPackageInfo != null ) {
			for( int i = 0; i < mPackageInfo.size(); i++ ) {
				String tempName = mPackageInfo.get( i ).packageName;
				if( tempName != null ) {
					if( tempName.equals( _strPackageName ) ) {

						return true;
					}
				}
			}
		}

		return false;
	}

}
