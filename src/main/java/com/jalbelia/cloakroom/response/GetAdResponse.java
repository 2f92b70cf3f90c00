/*
 * Response carrying the ad list, which the JSON key result fills through setAdBeans, and keeping
 * the raw response text in one cache file per ad position. saveToCache and fetchFromCache both
 * build their path as Constants.CACHE_PATH plus fetchCacheName, so requests with the same position
 * write and read the same file.
 */
package com.jalbelia.cloakroom.response;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.AdBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.GetAdsRequest;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.ToolUtils;

import java.io.IOException;
import java.util.List;

/** 广告 响应类 */
public class GetAdResponse extends BaseResponse {
    private static final long serialVersionUID = -2751610452070299741L;
    public List<AdBean> adBeans;

    public GetAdResponse() {
        debug_data_order = 2;
    }

    @JSONField(name = "result")
    public void setAdBeans(List<AdBean> adBeans) {
        this.adBeans = adBeans;
    }

    @Override
    public String fetchCacheName(BaseRequest request) {
        StringBuilder builder = new StringBuilder();
        if (request instanceof GetAdsRequest) {
            GetAdsRequest getAdsRequest = (GetAdsRequest) request;
            // For position 3 the name is ads-3.ca; a request of any other type leaves the name
            // empty, so the path is Constants.CACHE_PATH alone.
            builder.append("ads-").append(getAdsRequest.position).append(".ca");
        }

        return builder.toString();
    }

    @Override
    public void saveToCache(String cacheData, BaseRequest request) {
        // Null or empty text is never written, and an IOException is caught and dropped, so a
        // failed write does not reach the caller.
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
        super.toString();
        mBuilder.append("adBeans:").append(ToolUtils.arrayListToString(adBeans));
        return mBuilder.toString();
    }
}
