/*
 * Response holding a single PushSettingBean bound from the JSON key result, with no caching or
 * database storage beyond BaseResponse's hooks, which store nothing.
 */
package com.jalbelia.cloakroom.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.PushSettingBean;

/**
 * 根据用户ID拉取用户推送设置
 */
public class GetPushSettingResponse extends BaseResponse {

	private static final long serialVersionUID = 7444157726839434379L;

	public PushSettingBean pushSettingBean;
	
	public GetPushSettingResponse(){
		debug_data_order = 9;
	}
	
	@JSONField(name="result")
	public void setPushSettingBean(PushSettingBean pushSettingBean){
		this.pushSettingBean = pushSettingBean;
	}

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("pushMessageBean:")
		        .append(pushSettingBean != null ? pushSettingBean.toString() : "");
		return mBuilder.toString();
	}

	
	
}
