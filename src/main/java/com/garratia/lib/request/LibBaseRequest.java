/*
 * Base request that gives no URL and no GET string, and sends the whole object, serialized to JSON
 * by fastjson, as its POST body; toString returns the same JSON.
 */
package com.garratia.lib.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 请求基类
 */
public abstract class LibBaseRequest implements ILibRequest {
	private static final long serialVersionUID = 5561138003630664433L;
	/**
	 * Defaults to true; the one-argument constructor lets a subclass set it when it is built.
	 */
	public transient boolean isRequestNetwork = true;

	public LibBaseRequest() {

	}
	
	public LibBaseRequest(boolean isRequestNetwork) {
		this.isRequestNetwork = isRequestNetwork;
	}


	@Override
	public String fetchUrl() {
		return null;
	}

	@Override
	public String fetchGet() {
		return null;
	}

	@Override
	public String fetchPost() {
		return JSONObject.toJSONString(this);
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
