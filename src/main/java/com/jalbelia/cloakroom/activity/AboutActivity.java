/*
 * Shows one centred TextView holding the about text, then a line with the app name, "V" and the
 * version name.
 */
package com.jalbelia.cloakroom.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setGravity(Gravity.CENTER);
		about.setText(getString(R.string.user_abuout_us) + "\n" + getString(R.string.app_name) + " V"
				+ ToolUtils.getVersionName(this));
		setContentView(about);
	}

	/**
	 * The text view is built in onCreate, so there are no layout views to look up.
	 */
	@Override
	protected void initView() {
	}
}
