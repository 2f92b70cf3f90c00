/*
 * Registration request carrying user name, password, email, user type and device id, aimed at the
 * register endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 注册接口
 */
public class RegisterRequest extends BaseRequest {

	private static final long serialVersionUID = -4506984328736408645L;
	public String userName;
	public String passwd;
	public int userType;
	public String email;
	public String deviceId;

	/**
	 * The parameter order differs from the field order: email comes third and userType fourth.
	 */
	public RegisterRequest(String userName, String passwd, String email, int userType,
			String deviceId) {
		this.userName = userName;
		this.passwd = passwd;
		this.userType = userType;
		this.email = email;
		this.deviceId = deviceId;
	}

	@Override
	public String fetchUrl() {
		return REGISTER_REQUEST;
	}

}
