/*
 * Shows a swipeable wheel of product pictures with the selected product's name, description, price
 * and action buttons, and loads products a page at a time from either a filtered product query or
 * the user's collected items. Filters and an optional starting product arrive as intent extras.
 * Pages arrive through update(), which appends, prepends or replaces entries in mBabyBeans and in
 * the wheel according to mLoadingStatus, then calls to() to select and render one entry. Reaching
 * the wheel's last or first item requests the next or the earlier page, tracked by mPageIndex and
 * mFirstPageIndex. Collecting goes through the server and is mirrored in the local babys table,
 * while the try-on basket lives only in that table; both need a logged-in user, and a login
 * started from a button resumes its action in onActivityResult.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.bean.BabyCondition;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.CancelCollectBabyResponse;
import com.jalbelia.cloakroom.response.CollectBabyResponse;
import com.jalbelia.cloakroom.response.GetBabysResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.ui.PageView;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.TextUtil;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.ui.WheelView;
import com.garratia.lib.ui.WheelView.OnWheelChangedListener;
import com.garratia.lib.ui.WheelView.OnWheelClickListener;
import com.garratia.lib.ui.WheelView.OnWheelFirstListener;
import com.garratia.lib.ui.WheelView.OnWheelLastListener;
import com.garratia.lib.ui.WheelView.WheelInfo;
import com.garratia.lib.utils.GToast;
import com.garratia.lib.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 商品列表
 */
public class ShoppingBabyListActivity extends BaseActivity implements OnWheelClickListener {

	/**
	 * Intent extra keys read in onCreate; the filter ids and flags are passed unchanged to
	 * getBabys on every page request.
	 */
	public static final String EXTRA_BID = "bid";

	public static final String EXTRA_SID = "sid";

	public static final String EXTRA_TID = "tid";

	public static final String EXTRA_TYPE = "type";

	public static final String EXTRA_IS_WEAR_MOST = "is_wear_most";

	public static final String EXTRA_IS_DISCOUNT = "is_discount";

	public static final String EXTRA_IS_RECOMMEND = "is_recommend";

	public static final String EXTRA_KEYWORD = "keyword";

	/**
	 * EXTRA_BABY carries one product that is shown before page 1 arrives; EXTRA_BABYS carries a
	 * whole list, together with EXTRA_CURRENT_POSITION, and skips the first request.
	 */
	public static final String EXTRA_BABY = "baby";

	public static final String EXTRA_BABY_ID = "baby_id";

	/**
	 * When true, pages come from getUserClothes for the user's collected items instead of
	 * getBabys, and the filter fields are not sent.
	 */
	public static final String EXTRA_IS_FROM_COLLECT = "is_from_collect";

	public static final String EXTRA_FROM_TYPE = "fromType";

	public static final String EXTRA_BABYS = "babys";

	public static final String EXTRA_CURRENT_POSITION = "currentPosition";

	private Button mBtnCollect;

	private View mLayout;

	private TextView mTVBabyTitle;

	private TextView mTVBabyPrice;

	private Button mBtnDetail;

	private Button mBtnTryHistory;

	private Button mBtnRetry;

	private WheelView mWheelBaby;

	/**
	 * Shows the selected position, one-based, out of the number of loaded products.
	 */
	private PageView mPageView;

	private TextView mTVBabyDes;

	/**
	 * Crossed out in initView, and shown only for discounted products.
	 */
	private TextView mBabyOriginalPrice;

	private int bid;

	private int sid;

	private int tid;

	private int type;

	private int isWearMost;

	private int isDiscount;

	/**
	 * Number of the last page loaded at the tail of the list. It is incremented before a next-page
	 * request and decremented again if that request fails.
	 */
	private int mPageIndex = 1;

	private boolean isFromCollect;

	private int fromType;

	/**
	 * All loaded products in wheel order; wheel positions are used as indexes into this list.
	 */
	private LinkedList<BabyBean> mBabyBeans = new LinkedList<BabyBean>();

	/**
	 * The -1 here is always overwritten in onCreate, where a missing extra gives 0.
	 */
	private int isRecommend = -1;

	/**
	 * Replaced in onCreate by the intent value, which is null when the extra is absent, and sent
	 * to getBabys as it is.
	 */
	private String keyword = "";

	private int babyId;

	/**
	 * The product currently selected and rendered; every button action works on it.
	 */
	private BabyBean mBaby = null;

	/**
	 * The loading status decides how update() merges a page: NORMAL appends the next page,
	 * REFRESHING replaces the whole list, PRE prepends an earlier page.
	 */
	private static final int LOADING_STATUS_NORMAL = 1;

	private static final int LOADING_STATUS_REFRESHING = 2;

	private static final int LOADING_STATUS_PRE = 3;

	private int mLoadingStatus = LOADING_STATUS_NORMAL;

	/**
	 * Number of the earliest page held; earlier pages are requested only while it is above 1.
	 */
	private int mFirstPageIndex = 1;

	/**
	 * These two guard flags stop a second earlier-page or next-page request while one is in
	 * flight; update() clears them on both success and failure.
	 */
	private boolean isPreLoading = false;

	private boolean isNextLoading = false;

	/**
	 * Last selected wheel position, set by to() and by the wheel change listener.
	 */
	private int mCurrentPosition;

	private static final int LOGIN_TYPE_NORMAL = -1;

	private static final int LOGIN_TYPE_COLLECT = 0;

	private static final int LOGIN_TYPE_CLOTHES = 1;

