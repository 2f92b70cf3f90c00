/*
 * Request for one page of brands, given a page index and a page size, aimed at the brand-list
 * endpoint.
 */
package com.jalbelia.cloakroom.request;

public class GetBrandsRequest extends BaseRequest {

	private static final long serialVersionUID = -5500360373622304115L;
	public int pageIndex;
	public int pageSize;
	public GetBrandsRequest(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
	@Override
	public String fetchUrl() {
		return GET_BRAND_REQUEST;
	}

}
