/*
 * Draws a white outline of a garment as a closed path through a fixed list of points chosen by
 * garment type. Each shape is a pair of arrays, with X values in a *_WIDTH array and Y values in
 * the matching *_HEIGHT array; the static block scales them once with ToolUtils.adjustDimension.
 * initArray or reset copies one pair into mWidths and mHeights, and onDraw joins the points with
 * quadratic curves. One of these calls must use a handled type before the first draw, since onDraw
 * reads the arrays without a null check.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.utils.ToolUtils;

public class ContourView extends View {
	
	/**
	 * Point i of a shape is (WIDTH[i], HEIGHT[i]): even indices lie on the outline, odd ones are
	 * curve control points, and -1 in both arrays at an odd index means a straight segment.
	 */
	public static final int[] SHIRT_WIDTH = { 285, 235, 195, 175, 160, 150,
		160, 200, 230, 360, 490, 520, 560, 570, 560, 545, 525, 485, 435, 360};

	public static final int[] SHIRT_HEIGHT = { 320, 330, 350, 490, 615, 680,
		730, 725, 710, 730, 710, 725, 730, 680, 615, 490, 350, 330, 320, 425};

	/**
	 * The -1 pairs at indices 11, 13, 21, 23 and 35 give straight segments; the one at 35 closes
	 * the coat with a straight line.
	 */
	public static final int[] COAT_WIDTH = { 330, 305, 275, 245, 215, 195,
			195, 190, 190, 180, 170, -1, 210, -1, 185, 200, 235, 360, 485, 520,
			535, -1, 510, -1, 550, 540, 530, 530, 525, 525, 505, 475, 445, 415,
			390, -1};

	public static final int[] COAT_HEIGHT = { 215, 237, 250, 255, 270, 355,
			450, 560, 650, 710, 750, -1, 750, -1, 890, 910, 910, 870, 910, 910,
			890, -1, 750, -1, 750, 710, 650, 560, 450, 355, 270, 255, 250, 237,
			215, -1};

	public static final int[] DRESS_WIDTH = { 320, 280, 230, 240, 260, 240,
			210, 190, 165, 250, 360, 470, 555, 530, 510, 480, 460, 480, 490,
			440, 400, 360 };

	public static final int[] DRESS_HEIGHT = { 175, 155, 170, 280, 380, 530,
			650, 800, 950, 980, 980, 980, 950, 800, 650, 530, 380, 280, 170,
			155, 175, 175 };
	
	public static final int[] SHORTDRESS_WIDTH = { 220, 210, 190, 160, 130, 230, 360, 490, 590, 560, 530, 510, 500, 360 };
	
	public static final int[] SHORTDRESS_HEIGHT = { 375, 450, 515, 580, 650, 700, 710, 700, 650, 580, 515, 450, 376, 420 };
	
	private Paint mPaint = new Paint();

	/**
	 * Points for this view only, replaced whenever initArray matches a type.
	 */
	public int[] mWidths;
	public int[] mHeights;
	
	public static final int[] PANT_WIDTH = { 255, 220, 225, 260, 300, 305, 310, 360, 410, 415, 420, 460, 495, 500, 465, 360 };

	public static final int[] PANT_HEIGHT = { 210, 305, 400, 630, 880, 910, 940, 935, 940, 910, 880, 620, 400, 305, 210, 210 };


	static {
		adjustDimensArray(SHIRT_WIDTH);
		adjustDimensArray(SHIRT_HEIGHT);
		adjustDimensArray(COAT_WIDTH);
		adjustDimensArray(COAT_HEIGHT);
		adjustDimensArray(DRESS_WIDTH);
		adjustDimensArray(DRESS_HEIGHT);
		adjustDimensArray(SHORTDRESS_WIDTH);
		adjustDimensArray(SHORTDRESS_HEIGHT);
		adjustDimensArray(PANT_WIDTH);
		adjustDimensArray(PANT_HEIGHT);
	}

	public ContourView(Context context) {
		this(context, null);
	}

	public ContourView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContourView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(10f);
	}

	/**
	 * Copies the arrays, so changing mWidths or mHeights leaves the shared static shapes as they
	 * are. A type outside the five cases keeps the previous arrays, or null before the first
	 * match.
	 */
	public void initArray(int id) {
		switch (id) {
		case BabyBean.TYPE_SHIRT:
			mWidths = new int[SHIRT_WIDTH.length];
			mHeights = new int[SHIRT_HEIGHT.length];
			System.arraycopy(SHIRT_WIDTH, 0, mWidths, 0, SHIRT_WIDTH.length);
			System.arraycopy(SHIRT_HEIGHT, 0, mHeights, 0, SHIRT_HEIGHT.length);
			break;

		case BabyBean.TYPE_COAT:
			mWidths = new int[COAT_WIDTH.length];
			mHeights = new int[COAT_HEIGHT.length];
			System.arraycopy(COAT_WIDTH, 0, mWidths, 0, COAT_WIDTH.length);
			System.arraycopy(COAT_HEIGHT, 0, mHeights, 0, COAT_HEIGHT.length);
			break;
		case BabyBean.TYPE_DRESS:
			mWidths = new int[DRESS_WIDTH.length];
			mHeights = new int[DRESS_HEIGHT.length];
			System.arraycopy(DRESS_WIDTH, 0, mWidths, 0, DRESS_WIDTH.length);
			System.arraycopy(DRESS_HEIGHT, 0, mHeights, 0, DRESS_HEIGHT.length);
			break;
			
		case BabyBean.TYPE_SHORTDRESS: 
			mWidths = new int[SHORTDRESS_WIDTH.length];
			mHeights = new int[SHORTDRESS_HEIGHT.length];
			System.arraycopy(SHORTDRESS_WIDTH, 0, mWidths, 0, SHORTDRESS_WIDTH.length);
			System.arraycopy(SHORTDRESS_HEIGHT, 0, mHeights, 0, SHORTDRESS_HEIGHT.length);
			break;
		case BabyBean.TYPE_PANT:
			mWidths = new int[PANT_WIDTH.length];
			mHeights = new int[PANT_HEIGHT.length];
			System.arraycopy(PANT_WIDTH, 0, mWidths, 0, PANT_WIDTH.length);
			System.arraycopy(PANT_HEIGHT, 0, mHeights, 0, PANT_HEIGHT.length);
			break;
		default:
			break;
		}
	}

	public void reset(int id) {
		initArray(id);
		// Redraws with the new shape over a transparent background.
		invalidate();
		setBackgroundColor(getResources()
				.getColor(android.R.color.transparent));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);

		Path path = new Path();
		path.moveTo(mWidths[0], mHeights[0]);
		// Steps over control points at odd i; e.g. for the 20-point shirt, i = 1 curves to point
		// 2, and i = 19 is the last index, so it curves back to point 0 and closes the outline.
		for (int i = 1; i <= mWidths.length - 1; i += 2) {
			// With an odd number of points the last step is not at the final index, so the path
			// would end at the final point without closing.
			if (i == mWidths.length - 1) {
				if (mWidths[i] == -1 && mHeights[i] == -1) {
					path.lineTo(mWidths[0], mHeights[0]);
				} else {
					path.quadTo(mWidths[i], mHeights[i], mWidths[0], mHeights[0]);
				}
			} else {
				if (mWidths[i] == -1 && mHeights[i] == -1) {
					path.lineTo(mWidths[i + 1], mHeights[i + 1]);
				} else {
					path.quadTo(mWidths[i], mHeights[i], mWidths[i + 1],
							mHeights[i + 1]);
				}
			}
		}
		canvas.drawPath(path, mPaint);
	}

	/**
	 * Scales the arrays in place. Negative entries are skipped so the -1 markers survive, and the
	 * static block runs once per class load, so values are scaled only once.
	 */
	private static void adjustDimensArray(int[] array) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] >= 0) {
				array[i] = ToolUtils.adjustDimension(array[i]);
			}
			
		}
	}
}
