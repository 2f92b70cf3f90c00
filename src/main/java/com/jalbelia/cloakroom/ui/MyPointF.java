/*
 * A PointF that can go through Java serialization, with bean-style getters and setters that read
 * and write the inherited x and y directly.
 */
package com.jalbelia.cloakroom.ui;

import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyPointF extends PointF implements Serializable {
	
	private static final long serialVersionUID = -6857638558311901565L;
	/**
	 * These hold copies of x and y only during writing and reading; the accessors never touch
	 * them.
	 */
	private float mX;
	private float mY;
	
	public MyPointF(){}
	
	public MyPointF(float x, float y){
		super(x, y);
	}
	
	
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

	/**
	 * PointF is not serializable, so x and y travel in mX and mY.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		mX = x;
		mY = y;
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// PointF is not Serializable, so its no-arg constructor runs first and leaves x and y at
		// zero until set restores them.
		in.defaultReadObject();
		set(mX, mY);
	}

}
