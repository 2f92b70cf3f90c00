/*
 * Response with no fields of its own that only sets debug_data_order to 6.
 */
package com.jalbelia.cloakroom.response;

/**
 * 提交意见反馈的响应类
 */
public class FeedbackResponse extends BaseResponse {
	private static final long serialVersionUID = -7352302275819073735L;
    public FeedbackResponse() {
        debug_data_order = 6;
    }
}
