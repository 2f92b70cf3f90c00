package com.jalbelia.cloakroom.service;

import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.response.BaseResponse;

/**
 * Extends Observer with callbacks before a request is sent and after its response arrives.
 */
public interface AsyncTaskObserver extends Observer {
	/**
	 * Network request before sending
	 * 
	 * @param request
	 */
	void onPreExecute(BaseRequest request);

	/**
	 * Called with the server response
	 * 
	 * @param response
	 */
	public void onPostExecute(BaseResponse response);
}
