/*
 * Draws a page indicator: a line image across the width, with a marker text that shows the current
 * page number and slides along the line. The spacing between pages is the free width (view width
 * minus marker width) divided by the number of gaps between pages. setPage and setCurrentPage move
 * the marker only once that spacing is known; until then onMeasure places it from the stored page
 * state.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletix.MyDressingRoom.R;

public class PageView extends RelativeLayout {
	
	private int mCurrentPage = 1;
	private int mTotalPage = 1;
	
	private TextView mTextView;
	private int mWidth;
	private float mInterval;

	public PageView(Context context) {
		this(context, null);
	}
	
	public PageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ImageView line = new ImageView(context);
		mTextView = new TextView(context, attrs);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setText(String.valueOf(mCurrentPage));
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageView, defStyle, 0);
		Drawable d = a.getDrawable(R.styleable.PageView_lineDrawable);
		if(d != null){
			line.setImageDrawable(d);
		}
		d = a.getDrawable(R.styleable.PageView_textBackground);
		if(d != null){
			mTextView.setBackgroundDrawable(d);
		}
		a.recycle();
		
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		addView(line, params);
		
		// The marker is 60 px wide and has no horizontal rule, so it starts at the left edge,
		// where page 1 sits.
		LayoutParams markerParams = new RelativeLayout.LayoutParams(60, LayoutParams.WRAP_CONTENT);
		markerParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		addView(mTextView, markerParams);
	}
	
	public void setPage(int totalpage,int currentPage){
		// The page is clamped to 1..totalpage, and the lower check runs last, so a totalpage below
		// 1 still gives page 1.
		if(currentPage > totalpage){
			currentPage = totalpage;
		}
		if(currentPage < 1){
			currentPage = 1;
		}
		
		if(mWidth > 0){
			// For example, 300 px of free width and 4 pages give 100 px per page, so page 3 moves
			// the marker to x = 200; a single page gives 0 and keeps the marker at the left.
			mInterval = totalpage > 1 ? ((float)mWidth / (float)(totalpage - 1)) : 0;
			mTextView.animate().x((currentPage - 1) * mInterval);
			mTextView.setText(String.valueOf(currentPage));
		}
		mCurrentPage = currentPage;
		mTotalPage = totalpage;
	}

	public void setCurrentPage(int currentPage){
		if(currentPage > mTotalPage){
			currentPage = mTotalPage;
		}
		
		if(currentPage < 1){
			currentPage = 1;
		}
		if(mInterval > 0){
			mTextView.animate().x((currentPage - 1) * mInterval);
			mTextView.setText(String.valueOf(currentPage));
		}
		mCurrentPage = currentPage;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// This recomputes as long as no spacing is known, and that stays true for a single page
		// because its spacing is 0.
		if(mWidth <= 0 || mInterval <= 0){
			mWidth = getMeasuredWidth() - mTextView.getMeasuredWidth();
			mInterval = mTotalPage > 1 ? ((float)mWidth / (float)(mTotalPage - 1)) : 0;
			mTextView.animate().x((mCurrentPage - 1) * mInterval);
			mTextView.setText(String.valueOf(mCurrentPage));
		}
	}
	
	
	
}
