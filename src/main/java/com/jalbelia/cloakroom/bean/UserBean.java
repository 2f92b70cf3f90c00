/*
 * Holds a user's id, name, e-mail, mobile number, swei and device id as public fields, with no
 * logic.
 */
package com.jalbelia.cloakroom.bean;

public class UserBean extends BaseBean {
	private static final long serialVersionUID = 4443723050406851525L;
	public int id;
	public String userName;
	public String email;
	public String mobile;
	public String swei;
	public String deviceId;
}
