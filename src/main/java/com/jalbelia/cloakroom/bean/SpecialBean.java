/*
 * Holds an id, a name and an image URL as public fields, with no logic.
 */
package com.jalbelia.cloakroom.bean;

public class SpecialBean extends BaseBean {
	private static final long serialVersionUID = 4630575335348520802L;

	public int id;
	public String name;
	public String imageUrl;

}
