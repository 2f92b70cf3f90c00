/*
 * Pairs one garment image URL with a start point (startX, startY); the three-argument constructor
 * sets all three, and the empty one leaves them null and 0.
 */
package com.jalbelia.cloakroom.bean;

public class ClothesBean extends BaseBean {
	private static final long serialVersionUID = 5818456467095506325L;

	public String imageUrl;
	public double startX;
	public double startY;

	public ClothesBean(String imageUrl, double startX, double startY) {
		super();
		this.imageUrl = imageUrl;
		this.startX = startX;
		this.startY = startY;
	}

	public ClothesBean() {
		super();
	}

}
