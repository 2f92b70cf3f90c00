/*
 * Request with no parameters for text ads, pointing at the text-ads endpoint.
 */
package com.jalbelia.cloakroom.request;

public class GetWordAdsRequest extends BaseRequest {

	private static final long serialVersionUID = 1084175943156666940L;

	@Override
	public String fetchUrl() {
		return GET_WORD_ADS_REQUEST;
	}

}
