/*
 * Shows discount items in a pull-to-refresh grid and loads them one page at a time. onCreate asks
 * for page 1 with a loading message. Each pull from the foot raises mPageIndex and asks for the
 * next page. Every reply comes back through update, which appends the items to mBabyBeans and
 * redraws the grid. DiscountAdapter draws each cell from mBabyBeans, and the item click hands the
 * same list and the tapped position to ShoppingBabyListActivity.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetBabysResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.PullToRefreshGridView;
import com.garratia.lib.utils.GToast;

import java.util.ArrayList;
import java.util.Date;

/**
 * @类功能说明：限时折扣
 */
public class ShoppingDiscountActivity extends BaseActivity {
    private GridView                   mShoppingDiscountList;
    private DiscountAdapter            mAdapter;
    /**
     * Items from every page loaded so far, in arrival order, and null until the first non-empty
     * page arrives. The adapter and the item click both read this list, so a grid position is an
     * index into it.
     */
    private ArrayList<BabyBean>        mBabyBeans;
    private PullToRefreshGridView      mPullToRefreshGridView;
    /**
     * 1-based page number. It is raised before each foot refresh and lowered again when that page
     * fails or is empty, so it holds the last page loaded.
     */
    private int                        mPageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_discount_list);

        // The reply arrives in update. The foot request below passes the same values except the
        // loading-message resource after the context, so only this first request carries the
        // loading message.
        mManager.getBabys(this, R.string.shopping_baby_loading, 0, 0, 0, 0, GetBabysRequest.DISCOUNT, 0, 0, 0, "", GetBabysRequest.NO_BABY_ID, mPageIndex,
                          Constants.PAGE_SIZE, this);
    }

    @Override
    protected void initView() {
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mShoppingDiscountList = mPullToRefreshGridView.getRefreshableView();
        mShoppingDiscountList.setAdapter(mAdapter = new DiscountAdapter());
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            // Pulling from the head does nothing, so loaded pages are never reloaded or cleared.
            @Override
            public void onRefreshFromHead() {

            }

            @Override
            public void onRefreshFromFoot() {
                mPageIndex++;
                // Same request as in onCreate, but without the loading-message argument and with
                // the raised page number. Constants.PAGE_SIZE is unchanged, so each page follows
                // on from the previous one.
                mManager.getBabys(ShoppingDiscountActivity.this, 0, 0, 0, 0, GetBabysRequest.DISCOUNT, 0, 0, 0, "", GetBabysRequest.NO_BABY_ID, mPageIndex,
                                  Constants.PAGE_SIZE, ShoppingDiscountActivity.this);
            }

        });
        mShoppingDiscountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole loaded list goes with the tapped position. The position is a valid
                // index into mBabyBeans because the adapter draws from that list.
                Intent intent = new Intent(ShoppingDiscountActivity.this, ShoppingBabyListActivity.class);
                intent.putExtra("is_discount", GetBabysRequest.DISCOUNT);
                intent.putExtra("babys", mBabyBeans);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // The parameter is typed BaseResponse, so this test holds on every call, null included.
        // The refresh indicator is therefore reset on every reply, before any error check.
        if (response == null || response instanceof BaseResponse || response instanceof GetBabysResponse) {
            mPullToRefreshGridView.onRefreshComplete();
        }
        // RESPONSE_USER_CANCEL is not treated as an error. It gets no toast and no page rollback,
        // and it falls through to the type check below.
        if (response == null || (response.errorCode != IResponse.RESPONSE_SUCC && response.errorCode != IResponse.RESPONSE_USER_CANCEL)) {
            // The failed page is asked for again on the next pull.
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            // Shows the server's errorMessage when there is one, otherwise the library's
            // network_error string. A null response always gets network_error.
            GToast.show(ShoppingDiscountActivity.this,
                        response == null || TextUtils.isEmpty(response.errorMessage)
                                ? getString(com.garratia.lib.R.string.network_error)
                                : response.errorMessage);
            return;
        }
        if (response instanceof GetBabysResponse) {
            GetBabysResponse getBabysResponse = (GetBabysResponse) response;
            // An empty page leaves the loaded items and the grid unchanged, and is asked for again
            // on the next pull.
            if (getBabysResponse.babyBeans == null || getBabysResponse.babyBeans.isEmpty()) {
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                return;
            }
            // Created lazily here, so getCount returns 0 and the grid stays empty until the first
            // non-empty page arrives.
            if (mBabyBeans == null) {
                mBabyBeans = new ArrayList<BabyBean>();
            }
            // Appends rather than replaces, so page n's items follow page n-1's. For example, two
            // full pages of 20 give 40 cells.
            mBabyBeans.addAll(getBabysResponse.babyBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    class DiscountAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mBabyBeans == null ? 0 : mBabyBeans.size();
        }

        @Override
        public Object getItem(int position) {

            return mBabyBeans.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When the grid recycles a cell, the ViewHolder stored as the view's tag is reused.
            // The findViewById lookups and anti-alias setup therefore run once per inflated cell.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.shopping_discount_list_item, null);
                holder = new ViewHolder();
                holder.aiv = (AsyncImageView) convertView.findViewById(R.id.aiv_baby);
                holder.discountPrice = (TextView) convertView.findViewById(R.id.tv_discount_price);
                holder.discountPrice.getPaint().setAntiAlias(true);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.price.getPaint().setAntiAlias(true);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.planDate = (TextView) convertView.findViewById(R.id.tv_plandate);
                holder.joinNumber = (TextView) convertView.findViewById(R.id.tv_joinnumber);
                holder.planLayout = convertView.findViewById(R.id.layout);

                holder.aiv.setInSampleSize(2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BabyBean babyBean = mBabyBeans.get(position);
            // Only the first picture is shown. A null or empty picUrl list passes null to the
            // image view.
            holder.aiv.setUrl(babyBean.picUrl == null || babyBean.picUrl.isEmpty() ? null : babyBean.picUrl.get(0));
            // The large price is planPrice when it is above zero, otherwise discountPrice. The
            // same planPrice test below decides whether the countdown row shows.
            holder.discountPrice.setText(getString(R.string.price,
                                                   babyBean.planPrice > 0 ? ToolUtils.formatPrice(babyBean.planPrice)
                                                           : ToolUtils.formatPrice(babyBean.discountPrice)));
            holder.price.setText(getString(R.string.price, ToolUtils.formatPrice(babyBean.price)));
            holder.name.setText(babyBean.name);
            // Strike-through is OR'd onto the existing paint flags, so the anti-alias flag set at
            // creation is kept. Setting it again on a recycled cell changes nothing further.
            holder.price.getPaint().setFlags(holder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.joinNumber.setText(String.valueOf(babyBean.joinNumber));
            if (babyBean.planPrice > 0) {
                holder.planLayout.setVisibility(View.VISIBLE);
                // endPlanDate must be a decimal epoch-millisecond string, or parseLong throws.
                // Example: t = 90,061,000 ms gives d=1, h=1, m=1. Once the end has passed, all
                // three show 0.
                long t = Math.max(0, Long.parseLong(babyBean.endPlanDate) - new Date().getTime());
                // Whole days come first, then leftover hours, then leftover minutes. Seconds are
                // dropped, so less than one minute left shows 0, 0, 0.
                long d = t / (24 * 60 * 60 * 1000);
                long h = (t % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long m = (t % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)) / (60 * 1000);
                holder.planDate
                        .setText(getString(R.string.shopping_discount_date, new Object[] { d, h, m }));
            } else {
                // INVISIBLE rather than GONE keeps the row's space in the cell's layout.
                holder.planLayout.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Views of one grid cell, found once when the cell is inflated and stored as its tag.
     */
    class ViewHolder {
        public AsyncImageView aiv;
        public TextView       discountPrice;
        public TextView       price;
        public TextView       name;
        public TextView       joinNumber;
        public TextView       planDate;
        public View           planLayout;
    }
}
