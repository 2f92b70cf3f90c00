/*
 * Snapshots a ULogBean's counters and login times into a request for the user-operation log
 * endpoint, and adds the device id as imeiCode.
 */
package com.jalbelia.cloakroom.request;

import com.jalbelia.cloakroom.bean.ULogBean;

/**
 * 
 * 上传用户操作日志接口
 */
public class UpdateULogRequest extends BaseRequest {

	private static final long serialVersionUID = -4789039954983767251L;
	public String mobile;
	public int state;
	public String account;
	public Long loginTime;
	public Long loginOutTime;
	public int tryCount;
	public int collectCount;
	public int shareCount;
	public int saveCount;
	public int clothesBasket;
	public int clothesBasketCount;
	public int personalClothes;
	public int personalBg;
	public String imeiCode;

	
	/**
	 * Copies each field once at construction, so later edits to the bean do not reach this
	 * request. ub must not be null, or the first read throws NullPointerException.
	 */
	public UpdateULogRequest(ULogBean ub, String deviceId) {
		mobile = ub.mobile;
		state = ub.state ;
		account = ub.account;
		loginTime= ub.loginTime;
		loginOutTime = ub.loginOutTime;
		tryCount = ub.tryCount;
		collectCount = ub.collectCount;
		shareCount = ub.shareCount;
		saveCount = ub.saveCount;
		clothesBasket = ub.clothesBasket;
		clothesBasketCount = ub.clothesBasketCount;
		personalClothes =ub.personalClothes;
		personalBg =ub.personalBg;
		imeiCode =deviceId;
	}

	@Override
	public String fetchUrl() {

		return UPLOAD_ULOG_REQUEST;
	}

}
