/*
 * Request that reports a try-on log entry for one clothes item, with a log type and a count, and
 * points at the clothes-log endpoint.
 */
package com.jalbelia.cloakroom.request;

public class ClothLogRequest extends BaseRequest {

	private static final long serialVersionUID = -4789039954983767251L;
	public int clothesId;
	public int logType;
	public int cnt;

	private final String TAG = "tryOnRequest_Tag";
	private final String LOG = "==========myCloakRoom-clothLogRequest===========";

	public ClothLogRequest(int clothesId, int logType, int cnt) {
		this.clothesId = clothesId;
		this.logType = logType;
		this.cnt = cnt;
	}

	@Override
	public String fetchUrl() {

		return CLOTHLOG_REQUEST;
	}

}
