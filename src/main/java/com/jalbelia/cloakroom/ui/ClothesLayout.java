/*
 * Shows a paged, scrolling list of clothing items from either the catalogue (getBabys) or the
 * user's basket (getUserClothes), and reports taps and finished loads to an
 * OnClothesChoosedListener. Each load method resets the page counters, clears the list, cancels
 * pending requests and sends the first request with this view as observer. Foot pulls then fetch
 * mCurPage + 1 and head pulls fetch mFirstPage - 1, so the loaded pages run from mFirstPage to
 * mCurPage. Every response returns through update, which merges the items, moves the selection and
 * rolls back the page step of a failed pull.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.BabyCondition;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetBabysResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.service.BaseManager;
import com.jalbelia.cloakroom.service.HttpManager;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.service.Observer;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.PullToRefreshBase;
import com.garratia.lib.ui.PullToRefreshListView;
import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.utils.FileUtils;

import java.util.ArrayList;

public class ClothesLayout extends AnimationLayout implements Observer {

	/**
	 * Number of items asked for in each page request.
	 */
	private final static int PAGE_SIZE = 10;

	private LayoutInflater mInflater;

	private Context mContext;

	private ImageView mArrowUp, mArrowDown;

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mClothes;
	private ArrayList<BabyBean> mClothesBeans;
	private ClothesAdapter mAdapter;
	private OnClothesChoosedListener mListener;

	/**
	 * Clothes category sent as the type argument of both request calls.
	 */
	private int mType;
	/**
	 * Source of the list, BabyBean.CLOTHES or BabyBean.BASKET; update also copies it onto each
	 * catalogue item.
	 */
	private int isBasket;
	
	private BaseManager mManager;

	/**
	 * Highest page loaded so far; foot pulls move it up by one.
	 */
	private int mCurPage = 1;

	/**
	 * True from a catalogue load until its first successful response: five placeholder rows are
	 * shown, and foot pulls and taps are ignored.
	 */
	private boolean isNeedDefault;

	private ImageCache mImageCache;

	private int mClothesItemWidth;
	private int mClothesItemHeight;

	private int mClothesSelectItemWidth;
	private int mClothesSelectItemHeight;

	/**
	 * Lowest page loaded so far; head pulls move it down by one and only while it is above 1.
	 */
	private int mFirstPage = 1;

	/**
	 * Adapter position of the selected row, or -1 when no row is selected.
	 */
	private int mSelectPosition = -1;
	
	/**
	 * Item to select once its page arrives; update clears it after using it.
	 */
	private BabyBean mBabyBean;
	
	private ModelLayout mModelLayout;
	
	public ClothesLayout(Context context) {
		this(context, null);
	}

	public ClothesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.main_clothes, this);
		mArrowUp = (ImageView) findViewById(R.id.iv_arrow_up);
		mArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.gv_clothes);
		mClothes = mPullToRefreshListView.getRefreshableView();
		mManager = BaseManager.createManager(context);
		mClothesBeans = new ArrayList<BabyBean>();
		mAdapter = new ClothesAdapter();
		mClothes.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefreshFromFoot() {
				// Foot pulls wait until the first page has replaced the placeholders.
				if (!isNeedDefault) {
					mCurPage++;
					// isBasket picks the source: CLOTHES is the catalogue and BASKET the user's basket.
					// The same pair of calls is repeated in every load path.
					switch (isBasket) {
					case BabyBean.CLOTHES:
						mManager.getBabys(mContext, 0, 0, 0,
								mType, 0, 0, 1, 0, null, GetBabysRequest.NO_BABY_ID,
								mCurPage, PAGE_SIZE, ClothesLayout.this);
						break;
					case BabyBean.BASKET:
						mManager.getUserClothes(mContext, SoarUtils.getUserId(), mType, isBasket, BabyBean.FROM_TAOBAO,
								 mCurPage, PAGE_SIZE, ClothesLayout.this);
						break;

					default:
						break;
					}
				}
			}

			@Override
			public void onRefreshFromHead() {
				// Page 1 has nothing above it, so the pull is simply ended.
				if (mFirstPage > 1) {
					mFirstPage--;
					switch (isBasket) {
					case BabyBean.CLOTHES:
						mManager.getBabys(mContext, 0, 0, 0,
								mType, 0, 0, 1, 0, null, GetBabysRequest.NO_BABY_ID,
								mFirstPage, PAGE_SIZE, ClothesLayout.this);
						break;
					case BabyBean.BASKET:
						mManager.getUserClothes(mContext, SoarUtils.getUserId(), mType, isBasket, BabyBean.FROM_TAOBAO,
								 mFirstPage, PAGE_SIZE, ClothesLayout.this);
						break;

					default:
						break;
					}
				} else {
					mPullToRefreshListView.onRefreshComplete();
				}
			}
		});

		// Both size pairs are read once; getView swaps between them to draw the selected row
		// larger.
		mClothesItemWidth = getResources().getDimensionPixelSize(
				R.dimen.main_clothes_item_width);
		mClothesItemHeight = getResources().getDimensionPixelSize(
				R.dimen.main_clothes_item_height);

		mClothesSelectItemWidth = getResources().getDimensionPixelSize(
				R.dimen.select_clothes_item_width);
		mClothesSelectItemHeight = getResources().getDimensionPixelSize(
				R.dimen.select_clothes_item_height);

		mClothes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Placeholder rows have no bean behind them, so a tap on one chooses and selects
				// nothing.
				if (isNeedDefault) {
					return;
				}
				if (mListener != null) {
					mListener.onClothesChoosed(mClothesBeans.get(position));
				}
				mSelectPosition = position;
				mAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Must be set before any real row is drawn, because getView looks up cached files through it
	 * without a null check.
	 */
	public void setImageCache(ImageCache cache) {
		mImageCache = cache;
	}
	
	/**
	 * Also needed before real rows are drawn: getView asks it for each item's image path and
	 * loading state.
	 */
	public void setModelLayout(ModelLayout modelLayout) {
		this.mModelLayout = modelLayout;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * A plain category load forgets any item that was waiting to be selected.
	 */
	public void loadClothes(int type) {
		mBabyBean = null;
		loadClothes(type, false);
	}

	private void loadClothes(int type, boolean isForceLoad) {
		// Reloads when forced, when the list is empty, when the category changes or when the
		// basket is showing; e.g. repeating the current type on a filled catalogue list sends no
		// request.
		if (isForceLoad || (mClothesBeans == null || mClothesBeans.size() <= 0 || type != mType
				|| isBasket != BabyBean.CLOTHES)) {
			mType = type;
			isBasket = BabyBean.CLOTHES;
			mCurPage = 1;
			mFirstPage = 1;
			isNeedDefault = true;
			mSelectPosition = -1;
			if (mClothesBeans != null) {
				mClothesBeans.clear();
			}
			mAdapter.notifyDataSetChanged();
			
			mArrowUp.setVisibility(View.VISIBLE);
			mArrowDown.setVisibility(View.VISIBLE);
			
			// Pending requests for this observer are dropped so a late response from the old
			// source or type cannot merge into the cleared list.
			if (mManager instanceof HttpManager) {
				((HttpManager) mManager).cancel(this);
			}
			
			// When an item is given, its id replaces NO_BABY_ID, and update then takes both page
			// counters from the response.
			mManager.getBabys(mContext, 0, 0, 0,
					mType, 0, 0, 1, 0, null, mBabyBean != null ? mBabyBean.id : GetBabysRequest.NO_BABY_ID,
					mCurPage, PAGE_SIZE, this);
		} else {
			if (mBabyBean != null) {
				mSelectPosition = mClothesBeans.indexOf(mBabyBean);
				mBabyBean = null;
				mAdapter.notifyDataSetChanged();
			}
		}
		
	}

	class ClothesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Real items when any are loaded, otherwise 5 placeholders while isNeedDefault is
			// true, else 0.
			return (mClothesBeans != null && mClothesBeans.size() > 0) ? mClothesBeans
					.size() : (isNeedDefault ? 5 : 0);
		}

		@Override
		public Object getItem(int position) {
			return mClothesBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Refreshes the rows and, when isToSelect is true and a row is selected, scrolls that row
		 * to the top with its edge 5 px above the list.
		 */
		public void notifyDataSetChanged(boolean isToSelect) {
			super.notifyDataSetChanged();
			if (mSelectPosition != -1 && isToSelect) {
				mClothes.setSelectionFromTop(mSelectPosition, -5);
			}else {
				mClothes.setSelectionFromTop(-1, 0);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.clothes_item,
						null);
				holder.gray = convertView.findViewById(R.id.layout);
				holder.aiv = (AsyncImageView) convertView
						.findViewById(R.id.iv_clothes);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.pb_progress);
				holder.tip = (TextView) convertView.findViewById(R.id.tv_tip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == mSelectPosition) {
				// The selected row gets negative padding to make room for its larger image size.
				convertView.setPadding(0,ToolUtils.adjustDimension(-3), 0, ToolUtils.adjustDimension(-3));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mClothesSelectItemWidth, mClothesSelectItemHeight);
				params.gravity = Gravity.CENTER;
				holder.aiv.setLayoutParams(params);
				holder.aiv.setBackgroundResource(R.drawable.clothes_bg_seleted);
				// The grey overlay is inset 16 scaled units from the image in both states.
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(mClothesSelectItemWidth - ToolUtils.adjustDimension(16),
						mClothesSelectItemHeight - ToolUtils.adjustDimension(16));
				params1.gravity = Gravity.CENTER;
				holder.gray.setLayoutParams(params1);
			} else {
				convertView.setPadding(0,ToolUtils.adjustDimension(5), 0, ToolUtils.adjustDimension(5));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mClothesItemWidth,
						mClothesItemHeight);
				params.gravity = Gravity.CENTER;
				holder.aiv.setLayoutParams(params);
				holder.aiv.setBackgroundResource(R.drawable.clothes_bg_selector);
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(mClothesItemWidth - ToolUtils.adjustDimension(16),
						mClothesItemHeight - ToolUtils.adjustDimension(16));
				params1.gravity = Gravity.CENTER;
				holder.gray.setLayoutParams(params1);
				
			}
			if (!isNeedDefault) {
				BabyBean bean = mClothesBeans.get(position);
				// Uses the thumbnail when it is non-empty, otherwise the full clothes image.
				holder.aiv.setUrl(!TextUtils.isEmpty(bean.thumbUrl) ? bean.thumbUrl : bean.mClothes.imageUrl, mImageCache);
				
				String url = mModelLayout.getImagePath(bean);
				// The overlay is hidden once the model image for this item is present in the
				// cache.
				if (FileUtils.isExist(mImageCache.getFile(mImageCache.getFileName(url)))) {
					holder.gray.setVisibility(View.GONE);
				}else {
					holder.gray.setVisibility(View.VISIBLE);
					// Progress and tip show only while ModelLayout reports that this URL is still
					// loading.
					if (mModelLayout.isLoading(url)) {
						holder.progress.setVisibility(View.VISIBLE);
						holder.tip.setVisibility(View.VISIBLE);
					}else {
						holder.progress.setVisibility(View.GONE);
						holder.tip.setVisibility(View.GONE);
					}
				}
			} else {
				// Placeholder rows have no bean, so they show an empty image under the overlay.
				holder.aiv.setUrl(null);
				holder.gray.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.GONE);
				holder.tip.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Child views of a row, kept in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		public View gray;
		public AsyncImageView aiv;
		public ProgressBar progress;
		public TextView tip;
	}

	/**
	 * onClothesChoosed fires on each tap on a real row; onClothesLoadFinish fires after each
	 * successful response.
	 */
	public interface OnClothesChoosedListener {
		public void onClothesChoosed(BabyBean bean);
		
		public void onClothesLoadFinish();
	}

	public void setOnClothesChoosedListener(OnClothesChoosedListener listener) {
		mListener = listener;
	}
	
	/**
	 * Forces a catalogue reload of the item's type. The item stays in mBabyBean so that update can
	 * select it and copy its condition.
	 */
	public void loadClothes(BabyBean baby) {
		mBabyBean = baby;
		mFirstPage = 1;
		loadClothes(baby.type, true);
		
	}

	/**
	 * Always reloads, unlike loadClothes. The basket shows no placeholders and no arrows until
	 * data arrives.
	 */
	public void loadBasketClothes(int type) {
		mBabyBean = null;
		mType = type;
		isBasket = BabyBean.BASKET;
		mCurPage = 1;
		mFirstPage = 1;
		mSelectPosition = -1;
		if (mClothesBeans != null) {
			mClothesBeans.clear();
		}
		mAdapter.notifyDataSetChanged();
		
		mArrowUp.setVisibility(View.GONE);
		mArrowDown.setVisibility(View.GONE);
		isNeedDefault = false;
		if (mManager instanceof HttpManager) {
			((HttpManager) mManager).cancel(this);
		}
		mManager.getUserClothes(mContext, SoarUtils.getUserId(), mType, isBasket, BabyBean.FROM_TAOBAO, 
				 mCurPage, PAGE_SIZE, this);
	}
	
	/**
	 * Returns the position of the first item whose id matches mBabyBean, or the list size if none
	 * matches; e.g. 3 items with no match give 3.
	 */
	private int indexOf() {
		int index = 0;
		
		for(BabyBean baby : mClothesBeans) {
			if (baby.id == mBabyBean.id) {
				// Copy the requested item's condition onto the matching loaded item
				if (mBabyBean.babyCondition != null) {
					baby.babyCondition = new BabyCondition(mBabyBean.babyCondition.fromType, mBabyBean.babyCondition.bid, 
							mBabyBean.babyCondition.sid, mBabyBean.babyCondition.tid, mBabyBean.babyCondition.type, mBabyBean.isDiscount,
							mBabyBean.babyCondition.isRecommend, mBabyBean.babyCondition.keyword,
							mBabyBean.babyCondition.isWearMost, mBabyBean.babyCondition.isFromCollect);
				}
				break;
			}
			index++;
		}
		return index;
	}

	/**
	 * Runs for every finished request, whichever list source or pull direction sent it.
	 */
	@Override
	public void update(Observable observable, BaseResponse response) {
		// The pull indicator is ended first so it stops even when the request failed.
		mPullToRefreshListView.onRefreshComplete();
		boolean isToSelect = false;
		if (response != null && response.errorCode == IResponse.RESPONSE_SUCC) {
			if(response instanceof GetBabysResponse) {
				GetBabysResponse r = (GetBabysResponse) response;
				// A page-1 response replaces the list rather than adding to it.
				if (mCurPage == 1) {
					mClothesBeans.clear();
				}
				if (r.babyBeans != null && !r.babyBeans.isEmpty()) {
					switch(mPullToRefreshListView.getCurrentMode()) {
					case PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH:
						// Items are inserted at the front in reverse order, so their order is
						// kept; e.g. [a, b] onto [c] gives [a, b, c], and the selection moves down
						// by 2.
						for (int i = r.babyBeans.size() - 1; i >= 0; i--) {
							BabyBean tmpBaby = r.babyBeans.get(i);
							// Each catalogue item is stamped with its source, the user id, the
							// current time and the list source.
							tmpBaby.fromType = BabyBean.FROM_TAOBAO;
							tmpBaby.userId = SoarUtils.getUserId();
							tmpBaby.time = ToolUtils.formatDateTime();
							tmpBaby.isBasket = isBasket;
							mClothesBeans.add(0, tmpBaby);
						}
						mSelectPosition += r.babyBeans.size();
						break;
						
					default:
						for (BabyBean baby : r.babyBeans) {
							baby.fromType = BabyBean.FROM_TAOBAO;
							baby.userId = SoarUtils.getUserId();
							baby.time = ToolUtils.formatDateTime();
							baby.isBasket = isBasket;
							mClothesBeans.add(baby);
						}
						break;
					}
				} 
				if (mBabyBean != null) {
					// Both counters jump to the page the response reports, so later pulls continue
					// from the page that holds the item.
					mFirstPage = mCurPage = r.currentPageIndex;
					mSelectPosition = indexOf();
					isToSelect = true;
					mBabyBean = null;
				}
				
			} else if (response instanceof GetUserClothesResponse) {
				GetUserClothesResponse r = (GetUserClothesResponse) response;
				if (mCurPage == 1) {
					mClothesBeans.clear();
				}
				// Basket items are appended in order without the stamping or prepending done for
				// catalogue items.
				if (r.babyBeans != null && !r.babyBeans.isEmpty()) {
					mClothesBeans.addAll(r.babyBeans);
				}
				
			}
			isNeedDefault = false;
			mAdapter.notifyDataSetChanged(isToSelect);
			
			// An empty result hides the whole layout.
			if (mClothesBeans == null || mClothesBeans.size() == 0) {
				hide();
			} else {
				// Arrows are shown only when there are more than 4 items; e.g. 5 items show them
				// and 4 do not.
				if (mClothesBeans.size() > 4) {
					mArrowUp.setVisibility(View.VISIBLE);
					mArrowDown.setVisibility(View.VISIBLE);
				} else {
					mArrowUp.setVisibility(View.GONE);
					mArrowDown.setVisibility(View.GONE);
				}
			}
			if (mListener != null) {
				mListener.onClothesLoadFinish();
			}
		} else if (!isNeedDefault) {
			// The page of a failed pull is given back, so the next pull asks for it again.
			if (mPullToRefreshListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
				mFirstPage++;
			} else if (mCurPage > 1) {
				// mCurPage never drops below 1, so a failed first page keeps it at 1.
				mCurPage--;
			}
		}
	}

}
