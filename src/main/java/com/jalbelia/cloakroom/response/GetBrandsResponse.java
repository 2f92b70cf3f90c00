/*
 * Response carrying a page of brands, filled from the JSON key result through setBrandBeans, with
 * the raw response text cached per page. saveToCache writes to Constants.CACHE_PATH plus
 * fetchCacheName, and fetchFromCache reads that same path, so a page's cached text is found again
 * by any request with the same pageIndex.
 */
package com.jalbelia.cloakroom.response;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.BrandBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.GetBrandsRequest;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.ToolUtils;

import java.io.IOException;
import java.util.List;

/** 品牌 响应类 */
public class GetBrandsResponse extends BaseResponse {
    private static final long serialVersionUID = 3203759750952536409L;
    public List<BrandBean> brandBeans;

    public GetBrandsResponse() {
        debug_data_order = 3;
    }

    @JSONField(name = "result")
    public void setBrandBeans(List<BrandBean> brandBeans) {
        this.brandBeans = brandBeans;
    }

    @Override
    public String fetchCacheName(BaseRequest request) {
        StringBuilder builder = new StringBuilder();
        if (request instanceof GetBrandsRequest) {
            GetBrandsRequest getBrandsRequest = (GetBrandsRequest) request;
            // Only pageIndex goes into the name, so page 2 caches to brands-2.ca whatever else the
            // request holds; a request that is not a GetBrandsRequest yields an empty name.
            builder.append("brands-").append(getBrandsRequest.pageIndex).append(".ca");
        }

        return builder.toString();
    }

    @Override
    public void saveToCache(String cacheData, BaseRequest request) {
        // Null or empty text is not written, and an IOException is caught and dropped so caching
        // never fails the response.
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
        // Must run first: it resets mBuilder to the lastTime text that the brand list is appended
        // to.
        super.toString();
        mBuilder.append("brandBeans:").append(ToolUtils.arrayListToString(brandBeans));
        return mBuilder.toString();
    }
}
