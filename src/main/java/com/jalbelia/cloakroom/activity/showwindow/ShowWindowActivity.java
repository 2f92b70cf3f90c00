/*
 * Shows one category of the user's clothes as a swipeable pager with one image per page, and lets
 * the user wear, edit, delete or add items. The first list comes from the launching intent.
 * Picking another category tab reloads page 1 through mManager, and selecting the last item
 * requests the next PAGE_SIZE items; replies arrive in update. Edits, deletions and camera
 * additions write the local babys table through mDB and change mUserClothesBeans in place. The
 * inner adapter reads that list directly and rebuilds every page on each notifyDataSetChanged.
 * mCurrentPosition, mType and mCurrentPage are shared by the pager callbacks, dialogs and loaders,
 * and the screen returns RESULT_OK only after a change made while the original category was shown.
 */
package com.jalbelia.cloakroom.activity.showwindow;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.BabyCondition;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;

import java.util.ArrayList;

/**
 * @ClassName: ShowWindowActivity
 * @Description: 橱窗
 */
public class ShowWindowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Dialog ids for showDialog and request codes for startActivityForResult; they only need to be
	 * unique within their own use.
	 */
	private static final int DIALOG_DELETE = 1000;
	private static final int LOCAL_CLOTHES = 1002;
	private static final int CAMERA_WITH_DATA = 1001;
	public static final String EXTRA_USER_CLOTHES = "userClothes";
	public static final String EXTRA_CURRENT_POSITION = "current_position";
	public static final String EXTRA_CURRENT_PAGE = "current_page";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_FROM_TYPE = "fromType";
	//每页显示24个
	private static final int    PAGE_SIZE = 24;
	private RadioGroup mBottomGroup;
	private TextView mTVTitle;
	private ViewPager mViewPage;
	private ArrayList<BabyBean> mUserClothesBeans;
	/** 当前位置 **/
	private int mCurrentPosition;
	private Button mBtnPuton;
	private Button mBtnDelete;
	private ImagePagerAdapter mImageAdapter;
	private TextView mTVEmpty;
	private int mFromType;
	private EditText mName;
	private EditText mPosition;
	private EditText mDescription;
	private String[] mTypes;
	private int mType;
	/**
	 * One-based number of the last page requested; update clears the list only when this is 1.
	 */
	private int mCurrentPage = 1;
	/**
	 * Swallows the first tab-change callback so that the intent's list is not replaced by a fresh
	 * load.
	 */
	private boolean isFirst = true;
	/**原始类型**/
	private int mFirstType;
	/**
	 * Set by add, edit and delete while mType still equals mFirstType; it decides the result code
	 * on every exit.
	 */
	private boolean hasDelete = false;
	/**
	 * Shared by both dialog cases and reused by the return statement of onCreateDialog.
	 */
	GarraTiaDialog.Builder builder = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The pager shows this list directly, so every later add, remove or append changes what is
		// on screen.
		mUserClothesBeans = (ArrayList<BabyBean>)intent.getSerializableExtra(EXTRA_USER_CLOTHES);
		mCurrentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
		if ( mUserClothesBeans == null || mUserClothesBeans.size() == 0 ) {
			finish();
		}
		// mFirstType keeps the category the screen opened with. Defaults are the coat type and
		// the user's own clothes.
		mType = mFirstType = intent.getIntExtra(EXTRA_TYPE, 2);
		mFromType = intent.getIntExtra(EXTRA_FROM_TYPE, BabyBean.FROM_CAMERA | BabyBean.FROM_INLAY);
		mCurrentPage = intent.getIntExtra(EXTRA_CURRENT_PAGE, 1);
		// Indexed with mType - 1 in the edit dialog, so mType must stay within 1 to the array
		// length.
		mTypes = mRe.getStringArray(R.array.types);
		setContentView(R.layout.activity_show_window);
	}

	@Override
	protected void initView() {
		mViewPage = (ViewPager)findViewById(R.id.viewPage);
		mTVTitle = (TextView)findViewById(R.id.title);
		mBottomGroup = (RadioGroup)findViewById(R.id.bottom_group);
		mBtnPuton = (Button)findViewById(R.id.puton);
		mBtnDelete = (Button)findViewById(R.id.btn_delete);
		mTVEmpty = (TextView)findViewById(R.id.no_clothes);
		mBottomGroup.setOnCheckedChangeListener(this);
		mImageAdapter = new ImagePagerAdapter();
		mViewPage.setAdapter(mImageAdapter);
		mViewPage.setOnPageChangeListener(this);
		// The adapter is set first so the starting position from the intent can be applied.
		mViewPage.setCurrentItem(mCurrentPosition);
		// FROM_TAOBAO shows the saved title. Every other value shows the in-play title.
		mTVTitle.setText(mFromType == BabyBean.FROM_TAOBAO ? R.string.my_show_saved : R.string.my_show_inplay);
		// Checking the tab here can fire onCheckedChanged; isFirst makes that first call a no-op.
		initRadioGroup(mType);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// On a real tab change the category is read from the checked button and paging restarts at
		// 1. For example, tapping the coat tab sets mType to 2 and requests page 1 of that
		// category.
		if ( !isFirst ) {
			mType = getType();
			mCurrentPage = 1;
			mManager.getUserClothes(this, SoarUtils.getUserId(), mType, BabyBean.CLOTHES, mFromType, mCurrentPage, PAGE_SIZE, this);
		}
		isFirst = false;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPosition = position;
		// Lazy paging: with 24 items loaded, selecting position 23 bumps mCurrentPage to 2 and
		// asks for the next 24. Each later visit to the last index asks for one more page.
		if ( mUserClothesBeans != null && !mUserClothesBeans.isEmpty() && position == mUserClothesBeans.size() -1 ) {
			mCurrentPage++;
			mManager.getUserClothes(this, SoarUtils.getUserId(), mType, BabyBean.CLOTHES, mFromType, mCurrentPage, PAGE_SIZE, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful camera result is used; a missing or empty image path is ignored.
		if ( resultCode == RESULT_OK ) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				String imagepath = data.getStringExtra("imagepath");
				float startX = data.getFloatExtra("startX", 0);
				float startY = data.getFloatExtra("startY", 0);
				if ( !TextUtils.isEmpty(imagepath) ) {
					addClothes(imagepath, startX, startY);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case LOCAL_CLOTHES:
			if ( mName != null && mPosition != null && mDescription != null ) {
				// The null checks skip the refresh when onCreateDialog has not yet created the
				// fields.
				BabyBean userClothesBean = mUserClothesBeans.get(mCurrentPosition);
				mName.setText(ToolUtils.doNull(userClothesBean.name));
				mPosition.setText(mTypes[mType- 1]);
				mDescription.setText(ToolUtils.doNull(userClothesBean.mark));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		case DIALOG_DELETE:
			builder = new GarraTiaDialog.Builder(this)
			.setMessage(R.string.delete_info)
			.setNegativeButton(R.string.dialog_cancel, (GarraTiaDialogController.OnClickListener)null)
			.setPositiveButton(R.string.dialog_confirm, new GarraTiaDialogController.OnClickListener() {

				@Override
				public boolean onClick(DialogInterface dialog) {
					delete();
					return true;
				}
			});
			break;
		case LOCAL_CLOTHES:
			// The edit fields are kept in members so the save listener and onPrepareDialog can
			// reach them.
			View view = mInflater.inflate(R.layout.local_clothes_dialog, null);
			mName = (EditText)view.findViewById(R.id.edit_name);
			mPosition = ((EditText)view.findViewById(R.id.edit_position));
			mDescription = ((EditText)view.findViewById(R.id.edit_description));
			BabyBean userClothesBean = mUserClothesBeans.get(mCurrentPosition);
			mName.setText(ToolUtils.doNull(userClothesBean.name));
			// Category text comes from mTypes by one-based type; for a coat (2) it shows
			// mTypes[1].
			mPosition.setText(mTypes[mType - 1]);
			mDescription.setText(ToolUtils.doNull(userClothesBean.mark));
			builder = new GarraTiaDialog.Builder(this)
			.setTitle(R.string.local_clothes_info)
			.setView(view)
			.setNegativeButton(R.string.local_clothes_cancel, (GarraTiaDialogController.OnClickListener)null)
			.setCancelable(true)
			.setPositiveButton(R.string.local_clothes_save, new GarraTiaDialogController.OnClickListener() {

				@Override
				public boolean onClick(DialogInterface dialog) {
					// An empty name focuses the field, shows a toast and returns false without
					// saving. Any other name is saved together with the description.
					boolean result = true;
					String text = mName.getText().toString();
					if ( TextUtils.isEmpty(text) ) {
						mName.requestFocus();
						GToast.show(ShowWindowActivity.this, R.string.local_clothes_name_empty);
						result = false;
					} else {
						updateClothes(text, mDescription.getText().toString());
					}
					return result;
				}
			});
			break;

		default:
			break;
		}
		return builder != null ? builder.create() : super.onCreateDialog(id);
	}

	@Override
	public void update(Observable observable, BaseResponse response) {
		// RESPONSE_USER_CANCEL is handled the same as success; anything else, or a null response,
		// shows the server message or a generic network error.
		if ( response != null && (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL) ) {
			//获取成功
			if ( response instanceof GetUserClothesResponse ) {
				GetUserClothesResponse r = (GetUserClothesResponse)response;
				if ( mUserClothesBeans == null ) {
					mUserClothesBeans = new ArrayList<BabyBean>();
				} else {
					// Page 1 replaces the list, as after a tab change; higher pages append to it.
					if ( mCurrentPage == 1 ) {
						mUserClothesBeans.clear();
						mImageAdapter.notifyDataSetChanged();
					}
				}
				if ( r.babyBeans != null && !r.babyBeans.isEmpty() ) {
					mTVEmpty.setVisibility(View.GONE);
					// The current item is moved to the old last index before the new items are
					// appended.
					mViewPage.setCurrentItem(mUserClothesBeans.size() -1);
					mUserClothesBeans.addAll(r.babyBeans);
					mImageAdapter.notifyDataSetChanged();
				} else {
					// An empty reply leaves the existing list in place and only shows the empty
					// label.
					mTVEmpty.setVisibility(View.VISIBLE);
				}
			}
		} else {
			GToast.show(this, response == null || TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error) : response.errorMessage);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			// The back button view sets the same result code as the back key and onBackPressed.
			setResult(hasDelete ? RESULT_OK : RESULT_CANCELED);
			finish();
			break;
		case R.id.upload:
			// The camera screen is only opened when FileUtils reports at least
			// Constants.MIN_SD_SPACE free; it gets the current category.
			if ( FileUtils.hasSDSpace(Constants.MIN_SD_SPACE) ) {
				Intent intent = new Intent(this, CameraActivity.class);
				intent.putExtra("type", mType);
				startActivityForResult(intent, CAMERA_WITH_DATA);
			} else {
				GToast.show(this, R.string.please_insert_sdcard);
			}
			break;
		case R.id.puton:
			// The item to wear is taken from the pager's current item, not from mCurrentPosition.
			int position = mViewPage.getCurrentItem();
			Intent intent = new Intent(this, MainActivity.class);
			BabyBean baby = mUserClothesBeans.get(position);
			// The bean in the list is changed in place and gets a condition carrying the source
			// and category, then goes to MainActivity under EXTRA_USER_CLOTHES.
			baby.babyCondition = new BabyCondition(mFromType, 0, 0, 0, mType, 0, 0, null, 0, false);
			intent.putExtra(EXTRA_USER_CLOTHES, baby);
			startActivity(intent);
			break;
		case R.id.btn_delete:
			showDialog(DIALOG_DELETE);
			break;
		default:
			break;
		}
	}
	/**
	 * Updates both the in-memory bean at mCurrentPosition and its babys row, keyed by the bean's
	 * id.
	 */
	private void updateClothes(String name, String introduction) {
		BabyBean userClothesBean = mUserClothesBeans.get(mCurrentPosition);
		userClothesBean.name = name;
		userClothesBean.mark = introduction;
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("id", userClothesBean.id);
		values.put("mark", introduction);
		mDB.update("babys", values, "id");
		GToast.show(this, R.string.my_save_succ);
		if ( mType == mFirstType ) hasDelete = true;
	}
	/**
	 * Smallest id stored in babys; addClothes uses one below it for new local rows.
	 */
	private int getMinId() {
		return mDB.min("babys", "id");
	}
	private void addClothes(String imagePath, float startX, float startY) {
		ContentValues values = new ContentValues();
		// For example, if the smallest id is -3 the new row gets -4.
		int id = getMinId() -1;
		values.put("id", id);
		// A camera image has one picture, so every size variant and thumbnail shares the same path
		// and start offsets.
		values.put("mClothesImageUrl", imagePath);
		values.put("sClothesImageUrl", imagePath);
		values.put("xlClothesImageUrl", imagePath);
		values.put("xsClothesImageUrl", imagePath);
		values.put("lClothesImageUrl", imagePath);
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
		values.put("isBasket", 0);
		values.put("time", ToolUtils.formatDateTime());
		values.put("type", mType);
		values.put("userId", SoarUtils.getUserId());
		// Locally added items are stored with FROM_CAMERA. They are only added to the list in
		// memory when this screen is showing the user's own clothes.
		values.put("fromType", BabyBean.FROM_CAMERA);
		values.put("thumbUrl", imagePath);
		values.put("picUrls", imagePath);
		// A return of -1 from insert is treated as failure and leaves the list unchanged.
		if ( mDB.insert("babys", values) == -1 ) {
			GToast.show(this, R.string.upload_fail);
		} else {
			if ( (BabyBean.FROM_CAMERA | BabyBean.FROM_INLAY) == mFromType ) {
				BabyBean clothes = new BabyBean(id, 
						imagePath, startX, startY,
						imagePath, startX, startY, 
						imagePath, startX, startY, 
						imagePath, startX, startY, 
						imagePath, startX, startY, 
						imagePath, 
						mType, 
						ToolUtils.formatDateTime(), 
						BabyBean.CLOTHES, 
						BabyBean.FROM_CAMERA, SoarUtils.getUserId());
				// The new item goes to the front and becomes the current page.
				mUserClothesBeans.add(0, clothes);
				mCurrentPosition = 0;
				mViewPage.setCurrentItem(mCurrentPosition);
				mImageAdapter.notifyDataSetChanged();
			}
		}
		if ( mType == mFirstType ) hasDelete = true;
	}
	private void initRadioGroup(int type) {
		// A type matching no case checks the shirt tab.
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
	
	private void delete() {
		// The row is deleted and the image file removed before the bean leaves the list, since
		// both read it by mCurrentPosition.
		mDB.deleteAll("babys", "id", String.valueOf(mUserClothesBeans.get(mCurrentPosition).id));
		FileUtils.delete(mUserClothesBeans.get(mCurrentPosition).mClothes.imageUrl);
		mUserClothesBeans.remove(mCurrentPosition);
		mImageAdapter.notifyDataSetChanged();
		GToast.show(this, R.string.delete_success);
		if ( mType == mFirstType ) hasDelete = true;
	}
	
	/**
	 * Reads mUserClothesBeans directly and also toggles the wear, delete and empty views as it
	 * counts and builds pages.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object  object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public int getCount() {
			// getCount switches the buttons and empty label on every call, so an emptied list
			// hides the wear and delete buttons.
			if ( mUserClothesBeans == null || mUserClothesBeans.size() == 0 ) {
				mBtnPuton.setVisibility(View.GONE);
				mBtnDelete.setVisibility(View.GONE);
				mTVEmpty.setVisibility(View.VISIBLE);
			} else {
				mTVEmpty.setVisibility(View.GONE);
			}
			return mUserClothesBeans != null ? mUserClothesBeans.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = mInflater.inflate(R.layout.adapter_show_window, null);
			AsyncImageView image = (AsyncImageView)view.findViewById(R.id.image);
			final BabyBean clothesBean = mUserClothesBeans.get(position);
			// The first picture URL is loaded, or null when the bean has none.
			image.setUrl(clothesBean.picUrl != null && !clothesBean.picUrl.isEmpty() ? clothesBean.picUrl.get(0) : null);
			// FROM_INLAY images are reloaded. FROM_TAOBAO items open the shopping list for that
			// baby id. All others open the local edit dialog.
			if ( clothesBean.fromType == BabyBean.FROM_INLAY ) {
				image.reload(true);
			}
			if ( clothesBean.fromType == BabyBean.FROM_TAOBAO ) {
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShowWindowActivity.this, ShoppingBabyListActivity.class);
						intent.putExtra("baby_id", clothesBean.id);
						intent.putExtra("fromType", BabyBean.FROM_TAOBAO);
						intent.putExtra("type", mType);
						startActivity(intent);
					}
				});
			} else {
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialog(LOCAL_CLOTHES);
					}
				});
			}
			TextView current_page = ((TextView)view.findViewById(R.id.current_page));
			// Position and total are separate views: page 0 of 24 reads "1/" and "24".
			current_page.setText(new StringBuilder(String.valueOf(position + 1)).append("/").toString());
			TextView count_page = ((TextView)view.findViewById(R.id.count_page));
			count_page.setText(String.valueOf(mUserClothesBeans.size()));
			((ViewPager)container).addView(view);
			// Any built page means at least one item, so the buttons are shown again.
			mBtnPuton.setVisibility(View.VISIBLE);
			mBtnDelete.setVisibility(View.VISIBLE);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager destroy and rebuild all pages on each
			// notifyDataSetChanged, so inserts at 0 and removals redraw correctly.
			return POSITION_NONE;
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(hasDelete ? RESULT_OK : RESULT_CANCELED);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result before super handling, so the back key gets the same code as the back
		// button view.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			setResult(hasDelete ? RESULT_OK : RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private int getType() {
		// Maps the checked tab to a category number from 1 (shirt) to 5 (pant); with no known tab
		// checked it returns 1.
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
	
}
