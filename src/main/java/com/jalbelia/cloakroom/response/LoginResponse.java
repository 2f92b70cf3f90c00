/*
 * Holds the UserBean parsed from the result key of a login reply.
 */
package com.jalbelia.cloakroom.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.UserBean;

public class LoginResponse extends BaseResponse{
    private static final long serialVersionUID = -4789039954983767252L;
    public UserBean userBean;
    
    public LoginResponse(){
        debug_data_order = 6;
    }
    
    @JSONField(name = "result")
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
    
    @Override
    public String toString() {
        super.toString();
        // With no userBean this returns null instead of text, after super.toString() has already
        // run.
        if (userBean != null) {
            mBuilder.append("userBean:").append(userBean.toString());
        } else {
            return null;
        }
        return mBuilder.toString();
    }

}
