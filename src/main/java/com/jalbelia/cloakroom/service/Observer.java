/*
 * Callback that receives a BaseResponse together with the Observable sending it.
 */
package com.jalbelia.cloakroom.service;

import com.jalbelia.cloakroom.response.BaseResponse;

public interface Observer {
	public void update(Observable observable, BaseResponse response);
}
