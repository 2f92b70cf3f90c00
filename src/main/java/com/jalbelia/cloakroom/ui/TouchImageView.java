/*
 * Lets the user drag an image with one finger. Each move event shifts a translation matrix by how
 * far the finger went since the last event, and the view draws through that matrix because the
 * constructor sets the MATRIX scale type. setTranslate replaces it with a pure translation, and
 * getPointF and getMyMatrix read it back, the latter as a copy.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image the user drags into place; its matrix holds where it stands.
 */
public class TouchImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private float mLastX, mLastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setTranslate(float x, float y) {
		mMatrix.setTranslate(x, y);
		setImageMatrix(mMatrix);
	}

	public PointF getPointF() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
	}

	public Matrix getMyMatrix() {
		return new Matrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: down at (10,10) then a move to (15,12) shifts by (5,2). The last point
			// becomes (15,12), so the next move adds only its own step.
			mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
			setImageMatrix(mMatrix);
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		}
		return true;
	}
}
