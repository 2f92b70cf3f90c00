/*
 * Draws three labelled horizontal guide lines (shoulder, waist and buttock) placed from an eye
 * midpoint and eye distance. Each line's length comes from a standard pixel width passed through
 * ToolUtils.adjustDimension and multiplied by ToolUtils.random over the width range; init and
 * reset pick new lengths. isIn runs the same geometry to test whether the lines would fit a given
 * area, without changing any state, while adjust stores the endpoints in mWidths and mHeights and
 * requests a redraw. onDraw reads only those stored endpoints and the label strings from the
 * model_adjust array.
 */
package com.jalbelia.cloakroom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;

public class ModelAdjustView extends View {

	/**
	 * Endpoints in pairs: indices 0 and 1 are the left and right ends of the shoulder line, 2 and
	 * 3 the waist, 4 and 5 the buttock. mHeights holds the matching y values. Both stay zero until
	 * adjust runs.
	 */
	public float[] mWidths = new float[6];
	public float[] mHeights = new float[6];

	/**
	 * Bounds passed to ToolUtils.random for the factor applied to each standard width.
	 */
	private static final float WIDTH_MIN_RANGE = .96f, WIDTH_MAX_RANGE = 1.04f;
	/**
	 * Multiples of the eye distance below the eye midpoint. With an eye distance of 42, the
	 * shoulder line sits about 111 px below midY, the waist 305 px and the buttock 423 px.
	 */
	private static final float DEFAULT_SHOULDER_EYES = 2.6429f, DEFAULT_WAIST_EYES = 7.2619f, DEFAULT_BUTTOCK_EYES = 10.0714f;

	private static final int STANDARD_SHOULDER_WIDTH = 219;
	private static final int STANDARD_WAIST_WIDTH = 148;
	private static final int STANDARD_BUTTOCK_WIDTH = 204;

	/**
	 * Shared by isIn and adjust, so a fit test and the lines drawn afterwards agree until init
	 * picks new widths.
	 */
	private float mShoulderWidth, mWaistWidth, mButtockWidth;

	/**
	 * onDraw reads entries 0 to 2, one label per line, so the array needs at least three strings.
	 */
	private String[] mModelArray = null;
	private Rect mRect = new Rect();

	private Paint mPaint = new Paint();
	private Paint mTextPaint;

	public ModelAdjustView(Context context) {
		this(context, null);
	}

