/*
 * Hosts four tabs (first page, brand, topic, discount). Each tab runs its own activity from an
 * intent and is labelled with a text indicator built by buildIndicatorView. A touch listener on
 * the iv_to_main view turns tab clicks off while that view is pressed and back on at release or
 * cancel. onClick handles iv_to_main, btn_pull_down and btn_my_center behind a 500 ms guard held
 * in a static flag that mHandler clears later. The back key finishes the activity instead of
 * passing on to the tab content.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.activity.HorizontalTabActivity;

public class ShoppingHorizontalTabActivity extends HorizontalTabActivity {
	/**
	 * Static, so every instance of this activity shares one click guard. It is true from a handled
	 * click until the delayed reset runs.
	 */
	private static boolean isClicked = false;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tab = getTabHost();
		Intent firstPage = new Intent(this, ShoppingFirstPageActivity.class);
		tab.addTab(tab
				.newTabSpec("first_page")
				.setIndicator(
						buildIndicatorView(R.string.shopping_first_page))
				.setContent(firstPage));
		Intent brand = new Intent(this, ShoppingBrandActivity.class);
		tab.addTab(tab.newTabSpec("brand")
				.setIndicator(buildIndicatorView(R.string.shopping_brand))
				.setContent(brand));
		Intent topic = new Intent(this, ShoppingTopicActivity.class);
		tab.addTab(tab.newTabSpec("topic")
				.setIndicator(buildIndicatorView(R.string.shopping_topic))
				.setContent(topic));
		Intent discount = new Intent(this, ShoppingDiscountActivity.class);
		tab.addTab(tab
				.newTabSpec("discount")
				.setIndicator(buildIndicatorView(R.string.shopping_discount))
				.setContent(discount));
		// 按下返回按钮时暂时禁用标签点击
		findViewById(R.id.iv_to_main).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false below leaves the event unconsumed, so the view's own press and
				// click handling still runs after the tabs are locked.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					for (int i = 0; i < getTabHost().getTabWidget().getChildCount(); i++) {
						getTabHost().getTabWidget().getChildAt(i).setClickable(false);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					for (int i = 0; i < getTabHost().getTabWidget().getChildCount(); i++) {
						getTabHost().getTabWidget().getChildAt(i).setClickable(true);
					}
					break;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getContentView() {
		return R.layout.horizontal_tab_content;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception thrown while restoring the saved state is caught and discarded here, so it
		// does not propagate out of the restore.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {

		}
	}
	
	public void onClick(View v) {
		// Clicks within 500 ms of a handled one are dropped. A click at 0 ms is handled and sets
		// the flag, one at 300 ms is ignored, and one at 600 ms is handled again.
		if (!ShoppingHorizontalTabActivity.isClicked) {
			ShoppingHorizontalTabActivity.isClicked = true;
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					ShoppingHorizontalTabActivity.isClicked = false;
				}
			}, 500);
			switch (v.getId()) {
			case R.id.iv_to_main:
				finish();
				break;
			case R.id.btn_pull_down:
				Intent intent = new Intent(this, ShoppingBrandPulldownActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_my_center:
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	protected View buildIndicatorView(int txtId) {
		TextView tv = (TextView) mInflater.inflate(R.layout.h_tab_item, null);
		tv.setText(txtId);
		return tv;
	}

	protected View buildIndicatorViewImg(int imgId) {
		ImageView iv = (ImageView) mInflater.inflate(R.layout.h_tab_img_item,
				null);
		iv.setImageResource(imgId);
		return iv;
	}

}
