/*
 * Login request carrying a user name and a password, aimed at the login endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 登陆接口
 */
public class LoginRequest extends BaseRequest {

	private static final long serialVersionUID = -4789039954983767251L;
	public String userName;
	public String passwd;

	public LoginRequest(String userName, String passwd) {
		this.userName = userName;
		this.passwd = passwd;
	}

	@Override
	public String fetchUrl() {

		return LOGIN_REQUEST;
	}

}
