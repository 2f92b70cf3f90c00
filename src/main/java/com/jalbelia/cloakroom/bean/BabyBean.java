/*
 * Describes one clothing item: identity, style, topic and brand references, prices, purchase-plan
 * data, and one ClothesBean per size holding an image URL and a startX/startY pair. The long
 * constructor builds all nine size slots; it takes offsets for xs, s, m, l and xl and fixes them
 * at 0 for the four outer sizes. The short constructor fills only the five inner size slots plus
 * image, type and ownership data. Both pass the picUrl string through ToolUtils.stringToList to
 * build the list. Equality depends only on the type code, and getTypeName turns that code into a
 * display label.
 */
package com.jalbelia.cloakroom.bean;

import com.jalbelia.cloakroom.utils.ToolUtils;

import java.util.List;

public class BabyBean extends BaseBean {

	/**
	 * 标记来源于库内
	 */
	public static final int FROM_INLAY = 1;
	/**
	 * 标记来源于taobao
	 */
	public static final int FROM_TAOBAO = 1 << 4;
	/**
	 * 标记来源于相机
	 */
	public static final int FROM_CAMERA = 1 << 8;
	/**
	 * 标记为0类衣服
	 */
	public static final int TYPE_ALL = 0;
	/**
	 * 标记为1类衣服
	 */
	public static final int TYPE_SHIRT = 1;
	/**
	 * 标记为2类衣服
	 */
	public static final int TYPE_COAT = 2;
	/**
	 * 标记为3类衣服
	 */
	public static final int TYPE_DRESS = 3;

	/**
	 * 标记为4类衣服
	 */
	public static final int TYPE_SHORTDRESS = 4;
	/**
	 * 标记为5类衣服
	 */
	public static final int TYPE_PANT = 5;
	
	/**
	 * CLOTHES, STYLE, TOPIC and BRAND all equal 0, so a value of 0 alone cannot tell them apart;
	 * only COLLECT (2) and BASKET (1) differ.
	 */
	public static final int COLLECT=2;
	public static final int CLOTHES= 0;
	public static final int STYLE= 0;
	public static final int TOPIC=0;
	public static final int BASKET=1;
	public static final int BRAND=0;
	private static final long serialVersionUID = 5394571749669027477L;
	public int id;
	public String name;
	public long userId;
	/**
	 * One slot per size, each pairing that size's image URL with its start coordinates; the short
	 * constructor leaves xxl, xxxl, xxs and xxxs null.
	 */
	public ClothesBean mClothes;
	public ClothesBean xlClothes;
	public ClothesBean lClothes;
	public ClothesBean sClothes;
	public ClothesBean xsClothes;
	public ClothesBean xxlClothes;
	public ClothesBean xxxlClothes;
	public ClothesBean xxsClothes;
	public ClothesBean xxxsClothes;
	/**
	 * Neither constructor sets babyCondition, so it stays null until it is assigned from outside.
	 */
	public BabyCondition babyCondition;
	/* 衣服风格 */
	public int sid;
	public int tid;
	/* 衣服品牌id */
	public int bid;
	public String style;
	public String topic;
	public String brand;

	public double price;
	public double discountPrice;
	/* 形象图片 */
	public String thumbUrl;
	public String startPlanDate;

	public String endPlanDate;

	public double planPrice;

	public int joinNumber;

	public String taobaoUrl;

	public int isDiscount;

	public List<String> picUrl;
	public int type;

	public String mark;
	public String taobaoPid;

	public String time;// 添加时间
	public int isBasket;// 是否是衣袋衣服
	public int fromType;

