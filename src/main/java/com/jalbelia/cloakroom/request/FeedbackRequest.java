/*
 * Request carrying user feedback: the account, a contact string, the message text and the IMEI
 * passed in, all aimed at the feedback endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 意见反馈接口:
 */
public class FeedbackRequest extends BaseRequest {

	private static final long serialVersionUID = -7311765493222335583L;
	public String account;
	public String contact;
	public String content;
	public String imei;

	public FeedbackRequest(String account, String contact, String content, String imei) {
		this.account = account;
		this.contact = contact;
		this.content = content;
		this.imei = imei;
	}

	@Override
	public String fetchUrl() {
		return FEEDBACK_REQUEST;
	}

}
