/*
 * Holds app-wide keys and settings: preference names, counter names for click and visit
 * statistics, directories under external storage, request and notification codes, and codes for
 * the sharing platforms. Because it extends LibConstants, the library's constants can also be
 * reached through this class. Many fields are static but not final, so any code may reassign them
 * at runtime.
 */
package com.jalbelia.cloakroom.utils;

import android.os.Environment;

import com.garratia.lib.utils.LibConstants;

import java.io.File;

public class Constants extends LibConstants {	

	/**
	 * Ten minutes in milliseconds: 10*60*1000 = 600000.
	 */
	public static final long CHECK_VERSION_TIME = 10 * 60 * 1000;
	public static final String KEY_IS_INIT_DATA = "is_init_data";
	public static final String KEY_FRESH_MODE = "fresh_mode";
	public static final String KEY_HAS_NEW_VERSION = "has_new_version";
	/**
	 * Read from external storage once, when the class is initialized. Reassigning BASE_PATH later
	 * does not change FILE_PATH or any other path built from it.
	 */
	public static String BASE_PATH = Environment.getExternalStorageDirectory() + File.separator + ".cloakroom" + File.separator;
	public static String FILE_PATH = BASE_PATH + "files";
	/**
	 * Unlike the background, clothes and model paths, this one ends with a separator, so a file
	 * name can be appended to it directly.
	 */
	public static String CACHE_PATH = FILE_PATH + File.separator + "dataCaches" +File.separator;
	public final static String IMAGE_EXTENSION = ".cache";
	public static String FILE_BG_PATH = FILE_PATH + File.separator + "background";
	public static String FILE_CLOTHES_PATH = FILE_PATH + File.separator + "clothes";
	public static String FILE_MODEL_PATH = FILE_PATH + File.separator + "models";
	public final static int REQUEST_CODE_LOGIN = 1000;
	public static String ALL = "-1";
	public final static String IS_NEXT_NOT_TIP_KEY = "is_next_not_tip";
	// USER_PREFERENCE
	public static String COMPANY_CODE = "companyCode";
	public static String SERVE_URL = "serveUrl";
	/**
	 * Has the same string as KEY_USER_NAME, and PASSWORD matches KEY_USER_PASS, so either name
	 * reads and writes the same preference entry.
	 */
	public static String USER_NAME = "userName";
	public static String PASSWORD = "password";
	public static final String KEY_USER_LOGINED = "logined";
	public static boolean UMENG_DEBUG = true;

	public static String COLLECTION_TIME = "collection_time";
	public static final int NOTIFICATION_CHECK_VERSION_ID = 1000;
	public static String VERSION_UPDATE = "version_update";

	public static String SHARE_TOTAL_NUM = "share_total_num";
	public static String SHARE_SINA_NUM = "share_sina_num";
	public static String SHARE_TENCENT_NUM = "share_tencent_num";

	public static String USE_REGISTED_NUM = "use_registed_num";

	public static boolean MAIN_TUTORIAL = true;

	/**
	 * Fields of an interface are implicitly public static final, so these platform codes are
	 * compile-time constants that can be used as switch cases.
	 */
	public interface SNSPlatform {
		// ;站外平台:Null,QZone:QQ空间,Sina:新浪微博,Tencent:腾讯微博,QQ:QQ好友 0 、1、2、3、4;Null,QZone,Sina,Tencent,QQ
		public static final int Null = 0;
		public static final int QZONE = 1;
		public static final int Sina = 2;
		public static final int Tencent = 3;
		public static final int QQ = 4;
	}

	public static final String KEY_SCREEN_NAME = "screenName";
	public static final String KEY_TENCENT_BIND_ON = "tencent_bind_on";
	public static final String KEY_SINA_BIND_ON = "sina_bind_on";
	public static final String KEY_TENCENT_WEIBO_REGISTERED = "tencent_weibo_registered";
	public static final String KEY_SINA_WEIBO_REGISTERED = "sina_weibo_registered";
	public static final String KEY_USER_NAME = "userName";
	public static final String KEY_USER_PASS = "password";
	public static final String KEY_SNS_USERID = "uid";
	public static final String KEY_SNS_NICKNAME = "screen_name";
	public static final String KEY_SINA_TOKEN = "user_sina_token";
	public static final String KEY_SINA_TOKENSECRET = "user_sina_tokensecret";
	public static final String KEY_QQ_TOKEN = "user_qq_token";
	public static final String KEY_QQ_TOKENSECRET = "user_qq_tokensecret";

	public static final String TAOBAO_TTID = "YOUR_TAOBAO_TTID";
	public static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";

	public static int ACK_VERSION_CODE = -1;
	public static String CUR_VERSION_NAME = "";

	public static final String SINA_USER_ID = "YOUR_SINA_USER_ID";
	public static final Boolean SSO_ON = true;

	public final static String CUR_SNS_PLATFORM_TYPE_KEY = "cur_sns_platform_type";
	public final static String LAST_LOGIN_TYPE_KEY = "last_login_type";
	public final static String LAST_LOGIN_IS_QQ = "last_login_is_qq";
	public final static String LAST_REMEMBER_USERNAME_KEY = "last_remember_username";

	// 广告点击次数
	public static String HOME_IMG_AD_CLICKED = "home_image_advertise_clicked"; // 首页图片广告点击次数
	public static String HOME_TEXT_AD_CLICKED = "home_text_advertise_clicked"; // 首页文字广告点击次数
	public static String HOME_CATEGORY_CLICKED = "home_category_clicked";// 首页分类点击次数
	public static String BRAND_IMG_AD_CLICKED = "brand_image_advertise_clicked";// 品牌list图片广告点击次数
	public static String BRAND_NAME_CLICKED = "brand_name_clicked";// 品牌list品牌名称点击次数
	public static String TOPIC_IMG_AD_CLICKED = "topic_image_advertise_clicked";// 专场list图片广告点击次数

		// 进入商品详情页次数
	public static String SHOPPING_ITEM_LIST_VISIT = "shopping_item_detail_visit";// 进入商品详情页次数
	public static String SHOPPING_ITEM_TRY_ON = "shopping_item_try_on";// try_on次数
	public static String SHOPPING_ITEM_BUY = "shopping_item_buy";// buy商品次数

	public static String SHOPPING_ITEM_MARK_HEART = "shopping_item_mark_heart";// 添加收藏
	public static String SHOPPING_ITEM_MARK_BASKET = "shopping_item_mark_basket";// 心愿篮子次数

	// 是否有session静态变量
	public static Boolean sessionLogin = false;// 默认未登录

}
