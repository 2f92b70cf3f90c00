/*
 * Response carrying a list of baby items, filled from the JSON key result through setBabyBeans,
 * and caching the raw response text in a file whose name encodes the filters of the
 * GetBabysRequest. The same fetchCacheName builds the path for both saveToCache and
 * fetchFromCache, so two requests share a cache file only when all eleven listed request values
 * match.
 */
package com.jalbelia.cloakroom.response;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.utils.Constants;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.ToolUtils;

import java.io.IOException;
import java.util.List;

public class GetBabysResponse extends BaseResponse {
    private static final long serialVersionUID = 149690070286331385L;
    public int currentPageIndex;
    public List<BabyBean> babyBeans;

    public GetBabysResponse() {
        debug_data_order = 5;
    }

    @JSONField(name = "result")
    public void setBabyBeans(List<BabyBean> babyBeans) {
        this.babyBeans = babyBeans;
    }

    @Override
    public String fetchCacheName(BaseRequest request) {
        StringBuilder builder = new StringBuilder();
        if (request instanceof GetBabysRequest) {
            GetBabysRequest getBabysRequest = (GetBabysRequest) request;
            // Values are joined with "_", so page 1 of shop 12 and page 11 of shop 2 get different
            // files. An empty or null keyword adds nothing rather than "null".
            builder.append("babys-").append(getBabysRequest.bid).append('_').append(getBabysRequest.isDiscount).append('_').append(getBabysRequest.isRecommend).append('_').append(getBabysRequest.isWearClothes)
                    .append('_').append(TextUtils.isEmpty(getBabysRequest.keyword) ? "" : getBabysRequest.keyword).append('_').append(getBabysRequest.pageIndex).append('_').append(getBabysRequest.sid).append('_').append(getBabysRequest.tid)
                    .append('_').append(getBabysRequest.type).append('_').append(getBabysRequest.isWearMost).append('_').append(getBabysRequest.babyId).append(".ca");
        }

        return builder.toString();
    }

    @Override
    public void saveToCache(String cacheData, BaseRequest request) {
        // Skips null or empty text, and a failed write is caught and ignored so the caller still
        // returns normally.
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
        // Relies on super.toString() having just replaced mBuilder with the lastTime text;
        // appending without that call would reuse an old builder.
        super.toString();
        mBuilder.append("babyBeans:").append(ToolUtils.arrayListToString(babyBeans));
        return mBuilder.toString();
    }

}
