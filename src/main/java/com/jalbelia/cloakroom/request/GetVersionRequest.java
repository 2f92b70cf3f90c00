/*
 * Version-check request that adds the phone model and the client version as query parameters to
 * the endpoint URL.
 */
package com.jalbelia.cloakroom.request;

import android.os.Build;

import com.jalbelia.cloakroom.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 * 版本升级接口: 
 */
public class GetVersionRequest extends BaseRequest {
	
	private static final long serialVersionUID = -7992792760045157329L;


	@Override
	public String fetchUrl() {
		String phoneModel = Build.MODEL;
		try {
			// URL-encodes the model, so a model "AB 12" becomes "AB+12"; if encoding throws, the
			// raw model is kept.
			phoneModel = URLEncoder.encode(Build.MODEL, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The version name is appended as is, without any encoding.
		return GET_VERSION_REQUEST+"?phoneModel=" + phoneModel + "&clientVersion="+ Constants.CUR_VERSION_NAME;
	}

}
