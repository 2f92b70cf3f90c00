/*
 * Carries one advertising text entry in public fields with no logic; type uses the three TYPE_
 * codes, and isHot is compared with IS_HOT (1).
 */
package com.jalbelia.cloakroom.bean;

public class AdWordsBean extends BaseBean {
	public static final int TYPE_BRAND = 1;
	public static final int TYPE_SPECIAL = 2;
	public static final int TYPE_OTHER = 3;
	public static final int IS_HOT = 1;
	private static final long serialVersionUID = -2291071681181239720L;
	public int id;
	public int type;
	public int itemId;
	public int isHot;
	public String content;
	public String htmlUrl;
	
}
