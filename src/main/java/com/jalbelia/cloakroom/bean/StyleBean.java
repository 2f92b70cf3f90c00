/*
 * Pairs a style id with its name. This id is separate from the inherited _id, which neither
 * constructor sets.
 */
package com.jalbelia.cloakroom.bean;

public class StyleBean extends BaseBean {
	private static final long serialVersionUID = -5850450324697965705L;
	public StyleBean(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	public StyleBean() {
		super();
	}
	public int id;
	public String name;
}
