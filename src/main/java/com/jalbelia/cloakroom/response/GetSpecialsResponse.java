/*
 * Response carrying a page of special items, filled from the JSON key result through
 * setSpecialBeans, with the raw response text cached per page in files named topics- plus the page
 * index. saveToCache and fetchFromCache build the same path from fetchCacheName, so a request for
 * the same pageIndex writes and reads one file.
 */
package com.jalbelia.cloakroom.response;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.SpecialBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.GetSpecialsRequest;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.ToolUtils;

import java.io.IOException;
import java.util.List;

/** 专辑推荐 响应类 */
public class GetSpecialsResponse extends BaseResponse {
	private static final long serialVersionUID = -7676671629866973330L;
	public List<SpecialBean> specialBeans;

	public GetSpecialsResponse() {
		debug_data_order = 4;
	}

	@JSONField(name = "result")
	public void setSpecialBeans(List<SpecialBean> specialBeans) {
		this.specialBeans = specialBeans;
	}

	@Override
	public String fetchCacheName(BaseRequest request) {
		StringBuilder builder = new StringBuilder();
		if (request instanceof GetSpecialsRequest) {
			GetSpecialsRequest getSpecialsRequest = (GetSpecialsRequest) request;
			// Page 4 maps to topics-4.ca; any other request type leaves the name empty and the
			// path is Constants.CACHE_PATH alone.
			builder.append("topics-").append(getSpecialsRequest.pageIndex).append(".ca");
		}

		return builder.toString();
	}

	@Override
	public void saveToCache(String cacheData, BaseRequest request) {
		// Null or empty text is never written, and an IOException is caught and ignored so the
		// caller continues normally.
		if (!TextUtils.isEmpty(cacheData)) {
			try {
				FileUtils.copyString(cacheData, Constants.CACHE_PATH + fetchCacheName(request));
			} catch (IOException e) {
			}
		}
	}

	@Override
	public String fetchFromCache(BaseRequest request) {
		return FileUtils.read(Constants.CACHE_PATH + fetchCacheName(request));
	}

	@Override
	public String toString() {
		// Resets mBuilder to the lastTime text before the special list is appended.
		super.toString();
		mBuilder.append("specialBeans:").append(ToolUtils.arrayListToString(specialBeans));
		return mBuilder.toString();
	}
}
