/*
 * Shared contract for parsed responses: status codes for success, failure, no network and user
 * cancel, plus a method that parses a JSON string into a response.
 */
package com.garratia.lib.response;

import com.garratia.lib.exception.ParseException;

import java.io.Serializable;

/**
 * 响应数据基类接口。
 */
public interface IResponse extends Serializable {
	/**请求成功*/
	public static final int RESPONSE_SUCC = 0;

	/**请求失败*/
	public static final int RESPONSE_FAIL = 1;
	
	/**无网络*/
	public static final int RESPONSE_NO_NETWORK = -1;
	
	/**用户取消了网络请求*/
	public static final int RESPONSE_USER_CANCEL = -2;

	public IResponse parse(String jsonString) throws ParseException;

}
