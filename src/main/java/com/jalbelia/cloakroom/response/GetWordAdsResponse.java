/*
 * Carries word ads parsed from the result key and keeps the raw reply text in one file under
 * Constants.CACHE_PATH. saveToCache and fetchFromCache both derive the file path from
 * fetchCacheName, so text saved for one request is read back by any later request of the same
 * kind.
 */
package com.jalbelia.cloakroom.response;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.AdWordsBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.GetWordAdsRequest;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.garratia.lib.utils.FileUtils;

import java.io.IOException;
import java.util.List;

public class GetWordAdsResponse extends BaseResponse  {
    private static final long serialVersionUID = 9168643044008113650L;
    public List<AdWordsBean> adWordsBeans;
    public String lastTime;
    
    public GetWordAdsResponse(){
        debug_data_order = 7;
    }
    
    @JSONField(name = "result")
    public void setAdWordsBeans(List<AdWordsBean> adWordsBeans) {
        this.adWordsBeans = adWordsBeans;
    }
    
    @Override
    public String fetchCacheName(BaseRequest request) {
        StringBuilder builder = new StringBuilder("");
        // Any other request type yields an empty name, so the path is CACHE_PATH alone.
        if (request instanceof GetWordAdsRequest) {
            // The name has no per-request part: every GetWordAdsRequest maps to wordAds-.ca.
            builder.append("wordAds").append("-").append(".ca");
        }
        return builder.toString();
    }

    @Override
    public void saveToCache(String cache, BaseRequest request) {
        // Null or empty text is skipped, leaving any earlier cache file in place.
        if (!TextUtils.isEmpty(cache)) {
            StringBuilder builder = new StringBuilder(Constants.CACHE_PATH);
            builder.append(fetchCacheName(request));
            try {
                // A failed write is swallowed, so callers get no sign that the cache was not
                // updated.
                FileUtils.copyString(cache, builder.toString());
            } catch (IOException e) {
            }
        }
    }
    
    @Override
    public String fetchFromCache(BaseRequest request) {
        StringBuilder builder = new StringBuilder(Constants.CACHE_PATH);
        builder.append(fetchCacheName(request));
        return FileUtils.read(builder.toString());
    }
    
    @Override
    public String toString() {
        super.toString();
        mBuilder.append("noticeInfoBeans:").append(ToolUtils.arrayListToString(adWordsBeans));
        return mBuilder.toString();
    }

}
