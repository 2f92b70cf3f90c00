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

    /**
     * The list arrives under the JSON key "result", not "babyBeans".
     */
    @JSONField(name = "result")
    public void setBabyBeans(List<BabyBean> babyBeans) {
        this.babyBeans = babyBeans;
    }

    @Override
    public String fetchCacheName(BaseRequest request) {
        // Any request other than GetBabysRequest gives an empty name, so the path is CACHE_PATH
        // alone.
        StringBuilder builder = new StringBuilder();
        if (request instanceof GetBabysRequest) {
            GetBabysRequest getBabysRequest = (GetBabysRequest) request;
            // Values are joined with no separator, so the append order fixes the file name, and
            // reordering it stops existing cache files from being found. An empty or null keyword
            // adds nothing rather than "null".
            builder.append("babys-").append(getBabysRequest.bid).append(getBabysRequest.isDiscount).append(getBabysRequest.isRecommend).append(getBabysRequest.isWearClothes)
                    .append(TextUtils.isEmpty(getBabysRequest.keyword) ? "" : getBabysRequest.keyword).append(getBabysRequest.pageIndex).append(getBabysRequest.sid).append(getBabysRequest.tid)
                    .append(getBabysRequest.type).append(getBabysRequest.isWearMost).append(getBabysRequest.babyId).append(".ca");
        }

        return builder.toString();
    }

    @Override
    public void saveToCache(String cacheData, BaseRequest request) {
        // Null or empty data is never written, so an earlier cache file stays.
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
        // Relies on super.toString() having reset mBuilder.
        mBuilder.append("babyBeans:").append(ToolUtils.arrayListToString(babyBeans));
        return mBuilder.toString();
    }

}
