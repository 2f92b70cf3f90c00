/*
 * Serializable contract of three string getters, fetchUrl, fetchGet and fetchPost, that each
 * request implements.
 */
package com.garratia.lib.request;

import java.io.Serializable;

/**
 * 请求接口
 */
public interface ILibRequest extends Serializable {
	public String fetchUrl();

	public String fetchGet();

	public String fetchPost();
}
