package com.jalbelia.cloakroom.bean;

/**
 * A brand. id is separate from the inherited _id, which both constructors leave at 0.
 */
public class BrandBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public BrandBean(int id, String name, String imageUrl) {
		super();
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
	}
	public BrandBean() {
		super();
	}
	public int id;
	public String name;
	public String imageUrl;
	public String description;
}
