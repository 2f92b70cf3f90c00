/*
 * Holds one advertisement entry in public fields with no logic; type takes one of the three TYPE_
 * codes below.
 */
package com.jalbelia.cloakroom.bean;

public class AdBean extends BaseBean {
	private static final long serialVersionUID = 2L;
	public static final int TYPE_BRAND = 1;
	public static final int TYPE_TOPIC = 2;
	public static final int TYPE_URL = 3;

	public String name;
	public int itemId;
	public int id;
	public int type;
	public String imageUrl;
	public String url;
	
}
