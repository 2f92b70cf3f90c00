package com.jalbelia.cloakroom.service;

import android.content.Context;

import com.jalbelia.cloakroom.bean.ULogBean;

import java.util.List;

/**
 * Every call returns void; its result is delivered later through the given observer. Overloads
 * that take tipResId pass it on to the task, and the others omit it. Paging is set by curPage and
 * pageSize.
 */
public interface IManager {

	/**
	 * Initialize the data
	 * 
	 * @param context
	 */
	void initData(Context context, Observer observer);

	/**
	 * Initialize the data
	 * 
	 * @param context
	 */
	void initData(Context context, int tipResId, Observer observer);
	
	/**
	 * Get version information
	 * 
	 * @param context
	 * @param observer
	 */
	void getVersion(Context context, Observer observer);

	/**
	 * Get the ads for the given user type
	 * 
	 * @param context
	 *            context
	 * @param userType
	 * @param observer
	 */
	void getAds(Context context, int userType, Observer observer);

	/**
	 * Get the baby list
	 * 
	 * @param context
	 *            object
	 * @param tipResId
	 *            tip the ID of the
	 * @param bid
	 *            brand ID
	 * @param sid
	 *            system ID
	 * @param tid
	 *            type ID
	 * @param userType
	 * @param isDiscount
	 * @param isRecommend
	 * @param isWearClothes
	 * @param isWearMost
	 * @param keyword
	 * @param babyId
	 * @param curPage
	 *            number of pages
	 * @param pageSize
	 *            number per page
	 * @param observer
	 */
	void getBabys(Context context, int tipResId, int bid, int sid, int tid,
			int userType, int isDiscount, int isRecommend, int isWearClothes,
			int isWearMost, String keyword, int babyId, int curPage,
			int pageSize, Observer observer);

	/**
	 * 
	 * <b>getBabys</b><br>
	 * <br>
	 * Get the baby list
	 * 
	 * @param context
	 *            context object
	 * @param bid
	 *            brand ID
	 * @param sid
	 *            system ID
	 * @param tid
	 *            type ID
	 * @param userType
	 * @param isDiscount
	 * @param isRecommend
	 * @param isWearClothes
	 * @param isWearMost
	 * @param keyword
	 * @param babyId
	 * @param curPage
	 *            number of pages
	 * @param pageSize
	 *            number per page
	 * @param observer
	 */
	void getBabys(Context context, int bid, int sid, int tid, int userType,
			int isDiscount, int isRecommend, int isWearClothes,
			int isWearMost, String keyword, int babyId, int curPage,
			int pageSize, Observer observer);

	/**
	 * Get the brand list
	 * 
	 * @param context
	 * @param curPage
	 *            number of pages
	 * @param pageSize
	 *            number per page
	 * @param observer
	 */
	void getBrands(Context context, int tipResId, int curPage, int pageSize,
			Observer observer);

	/**
	 * Same as the overload above, but without a tipResId.
	 */
	void getBrands(Context context, int curPage, int pageSize,
			Observer observer);

	/**
	 * Get the specials list
	 * 
	 * @param context
	 * @param curPage
	 *            number of pages
	 * @param pageSize
	 *            number per page
	 * @param observer
	 */
	void getSpecials(Context context, int curPage, int pageSize,
			Observer observer);

	/**
	 * 
	 * <b>login</b><br>
	 * <br>
	 * login
	 * 
	 * @param context
	 *            object
	 * @param userName
	 *            username
	 * @param password
	 *            password
	 * @param observer
	 */
	void login(Context context, int tipResId, String userName,
			String password, Observer observer);

	/**
	 * 
	 * <b>login</b><br>
	 * <br>
	 * login
	 * 
	 * @param context
	 *            object
	 * @param userName
	 *            username
	 * @param password
	 *            password
	 * @param observer
	 */
	void login(Context context, String userName, String password,
			Observer observer);

	/**
	 * 
	 * <b>register</b><br>
	 * <br>
	 * register
	 * 
	 * @param context
	 *            object
	 * @param tipResId
	 *            tip
	 * @param userName
	 *            username
	 * @param password
	 *            password
	 * @param email
	 *            email
	 * @param systemType
	 *            user type
	 * @param deviceToken
	 *            device number
	 * @param observer
	 */
	void register(Context context, int tipResId, String userName,
			String password, String email, int systemType, String deviceToken,
			Observer observer);

