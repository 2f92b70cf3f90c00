/*
 * Request that asks for a password reset for the given email through the forgot-password endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 忘记密码接口:
 */
public class ForgetPasswordRequest extends BaseRequest {

	private static final long serialVersionUID = 3685800149739715629L;
	public String email;

	public ForgetPasswordRequest(String email) {
		this.email = email;
	}

	@Override
	public String fetchUrl() {
		return FORGET_PASSWORD_REQUEST;
	}

}
