/*
 * Request that uploads the swei string and the device id to the body-update endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 *		上传SWEI型参数接口： 更新用户的三围参数
 */
public class ReportSweiRequest extends BaseRequest {

	private static final long serialVersionUID = 2503027417289709134L;
	public String swei;
	public String deviceId;

	public ReportSweiRequest(String swei, String deviceId) {
		this.swei = swei;
		this.deviceId = deviceId;
	}

	@Override
	public String fetchUrl() {
		return REPORT_SWEI_REQUEST;
	}

}
