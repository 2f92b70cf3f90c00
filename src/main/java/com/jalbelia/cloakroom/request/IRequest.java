/*
 * Collects the endpoint URLs used by the request classes. Each is a compile-time constant formed
 * by appending an action path to BASE_REQUEST. Request subclasses return one of these from
 * fetchUrl, so the address a request goes to is decided here.
 */
package com.jalbelia.cloakroom.request;

import com.garratia.lib.request.ILibRequest;

/**
 * The compiler inlines these constants, so changing BASE_REQUEST or a path also means recompiling
 * every class that uses it. Paths with the client! prefix cover account, version, body and some
 * log calls. Paths with the business! prefix cover items, brands, ads, collections, push and the
 * other log calls.
 */
public interface IRequest extends ILibRequest {
	/**
	 * 接口URL地址
	 */
	String BASE_REQUEST = "http://api.example/service/interface/";

	/**
	 * 初始化
	 */
	String INIT_REQUEST = BASE_REQUEST + "client!init.action";
	/**
	 * 注册用户
	 */
	String REGISTER_REQUEST = BASE_REQUEST + "client!reg.action";
	/**
	 * 登陆接口
	 */
	String LOGIN_REQUEST = BASE_REQUEST + "client!login.action";
	/**
	 * 忘记密码接口
	 */
	String FORGET_PASSWORD_REQUEST = BASE_REQUEST + "client!forgetPassword.action";
	/**
	 * 意见反馈接口
	 */
	String FEEDBACK_REQUEST = BASE_REQUEST + "client!feedback.action";
	/**
	 * 上传SWEI型参数接口
	 */
	String REPORT_SWEI_REQUEST = BASE_REQUEST + "client!updateBody.action";
	/**
	 * 获取用户收藏宝贝接口
	 */
	String GET_USER_COLLECT_BABY_REQUEST = BASE_REQUEST
			+ "business!getUserCollectBabys.action";

	/**
	 * 版本升级接口
	 */
	String GET_VERSION_REQUEST = BASE_REQUEST + "client!getLatestVersion.action";
	
	/**
	 * 上传试穿日志接口
	 */
	String CLOTHLOG_REQUEST = BASE_REQUEST + "client!clothesLog.action";
	/**
	 * 收藏宝贝接口
	 */
	String COLLECT_BABY_REQUEST = BASE_REQUEST + "business!collectBaby.action";
	/**
	 * 取消收藏宝贝接口
	 */
	String CANCEL_COLLECT_BABY_REQUEST = BASE_REQUEST + "business!cancelCollectBaby.action";
	/**
	 * 获取品牌列表
	 */
	String GET_BRAND_REQUEST = BASE_REQUEST + "business!getBrands.action";
	/**
	 * 获取宝贝列表
	 */
	String GET_BABYS_REQUEST = BASE_REQUEST + "business!getBabys.action";
	
	/**
	 * 获取广告接口
	 */
	String GET_ADS_REQUEST = BASE_REQUEST + "business!getAds.action";
	
	/**
	 * 获取妙搭列表
	 */
	String GET_SPECIAL_REQUEST = BASE_REQUEST + "business!getSubjects.action";
	/**
	 * 上传购买日志
	 */
	String SENDBUYLOG_REQUEST = BASE_REQUEST + "business!writeToBuyClothesLog.action";
	
	/**
	 * 获取文字广告接口
	 */
	String GET_WORD_ADS_REQUEST = BASE_REQUEST + "business!getWordAds.action";

	/**
	 * 获取用户推送设置
	 */
	String GET_PUSH_SETTING_REQUEST = BASE_REQUEST + "business!getPushMessages.action";
	
	/**
	 * 获取服务推送消息
	 */
	String GET_PUSH_MESSAGE_REQUEST = BASE_REQUEST + "business!getPushMessages.action";
	
	
	// 上传日志接口
	String UPLOAD_LOGS_REQUEST = BASE_REQUEST + "business!uploadLogs.action";
	
    // 上传用户操作日志接口
 	String UPLOAD_ULOG_REQUEST = BASE_REQUEST + "client!uploadOperateLogs.action";
}