	/**
	 * 
	 * <b>register</b><br>
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @param email
	 * @param systemType
	 * @param deviceToken
	 * @param observer
	 */
	void register(Context context, String userName, String password,
			String email, int systemType, String deviceToken, Observer observer);

	/**
	 * 
	 * <b>reportSWei</b><br>
	 * 
	 * @param context
	 * @param sWeiSid
	 * @param deviceToken
	 * @param observer
	 */
	void reportSWei(Context context, String sWeiSid, String deviceToken,
			Observer observer);

	/**
	 * Gets the list of promotional words
	 * 
	 * @param context
	 * @param observer
	 */
	void getWordAds(Context context, Observer observer);

	/**
	 * Canceled the collection
	 * 
	 * @param context
	 *            object
	 * @param uid
	 *            user id
	 * @param babyId
	 *            collection BaBy number
	 * @param observer
	 */
	void cancelCollectBaby(Context context, int tipResId, long uid,
			int babyId, Observer observer);

	/**
	 * Takes the same arguments as cancelCollectBaby, with uid identifying the user and babyId the
	 * item to collect.
	 */
	void collectBaby(Context context, int tipResId, long uid, int babyId,
			Observer observer);

	/**
	 * Forgotten password request
	 * 
	 * @param context
	 * @param email
	 * @param observer
	 */
	void forgetPassword(Context context, int tipResId, String email,
			Observer observer);

	/**
	 * Get the user collection list
	 * 
	 * @param context
	 * @param uid
	 * @param curPage
	 * @param pageSize
	 * @param observer
	 */
	void getUserCollectBabys(Context context, int tipResId, long uid,
			int curPage, int pageSize, Observer observer);

	/**
	 * Same as the overload above, but without a tipResId.
	 */
	void getUserCollectBabys(Context context, long uid, int curPage,
			int pageSize, Observer observer);

	/**
	 * feedback
	 * 
	 * @param context
	 * @param observer
	 */
	void feedback(Context context, int tipResId, String account,
			String contact, String content, String imei, Observer observer);

	/**
	 * Send a buy log
	 * 
	 * @param context
	 * @param imei
	 * @param clothesId
	 * @param observer
	 */
	void sendBuyLog(Context context, String imei, String clothesId,
			Observer observer);

	/**
	 * Push message request

	 * @param context
	 * @param lastTime
	 * @param observer
	 */
	void getPushMessages(Context context, String lastTime, Observer observer);

	/**
	 * Get the user's clothes
	 * 
	 * @param context
	 * @param uid
	 *            user id
	 * @param type
	 * @param isBasket
	 * @param fromType
	 * @param babyId
	 * @param curPage
	 *            page number
	 * @param pageSize
	 *            number per page
	 * @param observer
	 */
	void getUserClothes(Context context, int tipResId, long uid, int type,
			int isBasket, int fromType, int babyId, int curPage,
			int pageSize, Observer observer);

	/**
	 * Without tipResId or babyId. Otherwise it takes the same paging and filter arguments as the
	 * full overload.
	 */
	void getUserClothes(Context context, long uid, int type, int isBasket,
			int fromType, int curPage, int pageSize, Observer observer);

	/**
	 * Without babyId. It differs from the previous overload only by passing tipResId.
	 */
	void getUserClothes(Context context, int tipResId, long uid, int type,
			int isBasket, int fromType, int curPage, int pageSize,
			Observer observer);

	/**
	 * Upload user login logs
	 * 
	 * @param context
	 * @param uLogList
	 * @param deviceToken
	 * @param observer
	 */
	void updateULog(Context context, List<ULogBean> uLogList,
			String deviceToken, Observer observer);

	/**
	 * Upload the clothing log
	 * 
	 * @param context
	 * @param clothId
	 * @param logType
	 * @param count
	 * @param observer
	 */
	void upLoadStatLog(Context context, int clothId, int logType, int count,
			Observer observer);
}
