/*
 * Holds a 16-point outline as parallel x and y arrays and draws it as a closed stroked path.
 * setArray scales the caller's points in place, stores them and requests a redraw; getPoints
 * returns copies at the stored scale, and getArray divides them back by separate x and y factors.
 * onDraw reads even indices as anchor points and odd ones as quadratic control points. turnAngle
 * is a standalone helper for the heading change between two segments.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class HeadPictureView extends View {
    // 存储16个点的x、y分量
    public float[] mWidths = new float[POINT_COUNT];
    public float[] mHeights = new float[POINT_COUNT];
    float eyeMidX;
    float eyeMidY;
    float eyeDistance;
    private static final int POINT_COUNT = 16;
    private Paint mPaint;
    private float mEyeX;

    /**
     * White anti-aliased pen, 10 px wide; onDraw switches it to stroke style before drawing.
     */
    public HeadPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(10);
    }

    public void setEye(float x, float y, float dis) {
        eyeMidX = x;
        eyeMidY = y;
        eyeDistance = dis;
    }

    public HeadPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadPictureView(Context context) {
        this(context, null);
    }

    public void initArray() {
        // 什么都不做
    }

    /**
     * Requires at least 16 non-null points; each is multiplied by scale inside the caller's array
     * itself, so the returned array is the same one passed in.
     */
    public PointF[] setArray(PointF[] points, float scale) {
        for (int x = 0; x < POINT_COUNT; x++) {
            points[x].x = points[x].x * scale;
            mWidths[x] = points[x].x;
            points[x].y = points[x].y * scale;
            mHeights[x] = points[x].y;

        }
        // The eye x reported by getEyeX is the first point's scaled x.
        mEyeX = mWidths[0];
        invalidate();
        return points;
    }

    public MyPointF[] getPoints() {
        MyPointF[] points = new MyPointF[POINT_COUNT];
        for (int x = 0; x < POINT_COUNT; x++) {
            points[x] = new MyPointF();
            points[x].x = mWidths[x];
            points[x].y = mHeights[x];
        }

        return points;
    }

    public MyPointF[] getArray(float x, float y, float scale, float y_scale) {
        MyPointF[] result = new MyPointF[POINT_COUNT];
        for (int i = 0; i < POINT_COUNT; i++) {
            result[i] = new MyPointF();
            // With the same factor used in setArray this undoes the scaling: stored x 200 with
            // scale 2 gives 100.
            result[i].x = mWidths[i] / scale;
            result[i].y = mHeights[i] / y_scale;
        }

        return result;
    }

    public void reset() {
        initArray();
        invalidate();
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Style.STROKE);
        Path path = new Path();
        path.moveTo(mWidths[0], mHeights[0]);
        // Steps i = 1, 3, ..., 15: each odd point bends the curve toward the next even point, and
        // the last step at 15 closes the path back to point 0.
        for (int i = 1; i <= (mWidths.length - 1); i = i + 2) {
            if (i == mWidths.length - 1) {
                // A control point of (-1, -1) means a straight segment instead of a curve.
                if (mWidths[i] == -1.0 && mHeights[i] == -1.0) {
                    path.lineTo(mWidths[0], mHeights[0]);
                } else {
                    path.quadTo(mWidths[i], mHeights[i], mWidths[0], mHeights[0]);
                }
            } else {
                if (mWidths[i] == -1.0 && mHeights[i] == -1.0) {
                    path.lineTo(mWidths[i + 1], mHeights[i + 1]);
                } else {
                    path.quadTo(mWidths[i], mHeights[i], mWidths[i + 1], mHeights[i + 1]);
                }
            }
        }
        canvas.drawPath(path, mPaint);
    }

    public static double turnAngle(float startX, float startY, float centerX, float centerY, float endX,
                                   float endY) {
        // 第一个线段的转向
        double startAngle = Math.atan2(centerY - startY, centerX - startX) * 180.0f / Math.PI;
        // 第二个线段的转向
        double endAngle = Math.atan2(endY - centerY, endX - centerX) * 180.0f / Math.PI;
        // 第一/二线段的转向差
        double turnAngle = endAngle - startAngle;
        // The raw difference lies in (-360, 360); adding 360 and taking the remainder maps it to
        // [0, 360), e.g. start (0,0), center (1,0), end (1,-1) gives -90 and then 270.
        turnAngle = (360.0f + turnAngle) % 360.0f;

        return turnAngle;
    }


    public float getEyeX() {
        return mEyeX;
    }
}