	/**
	 * Remembers which button asked for a login, so onActivityResult can resume that action;
	 * LOGIN_TYPE_NORMAL means no action is pending.
	 */
	private int mLoginType = LOGIN_TYPE_NORMAL;

	/**
	 * These counters are static, so try and collect counts add up across every instance of this
	 * screen for the life of the process; each new value is written into the ULog row.
	 */
	public static int mTryCount;

	private static int mCollectCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_brand_detail_list);

		Intent intent = getIntent();
		bid = intent.getIntExtra(EXTRA_BID, 0);
		sid = intent.getIntExtra(EXTRA_SID, 0);
		tid = intent.getIntExtra(EXTRA_TID, 0);
		type = intent.getIntExtra(EXTRA_TYPE, 0);
		isWearMost = intent.getIntExtra(EXTRA_IS_WEAR_MOST, 0);
		isDiscount = intent.getIntExtra(EXTRA_IS_DISCOUNT, 0);
		isRecommend = intent.getIntExtra(EXTRA_IS_RECOMMEND, 0);
		keyword = intent.getStringExtra(EXTRA_KEYWORD);
		// NO_BABY_ID means no particular baby was asked for. While another value is set, the first
		// successful page moves the page counters to the server's page and selects that baby.
		babyId = intent.getIntExtra(EXTRA_BABY_ID, GetBabysRequest.NO_BABY_ID);
		fromType = intent.getIntExtra(EXTRA_FROM_TYPE, BabyBean.FROM_TAOBAO);
		isFromCollect = intent.getBooleanExtra(EXTRA_IS_FROM_COLLECT, false);
		if (intent.hasExtra(EXTRA_BABYS)) {
			// A passed list is shown without any network request. mFirstPageIndex stays 1, so no
			// earlier page is ever requested for it.
			mBabyBeans.addAll((List<BabyBean>) intent.getSerializableExtra(EXTRA_BABYS));
			mCurrentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
			if (mBabyBeans != null && !mBabyBeans.isEmpty()) {
				// This is the number of pages already held, rounded up. With a page size of 10, 25
				// babies give 25 / 10 = 2, plus one for the remainder, so 3. 20 babies give
				// exactly 2, and 5 babies give 0 plus one, so 1.
				mPageIndex = mBabyBeans.size() / Constants.PAGE_SIZE;
				mPageIndex = mBabyBeans.size() % Constants.PAGE_SIZE == 0 ? mPageIndex : mPageIndex + 1;
				mPageIndex = mPageIndex <= 0 ? 1 : mPageIndex;
			}
			to(mBabyBeans, mCurrentPosition, false);
		} else {
			if (intent.hasExtra(EXTRA_BABY)) {
				// The single passed product is shown at position 0 right away. When page 1
				// arrives, update() clears the list because mPageIndex is 1, so the server's page
				// replaces it.
				mBaby = (BabyBean) intent.getSerializableExtra(EXTRA_BABY);
				mBabyBeans.add(mBaby);
				to(mBabyBeans, mCurrentPosition, false);
			}

			if (isFromCollect) {
				// Both first requests ask for page 1 and leave mLoadingStatus at NORMAL, so
				// update() clears the list and then appends the page.
				mManager.getUserClothes(this, SoarUtils.getUserId(), BabyBean.TYPE_ALL, BabyBean.COLLECT, BabyBean.FROM_TAOBAO,
						mPageIndex, Constants.PAGE_SIZE, this);
			} else {
				mManager.getBabys(this, R.string.shopping_baby_loading, bid, sid, tid, type, isDiscount, isRecommend, 0,
						isWearMost, keyword, babyId, mPageIndex, Constants.PAGE_SIZE, this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with start() in onResume, so the wheel is stopped whenever the screen leaves the
		// foreground.
		mWheelBaby.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWheelBaby.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login, the current item is rendered again, then the action that
		// needed the login is resumed.
		if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_LOGIN) {
			// Passing null adds nothing to the wheel; it only reselects the current item and
			// re-renders it, so the buttons reflect the newly logged-in user's rows.
			to(null, mWheelBaby.getCurrentItem(), false);
			switch (mLoginType) {
			case LOGIN_TYPE_COLLECT:
				// Rows with isBasket COLLECT are collected babies, and rows with BASKET are basket entries.
				// If the row already exists, the action asks to remove it instead.
				if (isExist(mBaby.id, BabyBean.COLLECT)) {
					removeBaby(mBaby.id, BabyBean.COLLECT);
				} else {
					mManager.collectBaby(this, R.string.collecting, SoarUtils.getUserId(), mBaby.id, this);
					statULogCollectCount();
				}
				break;
			case LOGIN_TYPE_CLOTHES:
				if (isExist(mBaby.id, BabyBean.BASKET)) {
					removeBaby(mBaby.id, BabyBean.BASKET);
				} else {
					// The basket is kept only in the local table, so success is judged by reading
					// the row back after the insert.
					insertClothes(mDB, mBaby, BabyBean.BASKET);
					if (canPutOn(mBaby)) {
						mBtnTryHistory.setEnabled(true);
						if (isExist(mBaby.id, BabyBean.BASKET)) {
							GToast.show(this, R.string.basket_success);
							mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton_pressed);
						} else {
							GToast.show(this, R.string.basket_fail);
							mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton);
						}
					} else {
						mBtnTryHistory.setEnabled(false);
						mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_putdisable);
					}
				}
				break;
			}
		}
		// Reset whatever the result, so a cancelled or failed login drops the pending action.
		mLoginType = LOGIN_TYPE_NORMAL;
	}

	@Override
	protected void initView() {
		mBtnCollect = (Button) findViewById(R.id.baby_store);
		mLayout = findViewById(R.id.layout);
		mTVBabyTitle = (TextView) findViewById(R.id.baby_name);
		mTVBabyPrice = (TextView) findViewById(R.id.baby_price);
		mBtnDetail = (Button) findViewById(R.id.detail_image);
		mBtnTryHistory = (Button) findViewById(R.id.baby_try_history);
		mBtnRetry = (Button) findViewById(R.id.baby_try_puton);
		mBabyOriginalPrice = (TextView) findViewById(R.id.baby_original_price);
		mTVBabyDes = (TextView) findViewById(R.id.baby_description);
		mPageView = (PageView) findViewById(R.id.page);
		// Crosses out the original price that is shown beside a discounted one.
		mBabyOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mWheelBaby = (WheelView) findViewById(R.id.baby_list);
		mWheelBaby.setOnWheelClickListener(this);
		mWheelBaby.setOnWheelChangedListener(new OnWheelChangedListener() {

			@Override
			public void onWheelChanged(int index, WheelInfo wheel) {
				// The guard skips positions beyond the loaded list. Otherwise this re-renders the
				// same fields as to(), except that only the current page number changes here and
				// not the total.
				if (index < mBabyBeans.size()) {
					mBaby = mBabyBeans.get(index);
					
					HashMap<String, String> map_ekv = new HashMap<String, String>();
					map_ekv.put("item_name", mBaby.name);
					// The analytics parameters fall back to fixed labels when the style, brand or
					// type name is empty.
					map_ekv.put("style", TextUtil.isEmpty(mBaby.style) ? "\u5168\u90e8\u98ce\u683c" :mBaby.style);
					map_ekv.put("brand",TextUtil.isEmpty(mBaby.brand) ? "\u5168\u90e8\u54c1\u724c" :mBaby.brand);
					map_ekv.put("topic",TextUtil.isEmpty(mBaby.getTypeName())?"\u5168\u90e8\u4e13\u9898":mBaby.getTypeName());
					MobclickAgent.onEvent(ShoppingBabyListActivity.this,Constants.SHOPPING_ITEM_LIST_VISIT,map_ekv);
					
					mTVBabyTitle.setText(mBaby.name);
					mTVBabyDes.setText(TextUtils.isEmpty(mBaby.mark) ? mBaby.name : mBaby.mark);
					if (mBaby.isDiscount == 1) {
						mBabyOriginalPrice.setVisibility(View.VISIBLE);
						// For a discounted product the shown price is planPrice when it is above
						// 0, else discountPrice; the regular price appears crossed out beside it.
						mTVBabyPrice.setText(getString(R.string.price, mBaby.planPrice>0.0?ToolUtils.formatPrice(mBaby.planPrice):ToolUtils.formatPrice(mBaby.discountPrice)));
						mBabyOriginalPrice.setText(getString(R.string.price, ToolUtils.formatPrice(mBaby.price)));
						mTVBabyPrice.setBackgroundResource(R.drawable.shopping_baby_price_bg);
					} else {
						mBabyOriginalPrice.setVisibility(View.GONE);
						mTVBabyPrice.setText(getString(R.string.price, ToolUtils.formatPrice(mBaby.price)));
						mTVBabyPrice.setBackgroundResource(R.drawable.shopping_baby_price_long_bg);
					}
					boolean canPuton= canPutOn(mBaby);
					mBtnRetry.setEnabled(canPuton);
					if (canPuton) {
						mBtnTryHistory.setEnabled(true);
						if (isExist(mBaby.id, BabyBean.BASKET)) {
							mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton_pressed);
						} else {
							mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton);
						}
					} else {
						mBtnTryHistory.setEnabled(false);
						mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_putdisable);
					}
					mBtnDetail.setEnabled(canToDetail(mBaby));
					if (canCollect(mBaby)) {
						mBtnCollect.setBackgroundResource(R.drawable.shopping_baby_store);
					} else {
						mBtnCollect.setBackgroundResource(R.drawable.shopping_baby_stored);
					}
					mPageView.setCurrentPage(index + 1);
					mCurrentPosition = index;
				}
			}

		});
		mWheelBaby.setOnWheelLastListener(new OnWheelLastListener() {

			@Override
			public void onWheelLast() {
				// The flag blocks repeated requests while the wheel sits at its end. mPageIndex is
				// advanced before the call, and update() steps it back if the request fails.
				if (!isNextLoading) {
					isNextLoading = true;
					++mPageIndex;
					mLoadingStatus = LOADING_STATUS_NORMAL;
					if (isFromCollect) {
						mManager.getUserClothes(ShoppingBabyListActivity.this, SoarUtils.getUserId(), BabyBean.TYPE_ALL,
								BabyBean.COLLECT, BabyBean.FROM_TAOBAO, mPageIndex, Constants.PAGE_SIZE, ShoppingBabyListActivity.this);
					} else {
						// This call omits the loading string resource that the first load and the
						// refresh pass.
						mManager.getBabys(ShoppingBabyListActivity.this, bid, sid, tid, type, isDiscount, isRecommend, 0,
								isWearMost, keyword, babyId, mPageIndex, Constants.PAGE_SIZE, ShoppingBabyListActivity.this);
					}
				}
			}

		});
		mWheelBaby.setOnWheelFirstListener(new OnWheelFirstListener() {

			@Override
			public void onWheelFirst() {
				// Nothing is requested once page 1 is held. For example, after a start on page 4
				// through babyId, reaching the first item requests page 3, then 2, then 1, and
				// then stops.
				if (!isPreLoading && mFirstPageIndex > 1) {
					isPreLoading = true;
					mLoadingStatus = LOADING_STATUS_PRE;
					--mFirstPageIndex;
					if (isFromCollect) {
						mManager.getUserClothes(ShoppingBabyListActivity.this, SoarUtils.getUserId(), BabyBean.TYPE_ALL,
								BabyBean.COLLECT, BabyBean.FROM_TAOBAO, mFirstPageIndex, Constants.PAGE_SIZE, ShoppingBabyListActivity.this);
					} else {
						mManager.getBabys(ShoppingBabyListActivity.this, bid, sid, tid, type, isDiscount, isRecommend, 0,
								isWearMost, keyword, babyId, mFirstPageIndex, Constants.PAGE_SIZE, ShoppingBabyListActivity.this);
					}
				}
			}

		});

	}

	/**
	 * A logged-out user, whose id is -1, always sees the collectable icon. Otherwise the icon
	 * depends on whether a COLLECT row exists for the current user.
	 */
	private boolean canCollect(BabyBean baby) {
		return SoarUtils.getUserId() == -1L || (!isExist(baby.id, BabyBean.COLLECT));
	}

	/**
	 * True when any of the five sizes has an image URL; with none, the try-on button and the
	 * basket button are disabled.
	 */
	private boolean canPutOn(BabyBean baby) {
		return (baby.xlClothes != null && !TextUtils.isEmpty(baby.xlClothes.imageUrl))
				|| (baby.lClothes != null && !TextUtils.isEmpty(baby.lClothes.imageUrl))
				|| (baby.mClothes != null && !TextUtils.isEmpty(baby.mClothes.imageUrl))
				|| (baby.sClothes != null && !TextUtils.isEmpty(baby.sClothes.imageUrl))
				|| (baby.xsClothes != null && !TextUtils.isEmpty(baby.xsClothes.imageUrl));
	}

	/**
	 * False for a null product or for one without a taobaoUrl.
	 */
	private boolean canToDetail(BabyBean baby) {
		return baby != null ? (!TextUtils.isEmpty(baby.taobaoUrl) ? true : false) : false;
	}

	@Override
	public void onWheelClick(int index, WheelInfo wheel) {
		// The clicked index is not used; the pictures passed are those of mBaby, which the change
		// listener keeps at the shown item.
		Intent intent = new Intent(this, ShoppingBabyListShowActivity.class);
		intent.putExtra("picUrl",(Serializable) mBaby.picUrl);
		startActivity(intent);
	}

	/**
	 * Logs the purchase event, opens the detail screen on the tagged URL, and then reports the
	 * purchase to the server.
	 */
	private void goToDetail() {
		if (mBaby != null && !TextUtils.isEmpty(mBaby.taobaoUrl)) {
			HashMap<String, String> map_ekv = new HashMap<String, String>();
			map_ekv.put("item_name", mBaby.name);
			MobclickAgent.onEvent(this, Constants.SHOPPING_ITEM_BUY, map_ekv);
			Intent intent = new Intent(this, ShoppingBabyDetailActivity.class);
			intent.putExtra("taobaoUrl", doTaobaoCount(mBaby.taobaoUrl));
			startActivity(intent);
			sendBuyLog(mBaby.id);
		}
	}

	private String doTaobaoCount(String taobaourl) {
		if (!TextUtils.isEmpty(taobaourl)) {
			// A link on the s.click.taobao.com host gets the ttid parameter joined with &, and any
			// other link gets ?& first. The sid value is the literal t followed directly by the
			// device IMEI, so an item link ends in ?&ttid=...&sid=t and then the IMEI digits.
			if (taobaourl.contains("s.click.taobao.com")) {
				taobaourl += "&" + "ttid=YOUR_TAOBAO_TTID";
			} else {
				taobaourl += "?&" + "ttid=YOUR_TAOBAO_TTID";
			}
			taobaourl += "&" + "sid=t";
			taobaourl += ToolUtils.getImei(this);
			LogUtils.d("-------url---------:" + taobaourl);
		}
		// A null or empty URL is returned unchanged.
		return taobaourl;
	}

	private void sendBuyLog(int id) {
		// The stored user name identifies the buyer; when it is empty, the device IMEI is sent
		// instead.
		String userName = mHelper.getString(Constants.USER_NAME);
		mManager.sendBuyLog(this, TextUtils.isEmpty(userName) ? ToolUtils.getImei(this) : userName, String.valueOf(id), this);
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		// Both success and a user cancel take this branch. A cancel only closes the screen.
		if (response != null && (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL)) {
			if (response.errorCode == IResponse.RESPONSE_USER_CANCEL) {
				finish();
			} else if (response instanceof GetBabysResponse) {
				GetBabysResponse r = (GetBabysResponse) response;
				// An empty page does nothing unless no product is loaded at all, in which case the
				// screen closes with a toast.
				if (r.babyBeans != null && r.babyBeans.size() > 0) {
					// Success clears the in-flight flag of the request kind that produced this
					// page; a refresh also resets the earliest page to 1.
					switch (mLoadingStatus) {
					case LOADING_STATUS_NORMAL:
						isNextLoading = false;
						break;
					case LOADING_STATUS_REFRESHING:
						isPreLoading = false;
						isNextLoading = false;
						mFirstPageIndex = 1;
						break;
					case LOADING_STATUS_PRE:
						isPreLoading = false;
						break;
					}
					// Page 1 always starts a fresh list, which also drops a single product passed
					// through EXTRA_BABY.
					if (mPageIndex == 1) {
						mBabyBeans.clear();
						mWheelBaby.clear();
					}
					// By default the selection stays on the last item loaded before: with 10
					// products held the index is 9, and after 10 more are appended the wheel still
					// shows item 9 of 20.
					int index = mBabyBeans.isEmpty() ? 0 : mBabyBeans.size() - 1;
					// A requested product moves both page counters to the page the server found it
					// on and selects its position within that page. On the first load the list was
					// just cleared, so that position is also its list position.
					if (babyId != GetBabysRequest.NO_BABY_ID) {
						mFirstPageIndex = mPageIndex = r.currentPageIndex;
						index = indexOf(r.babyBeans);
					}
					boolean isFirst = false;
					switch (mLoadingStatus) {
					case LOADING_STATUS_NORMAL:
						mBabyBeans.addAll(r.babyBeans);
						break;
					case LOADING_STATUS_REFRESHING:
						mWheelBaby.clear();
						mBabyBeans.clear();
						index = 0;
						mBabyBeans.addAll(r.babyBeans);
						break;
					case LOADING_STATUS_PRE:
						// Prepending shifts every held item down by the page size, so the item
						// that was first is reselected at its new place: 10 prepended products
						// move it from 0 to 10.
						mBabyBeans.addAll(0, r.babyBeans);
						index = r.babyBeans.size();
						isFirst = true;
						break;
					}
					// isFirst makes to() add the pictures in front of the wheel's existing ones
					// instead of after them.
					to(r.babyBeans, index, isFirst);
					// Cleared so that later page requests and responses no longer jump to the
					// requested product.
					babyId = GetBabysRequest.NO_BABY_ID;
				} else if (mBabyBeans.isEmpty()) {
					finish();
					GToast.show(this, R.string.no_babys);
				}
			} else if (response instanceof GetUserClothesResponse) {
				// Mirrors the GetBabysResponse branch above; here the layout is made visible
				// before the empty check.
				mLayout.setVisibility(View.VISIBLE);
				GetUserClothesResponse r = (GetUserClothesResponse) response;
				if (r.babyBeans != null && r.babyBeans.size() > 0) {
					switch (mLoadingStatus) {
					case LOADING_STATUS_NORMAL:
						isNextLoading = false;
						break;
					case LOADING_STATUS_REFRESHING:
						isPreLoading = false;
						isNextLoading = false;
						mFirstPageIndex = 1;
						break;
					case LOADING_STATUS_PRE:
						isPreLoading = false;
						break;
					}
					if (mPageIndex == 1) {
						mBabyBeans.clear();
						mWheelBaby.clear();
					}
					int index = mBabyBeans.isEmpty() ? 0 : mBabyBeans.size() - 1;
					if (babyId != GetBabysRequest.NO_BABY_ID) {
						mFirstPageIndex = mPageIndex = r.currentPageIndex;
						index = indexOf(r.babyBeans);
					}
					boolean isFirst = false;
					switch (mLoadingStatus) {
					case LOADING_STATUS_NORMAL:
						mBabyBeans.addAll(r.babyBeans);
						break;
					case LOADING_STATUS_REFRESHING:
						mWheelBaby.clear();
						mBabyBeans.clear();
						index = 0;
						mBabyBeans.addAll(r.babyBeans);
						break;
					case LOADING_STATUS_PRE:
						mBabyBeans.addAll(0, r.babyBeans);
						index = r.babyBeans.size();
						isFirst = true;
						break;
					}
					babyId = GetBabysRequest.NO_BABY_ID;
					to(r.babyBeans, index, isFirst);
				} else if (mBabyBeans.isEmpty()) {
					finish();
					GToast.show(this, R.string.no_babys);
				}
			} else if (response instanceof CollectBabyResponse) {
				if (response.errorCode == IResponse.RESPONSE_SUCC){
					// The row is written with FROM_TAOBAO because isExist() only matches rows with
					// FROM_TAOBAO and the current user id.
					mBaby.fromType = BabyBean.FROM_TAOBAO;
					insertClothes(mDB, mBaby, BabyBean.COLLECT);
					// Success is confirmed by reading the row back, which is the same check that
					// drives the collect button icon.
					if (isExist(mBaby.id, BabyBean.COLLECT)) {
						GToast.show(this, R.string.favorite_success);
						mBtnCollect.setBackgroundResource(R.drawable.shopping_baby_stored);
						MobclickAgent.onEvent(this, Constants.COLLECTION_TIME);
					} else {
						GToast.show(this, R.string.favorite_fail);
					}
				}
			} else if (response instanceof CancelCollectBabyResponse) {
				if (response.errorCode == IResponse.RESPONSE_SUCC){
					// Deletes by id and isBasket only, without the fromType and user filters that
					// isExist applies. The local row is removed only after the server confirms the
					// cancel.
					mDB.deleteAll("babys", new String[] { "id", "isBasket" },
							new String[] { String.valueOf(mBaby.id), String.valueOf(BabyBean.COLLECT) });
					GToast.show(this, R.string.baby_remove_success);
					mBtnCollect.setBackgroundResource(R.drawable.shopping_baby_store);
				}
			}
		} else {
			// Falls back to the library's network error text when there is no response or no
			// message.
			GToast.show(this, response == null || TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error) : response.errorMessage);
			// While the layout is still hidden nothing has been shown yet, so the screen is closed
			// instead of staying empty.
			if ((response == null || response instanceof GetBabysResponse || response instanceof BaseResponse)
					&& mLayout.getVisibility() == View.GONE) {
				finish();
			}
			// Undoes the counter change made before the failed page request. A next-page failure
			// steps mPageIndex back and an earlier-page failure steps mFirstPageIndex forward, so
			// the same page is asked for again next time.
			if (response != null && (response instanceof GetBabysResponse || response instanceof GetUserClothesResponse)) {
				switch (mLoadingStatus) {
				case LOADING_STATUS_NORMAL:
					mPageIndex--;
					isNextLoading = false;
					break;
				case LOADING_STATUS_REFRESHING:
					isPreLoading = false;
					isNextLoading = false;
					mFirstPageIndex = 1;
					break;
				case LOADING_STATUS_PRE:
					mFirstPageIndex++;
					isPreLoading = false;
					break;
				}
			}
		}
		// Every response returns the status to NORMAL, so only the next request issued by refresh
		// or onWheelFirst is handled otherwise.
		mLoadingStatus = LOADING_STATUS_NORMAL;
	}

	/**
	 * Returns the position of babyId within the given page, or 0 when it is absent, so a missing
	 * product selects the page's first item.
	 */
	private int indexOf(List<BabyBean> babys) {
		int index = 0;
		for (BabyBean baby : babys) {
			if (baby.id == babyId) {
				return index;
			}
			++index;
		}
		return 0;
	}

	/**
	 * Adds the pictures of the given products to the wheel, then selects index and renders that
	 * product from mBabyBeans. index is a position in mBabyBeans, which must already contain the
	 * given products and have an entry at index. Null or empty beans only reselect and re-render.
	 */
	private void to(List<BabyBean> beans, int index, boolean isFirst) {
		mLayout.setVisibility(View.VISIBLE);
		mCurrentPosition = index;
		if (beans != null && !beans.isEmpty()) {
			ArrayList<WheelInfo> infos = new ArrayList<WheelInfo>();
			for (BabyBean baby : beans) {
				// Only products with at least one picture get a wheel entry, and that entry shows
				// the first picture.
				if (baby.picUrl != null && !baby.picUrl.isEmpty()) {
					infos.add(new WheelInfo(baby.picUrl.get(0)));
				}
			}
			if (isFirst) {
				mWheelBaby.addFirstWheel(infos);
			} else {
				mWheelBaby.addWheel(infos);
			}
		}
		mWheelBaby.setCurrentItem(index);
		mBaby = mBabyBeans.get(index);
		HashMap<String, String> map_ekv = new HashMap<String, String>();
		map_ekv.put("item_name", mBaby.name);
		map_ekv.put("style", TextUtil.isEmpty(mBaby.style) ? "\u5168\u90e8\u98ce\u683c" :mBaby.style);
		map_ekv.put("brand",TextUtil.isEmpty(mBaby.brand) ? "\u5168\u90e8\u54c1\u724c" :mBaby.brand);
		map_ekv.put("topic",TextUtil.isEmpty(mBaby.getTypeName())?"\u5168\u90e8\u4e13\u9898":mBaby.getTypeName());
		MobclickAgent.onEvent(ShoppingBabyListActivity.this,Constants.SHOPPING_ITEM_LIST_VISIT,map_ekv);
		mTVBabyTitle.setText(mBaby.name);
		mTVBabyDes.setText(TextUtils.isEmpty(mBaby.mark) ? mBaby.name : mBaby.mark);
		if (mBaby.isDiscount == 1) {
			mBabyOriginalPrice.setVisibility(View.VISIBLE);
			mTVBabyPrice.setText(getString(R.string.price, mBaby.planPrice>0.0?ToolUtils.formatPrice(mBaby.planPrice):ToolUtils.formatPrice(mBaby.discountPrice)));
			mBabyOriginalPrice.setText(getString(R.string.price, ToolUtils.formatPrice(mBaby.price)));
			mTVBabyPrice.setBackgroundResource(R.drawable.shopping_baby_price_bg);
		} else {
			mBabyOriginalPrice.setVisibility(View.GONE);
			mTVBabyPrice.setText(getString(R.string.price, ToolUtils.formatPrice(mBaby.price)));
			mTVBabyPrice.setBackgroundResource(R.drawable.shopping_baby_price_long_bg);
		}
		// Unlike the change listener, this also updates the total, which grows with each appended
		// or prepended page.
		mPageView.setPage(mBabyBeans.size(), index + 1);
		boolean canPuton= canPutOn(mBaby);
		mBtnRetry.setEnabled(canPuton);
		mBtnDetail.setEnabled(canToDetail(mBaby));
		if (canCollect(mBaby)) {
			mBtnCollect.setBackgroundResource(R.drawable.shopping_baby_store);
		} else {
			mBtnCollect.setBackgroundResource(R.drawable.shopping_baby_stored);
		}
		if (canPuton) {
			mBtnTryHistory.setEnabled(true);
			if (isExist(mBaby.id, BabyBean.BASKET)) {
				mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton_pressed);
			} else {
				mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton);
			}
		} else {
			mBtnTryHistory.setEnabled(false);
			mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_putdisable);
		}
	}

	/**
	 * mBaby is written before the switch. Back and refresh also work before the first page
	 * selects a baby; the other buttons show only after it.
	 */
	public void onClick(View view) {
		if (mBaby != null) {
			// Every click tags the current product as FROM_TAOBAO for the current user, so a later
			// insert or the try-on screen receives those values.
			mBaby.fromType = BabyBean.FROM_TAOBAO;
			mBaby.userId = SoarUtils.getUserId();
		}
		switch (view.getId()) {
		case R.id.baby_back:
			finish();
			break;
		case R.id.baby_refresh:
			// A refresh restarts from page 1; update() then replaces the whole list and selects
			// position 0.
			mPageIndex = 1;
			mLoadingStatus = LOADING_STATUS_REFRESHING;
			if (isFromCollect) {
				mManager.getUserClothes(ShoppingBabyListActivity.this, SoarUtils.getUserId(), BabyBean.TYPE_ALL,
						BabyBean.COLLECT, BabyBean.FROM_TAOBAO, mPageIndex, Constants.PAGE_SIZE, ShoppingBabyListActivity.this);
			} else {
				mManager.getBabys(ShoppingBabyListActivity.this, R.string.shopping_baby_loading, bid, sid, tid, type, isDiscount, isRecommend, 0,isWearMost, keyword, babyId, mPageIndex, Constants.PAGE_SIZE,
						ShoppingBabyListActivity.this);
			}
			break;
		case R.id.baby_store:
			// 收藏
			mBaby.isBasket = BabyBean.BASKET;
			if (SoarUtils.isLogin()) {
				// A collected product asks for removal through a confirm dialog, which cancels the
				// collect on the server; otherwise the collect request is sent and counted.
				// Logged-out users are sent to login, and the action resumes in onActivityResult.
				if (isExist(mBaby.id, BabyBean.COLLECT)) {
					removeBaby(mBaby.id, BabyBean.COLLECT);
					// 从云端删除，等回来处理是否成功
				} else {
					HashMap<String, String> map_ekv = new HashMap<String, String>();
					map_ekv.put("item_name", mBaby.name);
					MobclickAgent.onEvent(ShoppingBabyListActivity.this,Constants.SHOPPING_ITEM_MARK_HEART,map_ekv);
					mManager.collectBaby(this, R.string.collecting, SoarUtils.getUserId(), mBaby.id, this);
					statULogCollectCount();
				}
			} else {
				mLoginType = LOGIN_TYPE_COLLECT;
				login();
			}
			break;
		case R.id.detail_image:
			goToDetail();
			break;
		case R.id.baby_try_history:
			// The basket also needs a login, but it is stored only in the local table, with no
			// server request.
			if (SoarUtils.isLogin()) {
				if (isExist(mBaby.id, BabyBean.BASKET)) {
					removeBaby(mBaby.id, BabyBean.BASKET);
				} else {
					HashMap<String, String> map_ekv = new HashMap<String, String>();
					map_ekv.put("item_name", mBaby.name);
					MobclickAgent.onEvent(ShoppingBabyListActivity.this,Constants.SHOPPING_ITEM_MARK_BASKET,map_ekv);
					insertClothes(mDB, mBaby, BabyBean.BASKET);
					if(canPutOn(mBaby)){
						mBtnTryHistory.setEnabled(true);
						if(isExist(mBaby.id, BabyBean.BASKET)){
							mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton_pressed);
							GToast.show(this, R.string.basket_success);
						}else{
							GToast.show(this, R.string.basket_fail);
							mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton);
						}
					}else{
						mBtnTryHistory.setEnabled(false);
						mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_putdisable);
					}
				}
			} else {
				mLoginType = LOGIN_TYPE_CLOTHES;
				login();
			}
			break;
		case R.id.baby_try_puton:
			// The try is counted even when no product is selected.
			statULogTryCount();
			if (mBaby != null) {
				if (ToolUtils.isNetworkAvailable(this)) {
					// The server stat log is sent only when a network is available; the try-on
					// goes ahead either way.
					mManager.upLoadStatLog(this, mBaby.id, 0, 1, this);
				}
				
				// The current filters travel with the product to the try-on screen, except for
				// collected items.
				if (!isFromCollect) {
					mBaby.babyCondition = new BabyCondition(fromType, bid, sid, tid, type, isDiscount, isRecommend, keyword,
							isWearMost, isFromCollect);
				}
				// 统计
				HashMap<String, String> map_ekv = new HashMap<String, String>();
				map_ekv.put("item_name", mBaby.name);
				MobclickAgent.onEvent(ShoppingBabyListActivity.this,Constants.SHOPPING_ITEM_TRY_ON,map_ekv);
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("userClothes", mBaby);
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * 统计试穿次数
	 */
	private void statULogTryCount(){
		// Increments the process-wide counter and writes its new value into the ULog row, whose id
		// is cast to int.
		int id=(int)SoarUtils.getULogId();
		mDB.updateULogById(id,"tryCount",""+(++mTryCount));
	}
	
	/**
	 * 统计收藏次数
	 */
	private void statULogCollectCount(){
		// Same as statULogTryCount, for the collect count column.
		int id=(int)SoarUtils.getULogId();
		mDB.updateULogById(id,"collectCount",""+(++mCollectCount));
	}

	/**
	 * Nothing is removed until the user confirms; the cancel button only closes the dialog.
	 */
	private void removeBaby(final int id, final int type) {
		new GarraTiaDialog.Builder(this).setTitle(R.string.baby_remove).setMessage(R.string.baby_remove_sure)
				.setPositiveButton(R.string.dialog_confirm, new GarraTiaDialogController.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog) {
						deleteBaby(id, type);
						return true;
					}
				}).setNegativeButton(R.string.dialog_cancel, null).show();
	}

	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("extra_is_finish", true);
		// Only the collect and basket types start the login screen; LOGIN_TYPE_NORMAL does
		// nothing.
		switch (mLoginType) {
		case LOGIN_TYPE_COLLECT:
			GToast.show_long(this, R.string.user_must_login_collect);
			startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN);
			break;
		case LOGIN_TYPE_CLOTHES:
			GToast.show_long(this, R.string.user_must_login_try);
			startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN);
			break;
		}
	}

	/**
	 * Matches only rows for the current user with fromType FROM_TAOBAO.
	 */
	private boolean isExist(int id, int type) {
		boolean result = false;
		// Matches only rows with this id and this isBasket value; the cursor is closed before
		// returning.
		Cursor c = mDB.queryAndAll("babys", new String[] { "id", "isBasket","fromType", "userId"},
				new String[] { String.valueOf(id), String.valueOf(type) ,String.valueOf(BabyBean.FROM_TAOBAO), String.valueOf(SoarUtils.getUserId())});
		if (c != null && c.getCount() > 0) {
			result = true;
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	private void deleteBaby(int id, int type) {
		if (type == BabyBean.COLLECT) {
			// Collected products are removed through the server, and the local row is deleted in
			// update() when CancelCollectBabyResponse succeeds. The request uses mBaby.id, which
			// every caller also passes as id.
			mManager.cancelCollectBaby(this, R.string.cancel_collecting, SoarUtils.getUserId(), mBaby.id, this);
		} else {
			// Basket rows are deleted locally at once, and the button switches to the
			// not-in-basket icon.
			mDB.deleteAll("babys", new String[] { "id", "isBasket" }, new String[] { String.valueOf(id),
					String.valueOf(type) });
			mBtnTryHistory.setBackgroundResource(R.drawable.shopping_baby_try_puton);
			GToast.show(this, R.string.baby_remove_success);
		}
	}

	/**
	 * A missing size entry leaves its columns empty. The row always gets FROM_TAOBAO, and isBasket
	 * is set to type.
	 */
	public static void insertClothes(DBHelper mDB, BabyBean clotheBean, int type) {
		// A null product writes nothing.
		if (clotheBean != null) {
			ContentValues value = new ContentValues();
			value.put("id", clotheBean.id);
			// Each row belongs to the current user id, which isExist also matches on.
			value.put("userId", SoarUtils.getUserId());
			value.put("name", clotheBean.name);
			value.put("type", clotheBean.type);
			if (clotheBean.xlClothes != null) {
				value.put("xlClothesImageUrl", clotheBean.xlClothes.imageUrl);
				value.put("xlClothesStartX", clotheBean.xlClothes.startX);
				value.put("xlClothesStartY", clotheBean.xlClothes.startY);
			}
			if (clotheBean.lClothes != null) {
				value.put("lClothesImageUrl", clotheBean.lClothes.imageUrl);
				value.put("lClothesStartX", clotheBean.lClothes.startX);
				value.put("lClothesStartY", clotheBean.lClothes.startY);
			}
			if (clotheBean.mClothes != null) {
				value.put("mClothesImageUrl", clotheBean.mClothes.imageUrl);
				value.put("mClothesStartX", clotheBean.mClothes.startX);
				value.put("mClothesStartY", clotheBean.mClothes.startY);
			}
			if (clotheBean.sClothes != null) {
				value.put("sClothesImageUrl", clotheBean.sClothes.imageUrl);
				value.put("sClothesStartX", clotheBean.sClothes.startX);
				value.put("sClothesStartY", clotheBean.sClothes.startY);
			}
			if (clotheBean.xsClothes != null) {
				value.put("xsClothesImageUrl", clotheBean.xsClothes.imageUrl);
				value.put("xsClothesStartX", clotheBean.xsClothes.startX);
				value.put("xsClothesStartY", clotheBean.xsClothes.startY);
			}
			// Stamped with the current time; the picture URLs are joined with commas into one
			// column.
			value.put("time", ToolUtils.formatDateTime());
			value.put("isBasket", type);
			value.put("taobaoUrl", clotheBean.taobaoUrl);
			value.put("picUrls", ToolUtils.arrayListToString(clotheBean.picUrl, ","));
			value.put("fromType", BabyBean.FROM_TAOBAO);
			// 筛选条件
			value.put("bid", clotheBean.bid);
			value.put("sid", clotheBean.sid);
			value.put("tid", clotheBean.tid);
			value.put("style", clotheBean.style);
			value.put("topic", clotheBean.topic);
			value.put("brand", clotheBean.brand);
			value.put("discountPrice", clotheBean.discountPrice);
			value.put("endPlanDate", clotheBean.endPlanDate);
			value.put("startPlanDate", clotheBean.startPlanDate);
			value.put("planPrice", clotheBean.planPrice);
			value.put("isDiscount", clotheBean.isDiscount);
			value.put("joinNumber", clotheBean.joinNumber);
			value.put("mark", clotheBean.mark);
			value.put("taobaoPid", clotheBean.taobaoPid);
			value.put("price", clotheBean.price);
			value.put("thumbUrl", clotheBean.thumbUrl);
			mDB.insert("babys", value);
		}
	}

}
