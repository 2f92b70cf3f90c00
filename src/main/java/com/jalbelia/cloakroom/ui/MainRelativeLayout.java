/*
 * Root layout that, while the model layout reports a clothes touch, swallows a second finger
 * landing on any other visible child so that child never receives it; every other event is
 * dispatched normally.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briletix.MyDressingRoom.R;

public class MainRelativeLayout extends RelativeLayout {

    private ModelLayout mModelLayout;

    public MainRelativeLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation; dispatchTouchEvent relies on it being set.
        mModelLayout = (ModelLayout) findViewById(R.id.model_layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:    //第2根手指按下
                if (mModelLayout.isClothesTouch()) {
                    //获取子view的数量
                    int cnt = getChildCount();
                    //子view的点击区域
                    Rect segmentFrame = new Rect();
                    // Pointer index taken from the action bits, e.g. 1 for the second finger, used
                    // to read that finger's coordinates.
                    int index = (ev.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    // Adding the scroll offset puts the point in the same coordinates as the
                    // children's hit rects.
                    int x = (int) (ev.getX(index) + getScrollX());
                    int y = (int) (ev.getY(index) + getScrollY());
                    //从最后一个child开始遍历，如果触点落在某个可见child的bounds内就拦截
                    for (int i = cnt - 1; i >= 0; i--) {
                        View child = getChildAt(i);
                        child.getHitRect(segmentFrame);
                        if (child.getVisibility() == View.VISIBLE && segmentFrame.contains(x, y) && child != mModelLayout) {
                            // Consuming the event here stops it reaching any child, including the
                            // model layout.
                            return true;
                        }
                    }
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
