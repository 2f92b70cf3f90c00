/*
 * Holds the query for one page of a user's clothes: the owner, garment type, basket flag, source
 * type, an optional garment id and the paging values. The shorter constructor sets babyId to
 * GetBabysRequest.NO_BABY_ID, while the longer one lets the caller choose it.
 */
package com.jalbelia.cloakroom.request;

/**
 * 
 * 获取用户衣服接口（不请求网络）:
 */
public class GetUserClothesRequest extends BaseRequest {

	private static final long serialVersionUID = -4376605900591206786L;
	public long userId;
	public int type;
	public int isBasket;
	public int fromType;
	public int babyId;
	public int curPage;
	public int pageSize;

	public GetUserClothesRequest(long userId, int type, int isBasket, int fromType,
			int curPage, int pageSize) {
		super(false);
		this.userId = userId;
		this.type = type;
		this.isBasket = isBasket;
		this.fromType = fromType;
		this.curPage = curPage;
		this.pageSize = pageSize;
		this.babyId = GetBabysRequest.NO_BABY_ID;
	}
	public GetUserClothesRequest(long userId, int type, int isBasket, int fromType,
			int babyId, int curPage, int pageSize) {
		super(false);
		this.userId = userId;
		this.type = type;
		this.isBasket = isBasket;
		this.fromType = fromType;
		this.babyId = babyId;
		this.curPage = curPage;
		this.pageSize = pageSize;
	}

}
