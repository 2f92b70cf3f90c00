/*
 * Shows the user's clothes of one category in a paged grid, filtered by where they came from, and
 * lets the user add a photographed item. The source tabs, the category buttons, a pull at the
 * grid's foot, a return from the viewer and a successful add all call mManager.getUserClothes, and
 * the reply comes back through onPreExecute, update and onPostExecute. mCurrentPage is the state
 * they share: on page 1 a reply replaces the list and the progress bar is toggled, while a later
 * page is appended. A camera result is written as a new row of the local babys table before the
 * list is reloaded.
 */
package com.jalbelia.cloakroom.activity.showwindow;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.service.AsyncTaskObserver;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.PullToRefreshBase.OnRefreshListener;
import com.garratia.lib.ui.PullToRefreshGridView;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ShowListWindowActivity extends BaseActivity implements OnCheckedChangeListener, AsyncTaskObserver {

	public static final String EXTRA_TYPE = "type";
	
	/**
	 * Request codes for the camera screen and for the item viewer, told apart in onActivityResult.
	 */
	private static final int CAMERA_WITH_DATA = 1000;
	/**
	 * Items asked for per request; page n covers items (n-1)*24+1 to n*24.
	 */
	private static final int PAGE_SIZE = 24;
	private static final int REQUEST_SHOW_CODE = 1001;

	private RadioGroup mTopGroup;
	private RadioGroup mBottomGroup;
	private PullToRefreshGridView mImageGrid;
	private GridView mGridView;
	private ImageAdapter adapter;
	private ArrayList<BabyBean> mUserClothesBeans = new ArrayList<BabyBean>();
	private ProgressBar mProgressBar;
	private View mEmptyView;
	/**
	 * Set by each grid item's click and used only to start the viewer.
	 */
	private Intent intent;
	private int mCurrentPage = 1;
	
	private int mType;
	
	/**
	 * Bit flags ORed together; this default matches the self tab, so the first load lists the
	 * user's own items.
	 */
	private int mFromType = BabyBean.FROM_CAMERA | BabyBean.FROM_INLAY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_window_list);
	}

	@Override
	protected void initView() {
		mTopGroup = (RadioGroup) findViewById(R.id.top_btn_group);
		// Restarts at page 1 but leaves the old items on screen until update clears them on the
		// page 1 reply; an unknown tab id keeps the previous mFromType and still reloads.
		mTopGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mCurrentPage = 1;
				switch (checkedId) {
				case R.id.top_btn_self:
					mFromType = BabyBean.FROM_CAMERA | BabyBean.FROM_INLAY;
					break;
					
				case R.id.top_btn_nobuy:
					mFromType = BabyBean.FROM_TAOBAO;
					break;

				default:
					break;
				}
				mManager.getUserClothes(ShowListWindowActivity.this, SoarUtils.getUserId(), mType, BabyBean.CLOTHES, mFromType, mCurrentPage, PAGE_SIZE, ShowListWindowActivity.this);
			}
		});
		
		mImageGrid = (PullToRefreshGridView) findViewById(R.id.gridview);
		mGridView = mImageGrid.getRefreshableView();
		mGridView.setAdapter(adapter = new ImageAdapter());
		// The GridView shows this view by itself whenever the adapter's count is 0.
		mGridView.setEmptyView(mEmptyView = findViewById(R.id.no_clothes));
		mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
		mBottomGroup = (RadioGroup) findViewById(R.id.bottom_group);
		mBottomGroup.setOnCheckedChangeListener(this);
		// A missing extra falls back to 1; the listener set just above runs and makes the first
		// request whenever initRadioGroup changes the checked button.
		mType = getIntent().getIntExtra(EXTRA_TYPE, 1);
		initRadioGroup(mType);
		mImageGrid.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefreshFromHead() {
			}
			
			@Override
			public void onRefreshFromFoot() {
				// The page is advanced before the request so that update appends rather than
				// replaces.
				mCurrentPage++;
				mManager.getUserClothes(ShowListWindowActivity.this, SoarUtils.getUserId(), mType,
						0, mFromType, mCurrentPage, ShowListWindowActivity.PAGE_SIZE, ShowListWindowActivity.this);
			}
		});
	}

	/**
	 * 根据type选中对应的分类按钮
	 */
	public void initRadioGroup(int type) {
		// Any type not matched below keeps the shirt button, so some category button is always
		// checked; for example type TYPE_DRESS checks shopping_dress.
		int type_id = R.id.shopping_shirt;
		switch (type) {
		case BabyBean.TYPE_SHIRT:
			type_id = R.id.shopping_shirt;
			break;
			
		case BabyBean.TYPE_COAT:
			type_id = R.id.shopping_coat;
			break;
			
		case BabyBean.TYPE_DRESS:
			type_id = R.id.shopping_dress;
			break;
			
		case BabyBean.TYPE_SHORTDRESS:
			type_id = R.id.shopping_shortdress;
			break;
			
		case BabyBean.TYPE_PANT:
			type_id = R.id.shopping_pant;
			break;

		default:
			break;
		}
		
		((RadioButton)findViewById(type_id)).setChecked(true);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mCurrentPage = 1;
		// The category is read back from the checked button rather than from checkedId.
		mType = getType();
		// The grid is emptied at once so items of the old category are not shown while the new
		// ones load.
		if (mUserClothesBeans != null && !mUserClothesBeans.isEmpty()) {
			mUserClothesBeans.clear();
			adapter.notifyDataSetChanged();
		}
		mManager.getUserClothes(this, SoarUtils.getUserId(), mType, BabyBean.CLOTHES, mFromType, mCurrentPage, PAGE_SIZE, this);
	}
	
	@Override
	public void onPostExecute(BaseResponse response) {
		// Only a first-page load shows and hides the progress bar; loads of later pages leave it
		// hidden.
		if (mCurrentPage == 1) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPreExecute(BaseRequest request) {
		if (mCurrentPage == 1) {
			mProgressBar.setVisibility(View.VISIBLE);
			// Hidden during a first-page load so "no clothes" does not flash before the reply
			// arrives.
			mEmptyView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void update(Observable observable, BaseResponse response) {
		// Called on every reply, success or not, so the pull indicator always stops.
		mImageGrid.onRefreshComplete();
		// A user cancel is handled like success; a null response goes to the error branch.
		if (response != null && (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL)) {
			if (response instanceof GetUserClothesResponse) {
				// Page 1 replaces the list; for example after pages 1 and 2 of 24 items each the
				// list holds up to 48 before filtering.
				if (mCurrentPage == 1 && mUserClothesBeans != null) {
					mUserClothesBeans.clear();
				}
				GetUserClothesResponse r = (GetUserClothesResponse) response;
				if (r.babyBeans != null && !r.babyBeans.isEmpty()) {
					mUserClothesBeans.addAll(r.babyBeans);
					// Only when mFromType is the user's own clothes, any entry whose thumbUrl is not an existing file
					// is dropped. This pass covers the whole list, including pages loaded earlier,
					// not just this response.
					if ((BabyBean.FROM_CAMERA | BabyBean.FROM_INLAY) == mFromType) {
						//判断图片文件是否存在
						Iterator<BabyBean> iterator = mUserClothesBeans.iterator();
						while(iterator.hasNext()){
							BabyBean babyBean = iterator.next();
							if(!new File(babyBean.thumbUrl).isFile()){
								iterator.remove();
							}
						}
						
					}
					
				}
				// Notified even when the reply is empty so a cleared list shows the empty view.
				adapter.notifyDataSetChanged();
			} 
		}else{
			// A failed page is asked for again on the next pull.
			if (mCurrentPage > 1) {
				mCurrentPage--;
			}
			// Falls back to the library's network error text when there is no response or no
			// message.
			GToast.show(this, response == null || TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error) : response.errorMessage);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Counted for any OK result, from the camera or from the viewer, before the request
			// code is checked.
			statULogPersonalClothes();
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				String imagepath = data.getStringExtra("imagepath");
				float startX = data.getFloatExtra("startX", 0);
				float startY = data.getFloatExtra("startY", 0);
				// An empty path adds nothing, though the count above has already been raised.
				if (!TextUtils.isEmpty(imagepath)) {
					addClothes(imagepath, startX, startY);
				}
				break;
				
			case REQUEST_SHOW_CODE:
				// Reloads from page 1 so changes made in the viewer show up.
				mCurrentPage = 1;
				mManager.getUserClothes(this, SoarUtils.getUserId(), mType, BabyBean.CLOTHES, mFromType, mCurrentPage, PAGE_SIZE, this);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Static, so the count is shared by all instances in the process; the first call stores "1",
	 * the next "2".
	 */
	private static int uLogPersonalClothes = 0;
	private void statULogPersonalClothes() {
		int uLogId = (int) SoarUtils.getULogId();
		mDB.updateULogById(uLogId, "personalClothes", ""+(++uLogPersonalClothes));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.upload:
			// SD card checks run in order; either failure shows a toast and opens no camera.
			if(!ToolUtils.isSdCardMounted()){
				GToast.show(this, R.string.please_insert_sdcard);
				return;
			}

			if(!FileUtils.hasSDSpace(1)){
				//sd卡空间不足
				GToast.show(this, R.string.no_space_sdcard);
				return;
			}
			
			// This local intent shadows the field of the same name.
			Intent intent = new Intent(this, CameraActivity.class);
			intent.putExtra(EXTRA_TYPE, mType);
			startActivityForResult(intent, CAMERA_WITH_DATA);
			break;
	
		default:
			break;
		}
	}
	
	private int getMinId(){
		// Smallest id in the babys table, used to pick an id for a new local row.
		return mDB.min("babys", "id");
	}

	/**
	 * 添加自己拍摄的服装
	 */
	private void addClothes(String imagepath, float startX, float startY) {
		ContentValues values = new ContentValues();
		// One below the current minimum, so each locally added row gets an id below every existing
		// one; a minimum of 5 gives 4, a minimum of -3 gives -4.
		values.put("id", getMinId()-1);
		// The one captured image and its start point are stored for all five size variants.
		values.put("mClothesImageUrl", imagepath);
		values.put("sClothesImageUrl", imagepath);
		values.put("xlClothesImageUrl", imagepath);
		values.put("xsClothesImageUrl", imagepath);
		values.put("lClothesImageUrl", imagepath);
		
		values.put("mClothesStartX", startX);
		values.put("mClothesStartY", startY);
		values.put("sClothesStartX", startX);
		values.put("sClothesStartY", startY);
		values.put("xlClothesStartX", startX);
		values.put("xlClothesStartY", startY);
		values.put("xsClothesStartX", startX);
		values.put("xsClothesStartY", startY);
		values.put("lClothesStartX", startX);
		values.put("lClothesStartY", startY);
		
		values.put("isBasket", BabyBean.CLOTHES);
		values.put("time", ToolUtils.formatDateTime());
		values.put("type", mType);
		values.put("userId", SoarUtils.getUserId());
		values.put("thumbUrl", imagepath);
		values.put("picUrls", imagepath);
		values.put("fromType", BabyBean.FROM_CAMERA);
		// A result of -1 is taken as a failed insert.
		if (mDB.insert("babys", values) == -1) {
			GToast.show(this, R.string.upload_fail);
		} else {
			// The list is reloaded only while the self tab is shown, because the new row is stored
			// with FROM_CAMERA.
			if (mTopGroup.getCheckedRadioButtonId() == R.id.top_btn_self) {
				mCurrentPage = 1;
				mManager.getUserClothes(this, SoarUtils.getUserId(), mType, BabyBean.CLOTHES, mFromType, mCurrentPage, PAGE_SIZE, ShowListWindowActivity.this);
			}
		}
	}
	
	private int getType() {
		// Maps the checked category button to 1 through 5 in button order; no checked button or an
		// unknown id gives 1.
		int type = 1;
		switch (mBottomGroup.getCheckedRadioButtonId()) {
		case R.id.shopping_shirt:
			type = 1;
			break;
			
		case R.id.shopping_coat:
			type = 2;
			break;
			
		case R.id.shopping_dress:
			type = 3;
			break;

		case R.id.shopping_shortdress:
			type = 4;
			break;
			
		case R.id.shopping_pant:
			type = 5;
			break;

		default:
			break;
		}
		
		return type;
	}

	/**
	 * Reads mUserClothesBeans directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mUserClothesBeans != null ? mUserClothesBeans.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return mUserClothesBeans.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AsyncImageView image = null;
			if (convertView == null) {
				// A new row stores its image view in the tag so a recycled row skips findViewById.
				convertView = mInflater.inflate(R.layout.my_clothes_item, null);
				image = (AsyncImageView) convertView.findViewById(R.id.iv_clothes);
				convertView.setTag(image);
			} else {
				image = (AsyncImageView) convertView.getTag();
			}

			// Uses the thumbnail when there is one, else the clothes image URL.
			image.setUrl(!TextUtils.isEmpty(mUserClothesBeans.get(position).thumbUrl)
					?mUserClothesBeans.get(position).thumbUrl:mUserClothesBeans.get(position).mClothes.imageUrl);
			// A new listener is set on each bind so it captures this row's position, not a
			// recycled row's old one.
			image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					intent = new Intent(ShowListWindowActivity.this, ShowWindowActivity.class);
					// CLEAR_TOP removes any activities above an existing ShowWindowActivity in the
					// task instead of stacking another over them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("current_position", position);
					intent.putExtra("fromType", mFromType);
					intent.putExtra("type", mType);
					intent.putExtra("userClothes", mUserClothesBeans);
					// This passes the number of the last page loaded, along with the whole loaded
					// list; the viewer asks for the page after it.
					intent.putExtra("current_page", ShowListWindowActivity.this.mCurrentPage);
					
					startActivityForResult(intent, REQUEST_SHOW_CODE);
				}
			});
			return convertView;
		}
	}
}
