/*
 * Carries push-notification settings: resultState reports the interface status, with 1 meaning
 * success, alongside the receive switch, the interval and the per-push maximum. The constructor
 * copies all five values.
 */
package com.jalbelia.cloakroom.bean;

public class PushSettingBean extends BaseBean {

	private static final long serialVersionUID = -8446800818944619001L;
	public int id;
	public int resultState;//返回接口状态，  1表示成功
	public int state;//是否接收信息
	public int receiveinterval;//推送信息间隔时间
	public int receivemaxnum;//推送每次最大接收条数


	public PushSettingBean(int id, int resultState, int state,
			int receiveinterval, int receivemaxnum) {
		super();
		this.id = id;
		this.resultState = resultState;
		this.state = state;
		this.receiveinterval = receiveinterval;
		this.receivemaxnum = receivemaxnum;
	}

	public PushSettingBean() {
		super();
	}


}
