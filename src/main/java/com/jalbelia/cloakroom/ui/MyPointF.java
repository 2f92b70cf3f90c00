package com.jalbelia.cloakroom.ui;

import android.graphics.PointF;

import java.io.Serializable;

public class MyPointF extends PointF implements Serializable {
	
	private static final long serialVersionUID = -6857638558311901565L;
	private float mX;
	private float mY;
	
	public MyPointF(){}
	
	public MyPointF(float x, float y){
		super(x, y);
	}
	
	
	/**
	 * These accessors read and write the inherited PointF x and y fields.
	 */
	public float getMX() {
		return x;
	}

	public void setMX(float mX) {
		this.x = mX;
	}

	public float getMY() {
		return y;
	}

	public void setMY(float mY) {
		this.y = mY;
	}
	
	@Override
	public String toString() {
		return "x = " + x + " y = " + y;
	}

}
