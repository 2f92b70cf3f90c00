/*
 * Request for pushed messages, carrying a lastTime string, aimed at the push-message endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 获取服务推送消息
 */
public class GetPushMessageRequest extends BaseRequest {

	private static final long serialVersionUID = -7778851469742058584L;
	public String lastTime; 

	public GetPushMessageRequest(String lastTime) {
		this.lastTime = lastTime;
	}

	@Override
	public String fetchUrl() {
		return GET_PUSH_MESSAGE_REQUEST;
	}

}
