/*
 * Response holding a list of push messages and a totalPage count, with the list bound from the
 * JSON key result through setPushMessageBean; it keeps BaseResponse's cache and database hooks,
 * which store nothing.
 */
package com.jalbelia.cloakroom.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.PushMessageBean;
import com.jalbelia.cloakroom.utils.ToolUtils;

import java.util.List;

/**
 * 推送消息列表
 */
public class GetPushMessageResponse extends BaseResponse {

	private static final long serialVersionUID = -3837382148316205482L;
	
	public List<PushMessageBean> pushMessageList;
	
	public int totalPage;
	
	public GetPushMessageResponse() {
		debug_data_order = 10;
	}
	
	@JSONField (name="result")
	public void setPushMessageBean(List<PushMessageBean> pushMessageBeansList){
		pushMessageList = pushMessageBeansList;
	}
	
	@Override
	public String toString() {
		super.toString();
		mBuilder.append("pushMessageBeans:")
		        .append(pushMessageList != null ? ToolUtils.arrayListToString(pushMessageList) : "");
		return mBuilder.toString();
	}

}