	public ModelAdjustView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModelAdjustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.model_point_color));
		mPaint.setStrokeWidth(5);
		mPaint.setStyle(Paint.Style.STROKE);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(getResources().getColor(R.color.model_point_color));
		mTextPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.model_adjust_text_size));

		init();

		mModelArray = getResources().getStringArray(R.array.model_adjust);
	}

	private float getDefaultShoulderWidth() {
		// If adjustDimension returned 219 unchanged, a factor inside the range gives a shoulder
		// width between 210.24 and 227.76 px.
		return ToolUtils.adjustDimension(STANDARD_SHOULDER_WIDTH) * ToolUtils.random(WIDTH_MIN_RANGE, WIDTH_MAX_RANGE);
	}

	private float getDefaultWaistWidth() {
		return ToolUtils.adjustDimension(STANDARD_WAIST_WIDTH) * ToolUtils.random(WIDTH_MIN_RANGE, WIDTH_MAX_RANGE);
	}

	private float getDefaultButtockWidth() {
		return ToolUtils.adjustDimension(STANDARD_BUTTOCK_WIDTH) * ToolUtils.random(WIDTH_MIN_RANGE, WIDTH_MAX_RANGE);
	}

	/**
	 * Each call draws new random factors, so endpoints already stored in mWidths no longer match
	 * these widths until adjust runs again.
	 */
	public void init() {
		mShoulderWidth = getDefaultShoulderWidth();
		mButtockWidth = getDefaultButtockWidth();
		mWaistWidth = getDefaultWaistWidth();
	}

	public void reset() {
		init();
		// The redraw uses the stored endpoints, which take on the new widths only after the next
		// adjust.
		invalidate();
	}

	/**
	 * Returns false if any endpoint x lies outside 0..width, any endpoint y lies outside
	 * 0..height, or the square of two eye distances around the midpoint reaches past the left, top
	 * or right edge. For example, with width 720, midX 360 and a shoulder width of 220, the
	 * shoulder ends at 250 and 470, which is in range.
	 */
	public boolean isIn(int width, int height, float midX, float midY, float eyeDistance) {
		float[] widths = new float[6];
		float[] heights = new float[6];

		widths[0] = midX - mShoulderWidth / 2;
		widths[1] = midX + mShoulderWidth / 2;

		widths[2] = midX - mWaistWidth / 2;
		widths[3] = midX + mWaistWidth / 2;

		widths[4] = midX - mButtockWidth / 2;
		widths[5] = midX + mButtockWidth / 2;

		heights[0] = midY + DEFAULT_SHOULDER_EYES * eyeDistance;
		heights[1] = midY + DEFAULT_SHOULDER_EYES * eyeDistance;

		heights[2] = midY + DEFAULT_WAIST_EYES * eyeDistance;
		heights[3] = midY + DEFAULT_WAIST_EYES * eyeDistance;

		heights[4] = midY + DEFAULT_BUTTOCK_EYES * eyeDistance;
		heights[5] = midY + DEFAULT_BUTTOCK_EYES * eyeDistance;

		for (int i = 0; i < 6; i++) {
			if (widths[i] < 0 || widths[i] > width) {
				return false;
			}
		}

		for (int i = 0; i < 6; i++) {
			if (heights[i] < 0 || heights[i] > height) {
				return false;
			}
		}

		// Endpoints may equal width, but endX must be strictly less than width. The bottom of this
		// square is not tested.
		int startX = (int) (midX - 2 * eyeDistance);
		int endX = (int) (midX + 2 * eyeDistance);
		int startY = (int) (midY - 2 * eyeDistance);

		if (startX < 0 || startY < 0 || endX >= width) {
			return false;
		}

		return true;
	}

	/**
	 * Last values passed to adjust. They are package-visible and not read in this class.
	 */
	float eyeMidX, eyeMidY, eyeDistance;

	public void adjust(int width, int height, float midX, float midY, float eyeDistance) {
		this.eyeMidX = midX;
		this.eyeMidY = midY;
		this.eyeDistance = eyeDistance;

		// Same formulas as isIn, stored for onDraw. The width and height arguments are not checked
		// here.
		mWidths[0] = midX - mShoulderWidth / 2;
		mWidths[1] = midX + mShoulderWidth / 2;

		mWidths[2] = midX - mWaistWidth / 2;
		mWidths[3] = midX + mWaistWidth / 2;

		mWidths[4] = midX - mButtockWidth / 2;
		mWidths[5] = midX + mButtockWidth / 2;

		mHeights[0] = midY + DEFAULT_SHOULDER_EYES * eyeDistance;
		mHeights[1] = midY + DEFAULT_SHOULDER_EYES * eyeDistance;

		mHeights[2] = midY + DEFAULT_WAIST_EYES * eyeDistance;
		mHeights[3] = midY + DEFAULT_WAIST_EYES * eyeDistance;

		mHeights[4] = midY + DEFAULT_BUTTOCK_EYES * eyeDistance;
		mHeights[5] = midY + DEFAULT_BUTTOCK_EYES * eyeDistance;

		invalidate();
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		// Steps over the endpoint pairs, so i / 2 selects the label: 0 for shoulder, 1 for waist,
		// 2 for buttock.
		for (int i = 0; i < mWidths.length; i += 2) {
			canvas.drawLine(mWidths[i], mHeights[i], mWidths[i + 1], mHeights[i + 1], mPaint);
			mTextPaint.getTextBounds(mModelArray[i / 2], 0, mModelArray[i / 2].length(), mRect);
			// Each label is right-aligned to the line's left end, with a margin gap between. The
			// baseline drops by a third of the text height using integer division, so a 30 px tall
			// label sits 10 px below the line.
			canvas.drawText(mModelArray[i / 2], mWidths[i] - mRect.width() - getResources().getDimensionPixelOffset(R.dimen.model_adjust_marign), mHeights[i] + mRect.height() / 3, mTextPaint);
		}
	}
}
