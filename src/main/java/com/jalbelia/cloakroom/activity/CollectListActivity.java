/*
 * Lists the logged-in user's collected items in a pull-to-refresh list, fetched page by page
 * through BaseManager.getUserClothes with this activity as the Observer. onResume starts over from
 * page 1, and each pull from the foot asks for the next page. update appends each successful page,
 * or on failure steps the page index back and shows an error. Tapping a row opens
 * ShoppingBabyListActivity with the whole list and the tapped position.
 */
package com.jalbelia.cloakroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.PullToRefreshListView;
import com.garratia.lib.utils.GToast;

import java.util.ArrayList;

/**
 * 收藏列表
 */
public class CollectListActivity extends BaseActivity{

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mCollectlist = null;
    /**
     * Holds every page loaded since the last onResume; the adapter reads it directly, and the
     * detail screen receives it whole.
     */
    private ArrayList<BabyBean> mUserClothesBeans = new ArrayList<BabyBean>();
    private CollectListAdapter mCollectListAdapter = null;
    //当前拉动列表的页码
    private int mPageIndex = 1;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collectlist);
    }

    @Override
    protected void initView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.collectlist);
        mCollectlist = mPullToRefreshListView.getRefreshableView();
        // The adapter is kept in a field so that update and onResume can notify it.
        mCollectlist.setAdapter(mCollectListAdapter = new CollectListAdapter());
        mCollectlist.setDivider(getResources().getDrawable(R.drawable.dotteda_line2));
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefreshFromHead() {
            }

            @Override
            public void onRefreshFromFoot() {
                // The page index is advanced before the request; update() rolls it back if the
                // request fails.
                mPageIndex++;
                mManager.getUserClothes(CollectListActivity.this, SoarUtils.getUserId(), BabyBean.TYPE_ALL, BabyBean.COLLECT, BabyBean.FROM_TAOBAO, mPageIndex, Constants.PAGE_SIZE,CollectListActivity.this);
            }
        });
        mCollectlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2, the clicked position, is sent as currentPosition along with the full list,
                // so the next screen can start at that item.
                Intent intent = new Intent(CollectListActivity.this, ShoppingBabyListActivity.class);
                intent.putExtra("babys", mUserClothesBeans);
                intent.putExtra("currentPosition", arg2);
                intent.putExtra("fromType", BabyBean.FROM_TAOBAO);
                intent.putExtra("is_from_collect", true);
                intent.putExtra("type", BabyBean.TYPE_ALL);
                startActivity(intent);
            }
        });

        
    }

    /**
     * Only the collect_back view is handled, and it closes the screen.
     */
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.collect_back:
                finish();
                break;
            default:
                break;
        }
    }

    class CollectListAdapter extends BaseAdapter {

        /**
         * Holder for the row currently being bound, stored as a field and replaced on every
         * getView call.
         */
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return mUserClothesBeans == null ? 0 : mUserClothesBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mUserClothesBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position,View convertView,ViewGroup viewGroup) {
            if(convertView == null){
                convertView = mInflater
                        .inflate(R.layout.layout_collectlist_item, null);

                viewHolder = new ViewHolder();
                viewHolder.clothesImage = (AsyncImageView)convertView.findViewById(R.id.clothesImage);
                viewHolder.clothesNameTextView = (TextView)convertView.findViewById(R.id.clothesNameTextView);
                viewHolder.clothesPriceTextView = (TextView)convertView.findViewById(R.id.clothesPriceTextView);
                viewHolder.clothesColorAndSizeTextView = (TextView)convertView.findViewById(R.id.clothesColorAndSizeTextView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Uses thumbUrl when it is non-empty, otherwise mClothes.imageUrl, in which case
            // mClothes must be non-null.
            viewHolder.clothesImage.setUrl(
                    !TextUtils.isEmpty(mUserClothesBeans.get(position).thumbUrl) ? mUserClothesBeans.get(position).thumbUrl : 
                                                            mUserClothesBeans.get(position).mClothes.imageUrl);
            viewHolder.clothesNameTextView.setText(mUserClothesBeans.get(position).name);
            // The price is formatted by ToolUtils.formatPrice and then inserted into the
            // R.string.price template.
            viewHolder.clothesPriceTextView.setText(getString(R.string.price,
                    ToolUtils.formatPrice(mUserClothesBeans.get(position).price)));
            return convertView;
        }
          class ViewHolder {

            AsyncImageView clothesImage = null;
            TextView clothesNameTextView = null;
            TextView clothesPriceTextView = null;
            TextView clothesColorAndSizeTextView = null;
          }
}



    @Override
    public void update (Observable observable, BaseResponse baseResponse) {
        // RESPONSE_USER_CANCEL takes the success branch, so a GetUserClothesResponse with that
        // code still ends the refresh and has its babyBeans appended.
        if(baseResponse != null && (baseResponse.errorCode == IResponse.RESPONSE_SUCC || baseResponse.errorCode == IResponse.RESPONSE_USER_CANCEL)) {
            if(baseResponse instanceof GetUserClothesResponse) {
                mPullToRefreshListView.onRefreshComplete();
                GetUserClothesResponse resp = (GetUserClothesResponse) baseResponse;
                if(resp.babyBeans != null){
                    mUserClothesBeans.addAll(resp.babyBeans);
                }
                // When items are loaded, the list is redrawn. An empty list, for example when page
                // 1 returns no items, shows collectlist_empty and closes the screen. An empty
                // later page leaves the items already shown.
                if (mUserClothesBeans == null) {
                    GToast.show(this, getString(R.string.collect_empty));
                    finish();
                } else if (mUserClothesBeans.size() > 0) {
                    mCollectListAdapter.notifyDataSetChanged();
                }else{
                    GToast.show(this, R.string.collectlist_empty);
                    finish();
                }
            }
        } else {
            // A failed page is asked for again on the next pull.
            mPullToRefreshListView.onRefreshComplete();
            // The index never drops below 1: if a foot pull fails with mPageIndex at 3, it goes
            // back to 2, so the next pull asks for page 3 again.
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            // Shows the server's errorMessage when there is one, otherwise the library's
            // network_error string.
            GToast.show(this, baseResponse == null || TextUtils.isEmpty(baseResponse.errorMessage) ? getString(com.garratia.lib.R.string.network_error) : baseResponse.errorMessage);
        }
            
    }
    
    @Override
    protected void onResume () {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the foreground, so the list is
        // rebuilt rather than appended to. A page still loading is dropped, so it cannot be
        // appended to the new list.
        mManager.cancel(this);
        mPullToRefreshListView.onRefreshComplete();
        if(mUserClothesBeans!= null)    mUserClothesBeans.clear();
        mCollectListAdapter.notifyDataSetChanged();
        mPageIndex = 1;
        mManager.getUserClothes(CollectListActivity.this, SoarUtils.getUserId(), BabyBean.TYPE_ALL, BabyBean.COLLECT, BabyBean.FROM_TAOBAO, mPageIndex, Constants.PAGE_SIZE,CollectListActivity.this);
    }
    
    /**
     * Back closes the screen and consumes the key; every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch(keyCode) {
         case KeyEvent.KEYCODE_BACK:
            finish();
            result = true;
            break;
            
         default:
             result = super.onKeyDown(keyCode, event);
             break;
        }
        return result;
    }
}
