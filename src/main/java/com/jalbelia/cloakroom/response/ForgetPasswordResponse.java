/*
 * Response with no fields of its own; everything comes from BaseResponse.
 */
package com.jalbelia.cloakroom.response;

/**
 * 忘记密码响应类
 */
public class ForgetPasswordResponse extends BaseResponse {
	private static final long serialVersionUID = 2346444815706513462L;
}
