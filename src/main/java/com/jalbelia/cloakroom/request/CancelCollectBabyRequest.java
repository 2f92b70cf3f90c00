/*
 * Request that removes an item from a user's collection, carrying the user and item ids and
 * pointing fetchUrl at the cancel-collect endpoint.
 */
package com.jalbelia.cloakroom.request;

public class CancelCollectBabyRequest extends BaseRequest {
	
	public static final int TYPE_BRAND = 1;
	public static final int TYPE_SPECIAL = 2;
	
	private static final long serialVersionUID = 6929620688960821621L;
	public long userId;
	public int babyId;
	
	public CancelCollectBabyRequest(long userId, int babyId) {
		this.userId = userId;
		this.babyId = babyId;
	}
	
	@Override
	public String fetchUrl() {
		return CANCEL_COLLECT_BABY_REQUEST;
	}

}
