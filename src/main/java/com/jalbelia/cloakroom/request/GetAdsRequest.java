/*
 * Request for the ads shown at one position, where the position is POSITION_FIRST or
 * POSITION_BRAND, aimed at the ads endpoint.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 获取广告
 */
public class GetAdsRequest extends BaseRequest {

	/**
	 * 首页广告
	 */
	public static final int POSITION_FIRST = 1;
	/**
	 * 品牌广告
	 */
	public static final int POSITION_BRAND = 2;

	private static final long serialVersionUID = 2619751860430184541L;
	public int position;

	public GetAdsRequest(int position) {
		this.position = position;
	}

	@Override
	public String fetchUrl() {
		return GET_ADS_REQUEST;
	}

}
