package com.garratia.lib.response;

import com.garratia.lib.exception.ParseException;
import com.garratia.lib.parse.JsonParser;

/**
 * 响应基类，errorCode和errorMessage由服务器的json填写
 */
public class LibBaseResponse implements IResponse {
	private static final long serialVersionUID = 1L;

	/** failed until the server's reply, the cache or the local query sets it */
	public int errorCode = RESPONSE_FAIL;

	/** empty until the server's reply sets it, as after a failed request */
	public String errorMessage = "";

	/** 调试用的数据序号，不参与json */
	protected transient int debug_data_order;

	/** toString拼接用，不参与json */
	protected transient StringBuilder mBuilder;

	public LibBaseResponse() {
	}

	@Override
	public IResponse parse(String jsonString) throws ParseException {
		return JsonParser.parse(jsonString, this);
	}
}
