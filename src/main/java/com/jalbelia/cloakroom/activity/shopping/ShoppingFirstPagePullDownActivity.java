/*
 * Shows a pull-down panel whose collect image and close controls are wired here. Tapping the
 * collect image opens the collect list when logged in; otherwise it shows a toast and opens login.
 * Either close control flips isDown and the button background, then finishes the activity.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.activity.CollectListActivity;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;

public class ShoppingFirstPagePullDownActivity extends BaseActivity {

	private ImageView mIVCollect, mIVTryMost;
	private Intent intent = null;
	private boolean isDown = true;
	private Button pullDownBtn = null;
	private LinearLayout mFirstBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_first_page_pull_down);
	}

	@Override
	protected void initView() {
		pullDownBtn = (Button) this.findViewById(R.id.firstpg_btn_close);
		mIVCollect = (ImageView) findViewById(R.id.shopping_brand_most_puton_img);
		mIVTryMost = (ImageView) findViewById(R.id.shopping_brand_store_img);
		// The listener is set on the view with id shopping_brand_most_puton_img. Unlike the home
		// page, login here is started directly, not for a result, and without an extra.
		mIVCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SoarUtils.isLogin()) {
					intent = new Intent(ShoppingFirstPagePullDownActivity.this, CollectListActivity.class);
				} else {
					GToast.show(ShoppingFirstPagePullDownActivity.this, R.string.user_must_login);
					intent = new Intent(ShoppingFirstPagePullDownActivity.this, LoginActivity.class);
				}
				startActivity(intent);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_layout:
			closeTopBar();
			break;
		case R.id.firstpg_btn_close:
			closeTopBar();
			break;
		default:
			break;
		}
	}

	public void closeTopBar() {
		// Toggles isDown and swaps the button background to match, then finishes in both branches,
		// so the new background shows only until the activity closes.
		if (!isDown) {
			isDown = true;
			pullDownBtn.setBackgroundResource(R.drawable.pulldown_up_bg);
		} else {
			isDown = false;
			pullDownBtn.setBackgroundResource(R.drawable.pulldown_down_bg);
		}
		this.finish();
	}
}
