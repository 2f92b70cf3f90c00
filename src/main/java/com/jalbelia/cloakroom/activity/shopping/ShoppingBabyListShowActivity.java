/*
 * Pages through a list of picture URLs taken from the intent, one AsyncImageView per page.
 * onCreate reads the list, then initView writes the total, attaches PicAdapter and shows the
 * counter for page 0. Each page change updates the counter.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.AsyncImageView;

import java.util.List;

/**
 * The item's pictures (extra picUrl) one page each, with an "n/N" counter.
 */
public class ShoppingBabyListShowActivity extends BaseActivity {

	private List<String> mPicUrls;
	private TextView mCurrentPage;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView and PicAdapter both read this list, so it is taken from the intent before the
		// layout is set.
		mPicUrls = (List<String>) getIntent().getSerializableExtra("picUrl");
		setContentView(R.layout.activity_baby_list_show);
	}

	@Override
	protected void initView() {
		mCurrentPage = (TextView) findViewById(R.id.current_page);
		((TextView) findViewById(R.id.count_page)).setText(String.valueOf(mPicUrls.size()));
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(new PicAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		showPage(0);
	}

	private void showPage(int position) {
		// Only the current number and the slash are written here, because the total sits in its
		// own count_page view; page index 2 shows "3/".
		mCurrentPage.setText(new StringBuilder(String.valueOf(position + 1)).append("/").toString());
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back_image) {
			finish();
		}
	}

	class PicAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mPicUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			AsyncImageView image = new AsyncImageView(ShoppingBabyListShowActivity.this);
			image.setUrl(mPicUrls.get(position));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
