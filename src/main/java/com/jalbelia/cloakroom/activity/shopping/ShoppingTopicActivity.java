/*
 * Shows a paged, pull-to-refresh list of specials, with each row an image loaded from the bean's
 * imageUrl. onCreate requests page 1, and each pull from the foot raises mPageIndex and requests
 * the next page. update() receives every response, stops the refresh indicator, appends a
 * non-empty page to mSpecialBeans and refreshes the adapter, while a failed or empty page lowers
 * mPageIndex again so it is requested once more. Tapping a row sends an analytics event with the
 * special's name and opens ShoppingBabyListActivity with its id as the "tid" extra.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.bean.SpecialBean;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetSpecialsResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.PullToRefreshListView;
import com.garratia.lib.utils.GToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingTopicActivity extends BaseActivity {

	private ListView mShoppingTopicList;

	private TopicAdapter mAdapter;

	/**
	 * Null until the first non-empty page arrives, and the adapter treats null as zero rows. Pages
	 * are appended in the order their responses arrive.
	 */
	private List<SpecialBean> mSpecialBeans;
	
	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * 1-based number of the last page requested.
	 */
	private int mPageIndex = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_topic_list);
		mManager.getSpecials(this, mPageIndex, Constants.PAGE_SIZE, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.shopping_topic_listview);
		mShoppingTopicList = mPullToRefreshListView.getRefreshableView();
		mShoppingTopicList.setAdapter(mAdapter = new TopicAdapter());
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			// Pulling from the head does nothing, so items already loaded are never reloaded.
			@Override
			public void onRefreshFromHead() {
				
			}

			@Override
			public void onRefreshFromFoot() {
				// The index advances before the request is sent; update() lowers it again when the
				// page fails or is empty.
				mPageIndex++;
				mManager.getSpecials(ShoppingTopicActivity.this, mPageIndex, Constants.PAGE_SIZE, ShoppingTopicActivity.this);
			}
		});
		
		mShoppingTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//友盟事件统计
				HashMap<String, String> map_ekv = new HashMap<String, String>();
				// position indexes mSpecialBeans directly, so the list rows and the bean list must
				// stay in the same order.
				map_ekv.put("topic_name", mSpecialBeans.get(position).name);
				MobclickAgent.onEvent(ShoppingTopicActivity.this,
						Constants.TOPIC_IMG_AD_CLICKED, map_ekv);
				Intent intent = new Intent(ShoppingTopicActivity.this,
						ShoppingBabyListActivity.class);
				intent.putExtra("tid", mSpecialBeans.get(position).id);
				
				startActivity(intent);
				
			}
		});
	}

	class TopicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mSpecialBeans == null ? 0 : mSpecialBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return mSpecialBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AsyncImageView aiv;
			// Recycled rows keep their AsyncImageView in the view tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.shopping_topic_list_item, null);
				aiv = (AsyncImageView) convertView.findViewById(R.id.aiv_topic);
				convertView.setTag(aiv);
			} else {
				aiv = (AsyncImageView) convertView.getTag();
			}
			aiv.setUrl(mSpecialBeans.get(position).imageUrl);
			return convertView;
		}

	}

	@Override
	public void update(Observable observable, BaseResponse response) {
		// response is declared as BaseResponse, so this test holds for every call, and the refresh
		// indicator is stopped whether the request succeeded or not.
		if (response == null || response instanceof BaseResponse
				|| response instanceof GetSpecialsResponse) {
			mPullToRefreshListView.onRefreshComplete();
		}
		// RESPONSE_USER_CANCEL is not handled as an error here and falls through to the handling
		// below. Example: after a pull to page 3 fails, mPageIndex drops to 2, and the next foot
		// pull asks for page 3 again; at page 1 the index stays at 1.
		if (response == null
				|| (response.errorCode != IResponse.RESPONSE_SUCC && response.errorCode != IResponse.RESPONSE_USER_CANCEL)) {
			// A message from the server takes priority. The generic network error is shown when
			// there is none.
			// The failed page is asked for again on the next pull.
			if (mPageIndex > 1) {
				mPageIndex--;
			}
			GToast.show(this, response == null || TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error) : response.errorMessage);
			return;
		}
		if (response instanceof GetSpecialsResponse) {
			GetSpecialsResponse res = (GetSpecialsResponse) response;
			// An empty or missing page is ignored, so already-loaded items stay as they are, and
			// is asked for again on the next pull.
			if (res.specialBeans == null || res.specialBeans.isEmpty()) {
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				return;
			}
			// Created on the first non-empty page, then grown by each later page.
			if (mSpecialBeans == null) {
				mSpecialBeans = new ArrayList<SpecialBean>();
			}
			mSpecialBeans.addAll(res.specialBeans);
			mAdapter.notifyDataSetChanged();
		}
	}

}
