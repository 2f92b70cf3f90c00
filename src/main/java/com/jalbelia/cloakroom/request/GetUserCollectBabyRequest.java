/*
 * Request for one page of a user's saved items, keyed by user id with curPage and pageSize, aimed
 * at the collected-items endpoint.
 */
package com.jalbelia.cloakroom.request;

public class GetUserCollectBabyRequest extends BaseRequest {

	private static final long serialVersionUID = 3513982523702974641L;
	public long userId;
	public int curPage;
	public int pageSize;
	
	public GetUserCollectBabyRequest(long userId, int curPage, int pageSize) {
		this.userId = userId;
		this.curPage = curPage;
		this.pageSize = pageSize;
	}
	
	@Override
	public String fetchUrl() {
		return GET_USER_COLLECT_BABY_REQUEST;
	}

}