	/**
	 * Builds a fully populated item in which every size slot is created, so none of the nine
	 * ClothesBean fields is null afterwards.
	 */
	public BabyBean(int id, String name, String mImageUrl, double mStartX,
			double mStartY, String xsImageUrl, double xsStartX,
			double xsStartY, String sImageUrl, double sStartX, double sStartY,
			String lImageUrl, double lStartX, double lStartY,
			String xlImageUrl, double xlStartX, double xlStartY,
			String xxlImageUrl, String xxxlImageUrl, String xxsImageUrl,
			String xxxsImageUrl,

			int sid, int tid, int bid, String style, String topic, String brand,
			double price, double discountPrice,

			String startPlanDate, String endPlanDate, double planPrice,
			int joinNumber, String taobaoUrl, int isDiscount,

			String thumbUrl, String picUrl, int type, String mark,
			String taobaoPid, String time, int isBasket,int fromType,long userId) {
		super();
		this.id = id;
		this.name = name;
		this.mClothes = new ClothesBean(mImageUrl, mStartX, mStartY);
		this.xsClothes = new ClothesBean(xsImageUrl, xsStartX, xsStartY);
		this.sClothes = new ClothesBean(sImageUrl, sStartX, sStartY);
		this.lClothes = new ClothesBean(lImageUrl, lStartX, lStartY);
		this.xlClothes = new ClothesBean(xlImageUrl, xlStartX, xlStartY);
		// No offsets are passed for xxl, xxxl, xxs and xxxs, so their start coordinates are fixed
		// at 0, 0.
		this.xxlClothes = new ClothesBean(xxlImageUrl, 0, 0);
		this.xxxlClothes = new ClothesBean(xxxlImageUrl, 0, 0);
		this.xxsClothes = new ClothesBean(xxsImageUrl, 0, 0);
		this.xxxsClothes = new ClothesBean(xxxsImageUrl, 0, 0);

		this.sid = sid;
		this.tid = tid;
		this.bid = bid;
		this.style = style;
		this.topic = topic;
		this.brand = brand;
		this.price = price;
		this.discountPrice = discountPrice;

		this.startPlanDate = startPlanDate;
		this.endPlanDate = endPlanDate;
		this.planPrice = planPrice;
		this.joinNumber = joinNumber;
		this.taobaoUrl = taobaoUrl;
		this.isDiscount = isDiscount;

		this.thumbUrl = thumbUrl;
		// The single picUrl string becomes the picture list through ToolUtils.stringToList; the
		// raw string itself is not stored.
		this.picUrl = ToolUtils.stringToList(picUrl);
		this.type = type;
		this.mark = mark;
		this.taobaoPid = taobaoPid;
		this.time = time;
		this.isBasket = isBasket;
		this.fromType = fromType;
		this.userId = userId;
	}

	/**
	 * Leaves every field at its Java default, so all size slots and babyCondition are null and all
	 * numbers are 0.
	 */
	public BabyBean() {
		super();
	}

	/**
	 * Two items count as equal whenever their type codes match, so two different shirts (type 1)
	 * compare equal; ids, names, prices and images are ignored. A null argument casts to null and
	 * returns false.
	 */
	@Override
	public boolean equals(Object o) {
		BabyBean baby = (BabyBean) o;
		if (baby != null && type == baby.type) {
			return true;
		}
		return false;
	}

	/**
	 * Builds an item from images only: the five inner size slots get their offsets, the four outer
	 * slots stay null, and name, prices, plan data and the style, topic and brand references keep
	 * their defaults.
	 */
	public BabyBean(int id, String mImageUrl, double mStartX, double mStartY,
			String xsImageUrl, double xsStartX, double xsStartY,
			String sImageUrl, double sStartX, double sStartY,
			String lImageUrl, double lStartX, double lStartY,
			String xlImageUrl, double xlStartX, double xlStartY,
			String picUrl, int type, String time, int isBasket,int fromType,long userId) {
		this.id = id;
		this.mClothes = new ClothesBean(mImageUrl, mStartX, mStartY);
		this.xsClothes = new ClothesBean(xsImageUrl, xsStartX, xsStartY);
		this.sClothes = new ClothesBean(sImageUrl, sStartX, sStartY);
		this.lClothes = new ClothesBean(lImageUrl, lStartX, lStartY);
		this.xlClothes = new ClothesBean(xlImageUrl, xlStartX, xlStartY);
		this.picUrl = ToolUtils.stringToList(picUrl);
		// Unlike the long constructor, the same picUrl string is also kept as thumbUrl exactly as
		// passed, while picUrl holds the converted list.
		this.thumbUrl = picUrl;
		this.type = type;
		this.time = time;
		this.isBasket = isBasket;
		this.fromType = fromType;
		this.userId = userId;
	}

	/**
	 * Maps type codes 0 to 5 (TYPE_ALL to TYPE_PANT) to labels; any other code matches no case and
	 * returns the empty string set below.
	 */
	public String getTypeName() {
		String name = "";
		switch (type) {
		case TYPE_ALL:
			name = "所有部位";
			break;
		case TYPE_SHIRT:
			name = "上衣";
			break;
		case TYPE_COAT:
			name = "外套";
			break;
		case TYPE_DRESS:
			name = "连衣裙";
			break;
		case TYPE_SHORTDRESS:
			name = "短裙";
			break;
		case TYPE_PANT:
			name = "裤子";
			break;
		}
		return name;
	}
}
