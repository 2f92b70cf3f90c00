/*
 * Request with no parameters, pointing at the init endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 初始化接口: 
 */
public class InitRequest extends BaseRequest {

	private static final long serialVersionUID = -6600917068965842485L;	

	@Override
	public String fetchUrl() {
		
		return INIT_REQUEST;
	}

}
