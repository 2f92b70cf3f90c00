/*
 * Adds a public integer _id to the library base bean; one constructor sets it, and the other
 * leaves it 0.
 */
package com.jalbelia.cloakroom.bean;

public class BaseBean extends com.garratia.lib.bean.BaseBean {

	private static final long serialVersionUID = 1L;

	public BaseBean() {
		super();
	}

	public BaseBean(int _id) {
		this._id = _id;
	}

	public int _id;
}
