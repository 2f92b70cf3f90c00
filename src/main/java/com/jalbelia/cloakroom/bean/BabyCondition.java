/*
 * Bundles the filter settings for a clothes query as public fields. Where a code list is
 * documented, 0 means no restriction on that field. The constructor copies all ten values in
 * parameter order.
 */
package com.jalbelia.cloakroom.bean;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending BaseBean, so it carries no _id.
 */
public class BabyCondition implements Serializable{
	private static final long serialVersionUID = 2831844872398004665L;
	
	/**
	 * 衣服来源（0：所有，1：衣架 ，2：淘宝）
	 */
	public int fromType;
	
	/**
	 * 衣服品牌id
	 */
	public int bid;
	
	/**
	 * 衣服风格
	 */
	public int sid;
	
	public int tid;
	
	/**
	 * 衣服类型（0所有部位：,1:上衣，2：外套,3：连衣裙,4：短裙，5：裤子）
	 */
	public int type;
	
	/**
	 * 是否是打折（0：所有，1：打折，2 ：不打折）
	 */
	public int isDiscount;
	
	/**
	 * 是否是推荐（0：所有，1：推荐，2 ：不推荐）
	 */
	public int isRecommend;
	
	/**
	 * 关键字搜索
	 */
	public String keyword;
	
	/**
	 *  是否是穿得多(0:所有，1：穿得多，2：穿的少)
	 */
	public int isWearMost;
	
	/**
	 * 小卖场是否使用用收藏条件(true:表示使用，false:表示不使用)
	 */
	public boolean isFromCollect;
	
	

	public BabyCondition(int fromType, int bid, int sid, int tid, int type,
			int isDiscount, int isRecommend, String keyword, int isWearMost,boolean isFromCollect) {
		super();
		this.fromType = fromType;
		this.bid = bid;
		this.sid = sid;
		this.tid = tid;
		this.type = type;
		this.isDiscount = isDiscount;
		this.isRecommend = isRecommend;
		this.keyword = keyword;
		this.isWearMost = isWearMost;
		this.isFromCollect=isFromCollect;
	}
}
