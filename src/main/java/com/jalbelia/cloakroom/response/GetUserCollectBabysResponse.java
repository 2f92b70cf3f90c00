/*
 * Carries a user's collected BabyBean list, filled by fastjson from the result key of the server
 * reply, and prints it after the inherited mBuilder text.
 */
package com.jalbelia.cloakroom.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.garratia.lib.utils.ToolUtils;

import java.util.List;

public class GetUserCollectBabysResponse extends BaseResponse{
    private static final long serialVersionUID = 149690070286331385L;
    public List<BabyBean> babyBeans;
    
    public GetUserCollectBabysResponse(){
        debug_data_order = 5;
    }
    
    @JSONField(name = "result")
    public void setBabyBeans(List<BabyBean> babyBeans) {
        this.babyBeans = babyBeans;
    }
    
    @Override
    public String toString() {
        // The return value is discarded; the output comes from mBuilder after this call.
        super.toString();
        mBuilder.append("babyBeans:").append(ToolUtils.arrayListToString(babyBeans));
        return mBuilder.toString();
    }

}
