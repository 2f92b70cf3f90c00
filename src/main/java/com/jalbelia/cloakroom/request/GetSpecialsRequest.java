/*
 * Request for one page of the special list, given a page index and a page size, aimed at the
 * subjects endpoint.
 */
package com.jalbelia.cloakroom.request;

public class GetSpecialsRequest extends BaseRequest {

	private static final long serialVersionUID = -8443380771512837544L;
	public int pageIndex;
	public int pageSize;

	public GetSpecialsRequest(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public String fetchUrl() {
		return GET_SPECIAL_REQUEST;
	}

}
