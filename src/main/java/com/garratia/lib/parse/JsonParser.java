/*
 * Builds a new object of the given response's runtime class from JSON through fastjson; the passed
 * instance only supplies that class.
 */
package com.garratia.lib.parse;

import com.alibaba.fastjson.JSON;
import com.garratia.lib.exception.ParseException;
import com.garratia.lib.response.IResponse;

/**
 * json解析器，使用fastjson的标准自动解析
 */
public class JsonParser {

	public static IResponse parse(String json,IResponse response) throws ParseException {
		return JSON.parseObject(json, response.getClass());
	}

}
