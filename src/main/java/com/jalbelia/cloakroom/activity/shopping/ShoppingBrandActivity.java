/*
 * Shows a rotating ad banner above a pull-to-refresh grid of brands, and loads more brands one
 * page at a time. onCreate asks the manager for ads and for the first brand page, and pulling from
 * the foot asks for the next page. Every reply comes back through update(), which shows errors,
 * fills the banner, or appends brands to mBrandBeans and refreshes BrandAdapter. mPageIndex is
 * shared by the foot request and update(); update() lowers it after a failed or empty page.
 * Tapping a brand or an ad logs an analytics event and opens the baby list or the detail screen.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.bean.AdBean;
import com.jalbelia.cloakroom.bean.BrandBean;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetAdResponse;
import com.jalbelia.cloakroom.response.GetBrandsResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.PullToRefreshGridView;
import com.garratia.lib.ui.WheelView;
import com.garratia.lib.utils.GToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingBrandActivity extends BaseActivity implements
		WheelView.OnWheelClickListener {

	private PullToRefreshGridView mPullToRefreshGridView;
	private GridView mShoppingBrandList;
	private BrandAdapter mAdapter;
	/**
	 * Null until the first non-empty brand page arrives. Pages are appended in arrival order, and
	 * grid positions index straight into this list.
	 */
	private List<BrandBean> mBrandBeans;
	/**
	 * Replaced by each non-empty ad reply. onWheelClick looks up ads here by wheel position.
	 */
	private List<AdBean> mAdBeans;
	private WheelView mWheelAd;
	/**
	 * One-based number of the brand page last requested. The first request uses 1.
	 */
	private int mPageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_brand_list);

		// Both requests answer through update(), which tells the ad reply from the brand reply by
		// response type.
		mManager.getAds(this, 2, this);
		// Requests page 1 of brands with an extra string resource that the foot request leaves
		// out.
		mManager.getBrands(this, R.string.shopping_baby_loading, mPageIndex,
				Constants.PAGE_SIZE, this);
	}

	@Override
	protected void initView() {

		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		// The grid inside the pull-to-refresh wrapper holds the adapter and the item clicks.
		mShoppingBrandList = mPullToRefreshGridView.getRefreshableView();
		mWheelAd = (WheelView) findViewById(R.id.shopping_brand_adver);
		mShoppingBrandList.setAdapter(mAdapter = new BrandAdapter());
		mWheelAd.setOnWheelClickListener(this);

		mPullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefreshFromHead() {
					}

					@Override
					public void onRefreshFromFoot() {
						// The index is bumped before the request; update() lowers it again when
						// the page fails or is empty, so the next pull asks for it again.
						mPageIndex++;
						mManager.getBrands(ShoppingBrandActivity.this,
								mPageIndex, Constants.PAGE_SIZE,
								ShoppingBrandActivity.this);
					}
				});
		mShoppingBrandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				//品牌点击友盟统计
				HashMap<String, String> map_ekv=new HashMap<String, String>();
				// arg2 is the grid position. It indexes mBrandBeans directly because the adapter
				// shows that list in order.
				map_ekv.put("brand_name", mBrandBeans.get(arg2).name);
				MobclickAgent.onEvent(ShoppingBrandActivity.this, Constants.BRAND_NAME_CLICKED, map_ekv);
				
				Intent intent = new Intent(ShoppingBrandActivity.this,
						ShoppingBabyListActivity.class);
				// The brand id goes out as the bid extra, the same key an ad of brand type uses.
				intent.putExtra("bid", mBrandBeans.get(arg2).id);
				startActivity(intent);
			}
		});
	}

	@Override
	public void update(Observable o, BaseResponse response) {

		// Each non-null response is a BaseResponse, so the refresh animation ends for every reply,
		// null included.
		if (response == null || response instanceof BaseResponse
				|| response instanceof GetBrandsResponse) {
			mPullToRefreshGridView.onRefreshComplete();
		}
		// A null reply, or any code other than success and user cancel, counts as failure. A user
		// cancel falls through to the handling below.
		if (response == null
				|| (response.errorCode != IResponse.RESPONSE_SUCC && response.errorCode != IResponse.RESPONSE_USER_CANCEL)) {
			// A failed page of brands is asked for again on the next pull.
			if (mPageIndex > 1 && !(response instanceof GetAdResponse)) {
				mPageIndex--;
			}
			// Shows the server's message when there is one, and the library's generic
			// network-error string otherwise.
			GToast.show(
					this,
					response == null || TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error)
							: response.errorMessage);
			return;
		}

		if (response instanceof GetAdResponse) {
			GetAdResponse r = (GetAdResponse) response;
			// An empty ad list returns early and leaves the current banner and mAdBeans as they
			// were.
			if (r.adBeans == null || r.adBeans.isEmpty()) {
				return;
			}
			// The banner is stopped before the wheels are added and restarted afterwards. Wheels
			// are added in list order, so each wheel position matches its index in mAdBeans.
			mWheelAd.stop();
			mAdBeans = r.adBeans;
			if (r.adBeans != null && r.adBeans.size() > 0) {
				for (AdBean ad : r.adBeans) {

					mWheelAd.addWheel(new WheelView.WheelInfo(ad.imageUrl));
				}
				mWheelAd.start();
			}
		} else if (response instanceof GetBrandsResponse) {
			GetBrandsResponse r = (GetBrandsResponse) response;
			// An empty page adds nothing, and the next pull asks for it again.
			if (r.brandBeans == null || r.brandBeans.isEmpty()) {
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				return;
			}
			if (mBrandBeans == null) {
				mBrandBeans = new ArrayList<BrandBean>();
			}
			// New brands go to the end, so earlier pages keep their grid positions. For example,
			// if a page holds 12 brands, page 2 fills positions 12 to 23.
			mBrandBeans.addAll(r.brandBeans);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The banner stops while the screen is paused and starts again in onResume.
		mWheelAd.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWheelAd.start();
	}

	@Override
	public void onWheelClick(int position, WheelView.WheelInfo info) {

		Intent intent = new Intent(this, ShoppingBabyListActivity.class);
		// position is the wheel's index. It matches mAdBeans because update() adds one wheel per
		// ad, in list order.
		AdBean ad = mAdBeans.get(position);
		
		//广告\友盟统计
		HashMap<String, String> map_ekv=new HashMap<String, String>();
		map_ekv.put("ad_name", ad.name);
		MobclickAgent.onEvent(this, Constants.BRAND_IMG_AD_CLICKED, map_ekv);
		
		// A brand passes the item id as bid, a topic as tid, a URL opens in the detail screen; any
		// other type does nothing beyond the analytics event.
		if (ad.type == AdBean.TYPE_BRAND) {
			intent.putExtra("bid", ad.itemId);
			startActivity(intent);
		} else if (ad.type == AdBean.TYPE_TOPIC) {
			intent.putExtra("tid", ad.itemId);
			startActivity(intent);
		} else if (ad.type == AdBean.TYPE_URL) {
			// A URL ad with a null or empty url stops here, after its event has already been
			// logged.
			if (ad.url == null || TextUtils.isEmpty(ad.url)) {
				return;
			}
			Intent intent1 = new Intent(this,
					ShoppingBabyDetailActivity.class);
			intent1.putExtra("taobaoUrl", ad.url);
			startActivity(intent1);
		}
	}

	class BrandAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports no rows until the first page arrives, so the grid can be bound before
			// mBrandBeans exists.
			return mBrandBeans == null ? 0 : mBrandBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return mBrandBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so the colour and
			// the divider always start from the layout's defaults.
			View view = mInflater.inflate(R.layout.shopping_brand_list_item,
					null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.aiv_brand_name);
			holder.description = (TextView) view.findViewById(R.id.aiv_brand_des);
			holder.view = view.findViewById(R.id.aiv_brand_dotted);
			view.setTag(holder);

			BrandBean brand = mBrandBeans.get(position);

			holder.name.setText(brand.name);
			// Positions go in runs of three and cycle through four colours every twelve items. For
			// example, position 14 gives 14 % 12 = 2, which is the first colour.
			if (position % 12 == 0 || position % 12 == 1
					|| position % 12 == 2) {
				holder.name.setTextColor(getResources().getColor(
						R.color.brand_first_row));
			} else if (position % 12 == 3 || position % 12 == 4
					|| position % 12 == 5) {
				holder.name.setTextColor(getResources().getColor(
						R.color.brand_second_row));
			} else if (position % 12 == 6 || position % 12 == 7
					|| position % 12 == 8) {
				holder.name.setTextColor(getResources().getColor(
						R.color.brand_third_row));
			} else if (position % 12 == 9 || position % 12 == 10
					|| position % 12 == 11) {
				holder.name.setTextColor(getResources().getColor(
						R.color.brand_fourth_row));
			}
			// The last position in each run of three hides its dotted divider. Position 14
			// (remainder 2) hides it; position 15 (remainder 3) keeps it.
			if (position % 12 == 2 || position % 12 == 5
					|| position % 12 == 8 || position % 12 == 11) {
				holder.view.setVisibility(View.GONE);
			}
			holder.description.setText(brand.description);
			return view;
		}
	}

	class ViewHolder {
		public TextView name;
		public TextView description;
		public View view;
	}
}
