/*
 * Request for one page of items filtered by the bid, sid and tid ids, the type, the flag fields
 * and a keyword, aimed at the item-list endpoint.
 */
package com.jalbelia.cloakroom.request;

public class GetBabysRequest extends BaseRequest {
	public static final int ALL = 0;
	public static final int WEAR_MOST = 1;
	/**
	 * DISCOUNT, RECOMMEND and WEAR_MOST all equal 1, so each constant only has meaning against its
	 * own field.
	 */
	public static final int DISCOUNT =1;
	public static final int RECOMMEND = 1;
	public static final int UNDISCOUNT = -1;
	public static final int UNRECOMMEND = -1;
	public static final int NO_BABY_ID = -1000;

	public static final int WEAR_CLOTHES = 1;

	private static final long serialVersionUID = -6985542186159470097L;
	public int sid;
	public int tid;
	public int bid;
	public int type;
	public int isDiscount; // 0:全部 1：打折 -1:未打折
	public int isRecommend; // 0：全部 1：推荐 -1:未推荐
	public int isWearMost; // 0：全部 1：试穿最多
	public int isWearClothes; // 0：全部 1：7天内有试穿
	public String keyword;
	public int pageIndex;
	public int pageSize;
	public int babyId;

	/**
	 * The parameter order puts isWearClothes before isWearMost, the reverse of the field order.
	 * For example, passing 1 and then 0 in those slots sets isWearClothes to 1 and isWearMost to
	 * 0.
	 */
	public GetBabysRequest(int pageIndex, int pageSize,
			int bid, int sid, int tid, int type,
			int isDiscount, int isRecommend,int isWearClothes,
			int isWearMost,String keyword, int babyId) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.bid = bid;
		this.sid = sid;
		this.tid = tid;
		this.type = type;
		this.isDiscount = isDiscount;
		this.isRecommend = isRecommend;
		this.isWearClothes = isWearClothes;
		this.isWearMost = isWearMost;
		this.keyword = keyword;
		this.babyId = babyId;
	}

	@Override
	public String fetchUrl() {
		return GET_BABYS_REQUEST;
	}

}
