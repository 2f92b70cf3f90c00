/*
 * Buy-log response that adds only a debug_data_order value of 6 to BaseResponse.
 */
package com.jalbelia.cloakroom.response;

public class SendBuyLogResponse extends BaseResponse{
    private static final long serialVersionUID = 1706435794175709417L;
    
    public SendBuyLogResponse(){
        debug_data_order = 6;
    }

}
