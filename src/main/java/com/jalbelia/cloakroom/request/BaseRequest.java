/*
 * Common parent for the app's requests, joining the library base class with IRequest's endpoint
 * constants.
 */
package com.jalbelia.cloakroom.request;

import com.garratia.lib.request.LibBaseRequest;

public abstract class BaseRequest extends LibBaseRequest implements IRequest {

	private static final long serialVersionUID = 5561138003630664433L;

	public BaseRequest() {
	}

	public BaseRequest(boolean isRequestNetwork) {
		super(isRequestNetwork);
	}

}
