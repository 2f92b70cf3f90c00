/*
 * Buy-log request carrying user and clothes ids, both held as strings unlike the numeric ids in
 * other requests, aimed at the buy-log endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 上传购买日志
 */
public class SendBuyLogRequest extends BaseRequest {
	
	private static final long serialVersionUID = 5579562653172650848L;
	public String userId;
	public String clothesId;

	public SendBuyLogRequest(String userId, String clothesId ) {
		this.userId = userId;
		this.clothesId = clothesId ;
	}

	@Override
	public String fetchUrl() {

		return SENDBUYLOG_REQUEST;
	}

}
