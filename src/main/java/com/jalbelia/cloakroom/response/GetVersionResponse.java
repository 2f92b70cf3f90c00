/*
 * Holds the VersionBean parsed from the result key of a version reply and exposes its
 * updatePrompt.
 */
package com.jalbelia.cloakroom.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.VersionBean;

public class GetVersionResponse extends BaseResponse{
    private static final long serialVersionUID = 4891067797237418729L;
    public VersionBean versionBean;
    
    public GetVersionResponse(){
        debug_data_order = 8;
    }
    
    @JSONField(name = "result")
    public void setVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
    }
    
    @Override
    public String toString() {
        super.toString();
        // A null versionBean adds an empty value after the label instead of throwing.
        mBuilder.append("versionBean:").append(versionBean != null ? versionBean.toString() : "");
        return mBuilder.toString();
    }

    /**
     * Reads versionBean directly, so setVersionBean must have run with a non-null bean first.
     */
    public String getPrompt() {
        
        return versionBean.updatePrompt;
    }

}
