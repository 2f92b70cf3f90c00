/*
 * Records one usage log entry for a device and account: login and logout times, counts of try-ons,
 * collections, shares, saves and clothes-bag uses, and two personalisation switches. The
 * constructor copies every argument; imeiCode is not a parameter and has to be assigned
 * afterwards.
 */
package com.jalbelia.cloakroom.bean;

public class ULogBean extends BaseBean {
	private static final long serialVersionUID = -5850450324697965705L;
	public String imeiCode;// 用户设备码
	public String mobile;// 设备机型
	public int state;// 是否登陆
	public String account;// 用户账号
	/**
	 * Login and logout times are boxed Longs, so unlike the int counters they can be null when
	 * unset.
	 */
	public Long loginTime;// 登陆时间
	public Long loginOutTime;// 退出时间
	public int tryCount;// 衣服试了几次
	public int collectCount;// 衣服被收藏几次
	public int shareCount;// 分享几次
	public int saveCount;// 保存几次
	public int clothesBasket;// 使用衣袋功能, 暂定 0 表示从未使用， 1表示使用
	public int clothesBasketCount;// 使用衣袋功能次数
	/**
	 * The 0/1 meanings here are the reverse of clothesBasket: for the two personal switches 0
	 * means in use, whereas for clothesBasket 1 does.
	 */
	public int personalClothes;// 个性化 衣服 开关, 暂定 0 表示使用，1表示非使用
	public int personalBg;// 个性化背景开关, 暂定 0 表示使用，1表示非使用

	public ULogBean(String mobile, int state, String account, Long loginTime,
			Long loginOutTime, int tryCount, int collectCount, int shareCount,
			int saveCount, int clothesBasket, int clothesBasketCount,
			int personalClothes, int personalBg) {
		super();
		this.mobile = mobile;
		this.state = state;
		this.account = account;
		this.loginTime = loginTime;
		this.loginOutTime = loginOutTime;
		this.tryCount = tryCount;
		this.collectCount = collectCount;
		this.shareCount = shareCount;
		this.saveCount = saveCount;
		this.clothesBasket = clothesBasket;
		this.clothesBasketCount = clothesBasketCount;
		this.personalClothes = personalClothes;
		this.personalBg = personalBg;
	}

	public ULogBean() {
		super();
	}
}
