/*
 * Request for a user's push settings, carrying the user id in the field uesrId and returning the
 * push-setting endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 获取推送设置
 */
public class GetPushSettingRequest extends BaseRequest {

	private static final long serialVersionUID = 7182413324299525701L;
	public long uesrId; 

	public GetPushSettingRequest(long uesrId) {
		this.uesrId = uesrId;
	}

	@Override
	public String fetchUrl() {
		return GET_PUSH_SETTING_REQUEST;
	}

}
