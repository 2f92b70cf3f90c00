/*
 * Runs the dressing-room main screen. A model view (ModelLayout) wears clothes picked from a
 * clothes panel, and a slide-in type panel with a mask hosts two tabs: a category list and a
 * per-user basket list. Listener callbacks wired in initView hide and show these layers as
 * gestures arrive. A chain of numbered tutorial overlays runs through the shared mGuideImageView,
 * and each step is gated by boolean flags kept in mHelper. onCreate starts login or data loading
 * and opens a usage-log row. Counters update that row during the session, and onDestroy finishes
 * it, asks for an upload, then ends the process.
 */
package com.jalbelia.cloakroom.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalbelia.cloakroom.GarraTiaApplication;
import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingHorizontalTabActivity;
import com.jalbelia.cloakroom.activity.showwindow.ShowListWindowActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.bean.ULogBean;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.LoginResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.ui.AnimationLayout;
import com.jalbelia.cloakroom.ui.ClothesLayout;
import com.jalbelia.cloakroom.ui.GuideImageView;
import com.jalbelia.cloakroom.ui.ModelLayout;
import com.jalbelia.cloakroom.ui.WearClothesLayout;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.net.CommonTask;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements TabHost.TabContentFactory {

	/**************************必须参数**************************/
	public static final String EXTRA_USER_CLOTHES = "userClothes";
	/**
	 * Preference keys for tutorial steps 1 to 9. A step counts as done once its key holds true,
	 * and setShowTutorial never shows a step whose key is already true.
	 */
	public static final String MAIN_TUTORIAL_1 = "main_tutorial_1";//1
	public static final String MAIN_TUTORIAL_2 = "main_tutorial_2";//2
	public static final String MAIN_TUTORIAL_3 = "main_tutorial_3";//3
	public static final String MAIN_TUTORIAL_4 = "main_tutorial_4";//4
	public static final String MAIN_TUTORIAL_5 = "main_tutorial_5";//5
	public static final String MAIN_TUTORIAL_6 = "main_tutorial_6";//6
	public static final String MAIN_TUTORIAL_7 = "main_tutorial_7";//7
	public static final String MAIN_TUTORIAL_8 = "main_tutorial_8";//8
	public static final String MAIN_TUTORIAL_9 = "main_tutorial_9";
	/**
	 * Set only when the guide is dismissed through the model-reset button; the next key is set
	 * only through the collect-list button.
	 */
	private static final String MAIN_TUTORIAL_MODELRESET = "main_tutorial_modelreset";
	private static final String MAIN_TUTORIAL_COLLECTLIST = "main_turorial_collectlist";
	/**
	 * Static click debounce. onClick sets it and mHandler clears it 500 ms later, so a second
	 * button press inside that window is ignored. Because it is static, it is shared by every
	 * instance in the process.
	 */
	private static boolean isClicked = false;
	/**
	 * Returns one row per clothing type in the user's basket, with the number of items of that
	 * type. queryCollectType uses "type" as a 1-based index into mBasketTypes.
	 */
	private static final String QUERY_COLLECT_SQL = "select distinct type,count(*) as typeCount from babys where isBasket=1 and userId=? group by type";
	/**************************必须参数**************************/

	/**************************可选参数**************************/

	private static int uLogClothesBasketCount = 0;
	/**
	 * Drawable id of the guide most recently shown (setShowTutorial) or dispatched (onDispatch).
	 * The wear-panel slider and the category-list click branch on it.
	 */
	public static int mGuideImageResId = 0;

	/**************************可选参数**************************/

	/**************************业务参数**************************/
	public static GuideImageView mGuideImageView;
	/**
	 * Main-thread handler. It resets the debounce flag and delays the share snapshot while the
	 * model animates.
	 */
	private Handler mHandler = new Handler();
	private ModelBean mModelBean;
	private TabHost mTabHost;
	private ModelLayout mModelLayout;
	private ClothesLayout mClothesLayout;
	private WearClothesLayout mWearClothesLayout;
	private RelativeLayout mIVMy;
	private ImageView mIVCollect;
	private AnimationLayout mTypeLayout,mMaskLayout;
	private View mBottomLayout;
	/**
	 * Bounds of the collect-list button in its parent's coordinates, rebuilt on every layout pass.
	 * It stays null until the first pass.
	 */
	private RectF mClothesRectF;
	/**
	 * The basket view fields stay null until the basket tab's content is first built. onResume
	 * checks this field before refreshing.
	 */
	private ListView mBasketTypeListView;
	private TextView mBasketEmptyTextView;
	private BasketAdapter mBasketAdapter;
	/**
	 * Rows from queryCollectType. This is null when logged out or when the basket is empty.
	 * BasketAdapter reads the field directly, so assigning a new list and calling
	 * notifyDataSetChanged is enough to refresh it.
	 */
	private ArrayList<HashMap<String,String>> mBasketDatas;
	/**
	 * Category names from R.array.types, looked up as mBasketTypes[type - 1].
	 */
	private String[] mBasketTypes;
	private ImageCache mImageCache;
	/**
	 * Non-null while a share snapshot is pending. It is cleared in onPostExecute and onCancelled,
	 * so the share button can start a fresh task afterwards.
	 */
	private CreateBitmapTask mCreateBitmapTask;
	/**
	 * True while the basket tab is selected. It decides whether a chosen item also counts toward
	 * the basket statistic.
	 */
	private boolean isBasket ;
	/**
	 * Set when the basket tab sends the user to LoginActivity. onResume reads it once and then
	 * clears it.
	 */
	private boolean isLogin = false;
	/**************************业务参数**************************/


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the layout is built, because queryCollectType indexes this array when the
		// basket tab content is created.
		mBasketTypes =  mRe.getStringArray(R.array.types);
		setContentView(R.layout.main);
		// Asynchronous; the login or init result comes back through update().
		loginOrInit();
		// Opens this session's usage-log row. The stat methods and saveULog write to the row whose
		// id this call stores.
		insertULog();
		((GarraTiaApplication) getApplication()).startCheckVersion();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused with a BabyBean extra, that item is put on the model, loaded
		// into the clothes panel, and the panel is made visible.
		if (intent.hasExtra(EXTRA_USER_CLOTHES)) {
			BabyBean mUserClothes = (BabyBean) intent.getSerializableExtra(EXTRA_USER_CLOTHES);
			mModelLayout.addClothes(mUserClothes);
			mClothesLayout.loadClothes(mUserClothes);
			mClothesLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to a default model when none is marked as in use. The model is replaced and
		// redrawn only when equals reports a different bean.
		ModelBean modelBean = mDB.queryUsingModel();
		if (modelBean == null) {
			modelBean = new ModelBean(183,431, "m", "m", "m");
		}
		if (mModelBean == null || !mModelBean.equals(modelBean)) {
			mModelBean = modelBean;
			mModelLayout.setModel(mModelBean);
			mModelLayout.invalidate();
		}
		// Refreshes the basket only if its tab content exists. The empty-text view replaces the
		// list when there are no rows.
		if (mBasketTypeListView != null) {
			mBasketDatas = queryCollectType();
			mBasketAdapter.notifyDataSetChanged();
			if (mBasketDatas == null || mBasketDatas.isEmpty()) {
				mBasketTypeListView.setVisibility(View.GONE);
				mBasketEmptyTextView.setVisibility(View.VISIBLE);
			} else {
				mBasketTypeListView.setVisibility(View.VISIBLE);
				mBasketEmptyTextView.setVisibility(View.GONE);
			}
		}
		// After a redirect from the basket tab, this switches to that tab if login succeeded. The
		// flag is cleared either way, so only the first resume after the redirect acts on it.
		if (isLogin && SoarUtils.isLogin()) {
			mTabHost.setCurrentTabByTag("basket");
		}
		isLogin = false;
	}

	@Override
	protected void initView() {
		//-------------------------初始化 start-------------------------
		mImageCache = new ImageCache(this, Constants.FILE_PATH);
		mTypeLayout = (AnimationLayout) findViewById(R.id.layout_left);
		mClothesLayout = (ClothesLayout) findViewById(R.id.layout_right);
		mModelLayout = (ModelLayout) findViewById(R.id.model_layout);
		mBottomLayout = findViewById(R.id.bottom_layout);
		mWearClothesLayout = (WearClothesLayout) findViewById(R.id.layout_wear_clothes);
		mMaskLayout = (AnimationLayout) findViewById(R.id.layout_mask);
		mIVMy = (RelativeLayout)findViewById(R.id.ib_collect_list);
		mIVCollect = (ImageView)findViewById(R.id.iv_collect);
		mGuideImageView = (GuideImageView)findViewById(R.id.main_tutorial);
		// getLeft and getTop are relative to the parent, so the rect uses parent coordinates.
		// Recomputing it on every layout keeps it current if the button moves.
		mIVMy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				mClothesRectF = new RectF(mIVMy.getLeft(), mIVMy.getTop(),mIVMy.getLeft()+mIVMy.getWidth(), mIVMy.getTop()+mIVMy.getHeight());
			}
		});
		//-------------------------初始化 end---------------------------
		//-------------------------标签 start---------------------------
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Required before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		mTabHost.setup();
		// Both tabs use this activity as their TabContentFactory; createTabContent picks the view
		// by tag.
		mTabHost.addTab(
				mTabHost.newTabSpec("my").setIndicator(
						buildIndicatorView(R.string.my_show_window, R.drawable.my_selector)).setContent(this));
		mTabHost.addTab(
				mTabHost.newTabSpec("basket").setIndicator(
						buildIndicatorView(R.string.fitting_basket, R.drawable.basket_selector)).setContent(this));
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The basket needs a logged-in user. The tab is forced back to "my" (which
				// re-enters this listener and clears isBasket), LoginActivity is opened, and
				// isLogin tells onResume to return to the basket once login succeeds.
				if("basket".equals(tabId) && !SoarUtils.isLogin()) {
					mTabHost.setCurrentTabByTag("my");
					GToast.show_long(MainActivity.this, R.string.user_must_login_try);
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("extra_is_finish", true);
					startActivity(intent);
					isLogin = true;
				} else if("basket".equals(tabId)){
					isBasket = true;
				} else if ("my".equals(tabId)) {
					isBasket = false;
				}
			}
		});
		//-------------------------标签 end-----------------------------
		//-------------------------处理一边层事件 start-------------------
		mClothesLayout.setImageCache(mImageCache);
		mClothesLayout.setModelLayout(mModelLayout);
		mWearClothesLayout.setImageCache(mImageCache);
		mModelLayout.setMainActivity(this);
		// A right swipe on the model opens the type panel and mask and hides the bottom bar,
		// clothes panel and wear list, unless a tutorial step other than 1 or 4 is showing.
		mModelLayout.setOnSliderToRightListener(new ModelLayout.OnSliderToRightListener() {
			@Override
			public void onSliderToRight() {
				//滑动需要受控制
				if(isSliderRightAble()){
					mBottomLayout.setVisibility(View.GONE);
					mTypeLayout.setVisibility(View.VISIBLE);
					mMaskLayout.setVisibility(View.VISIBLE);
					mClothesLayout.setVisibility(View.GONE);
					mWearClothesLayout.hide();
				}
			}
			@Override
			public void onSingleTapUp() {
				mBottomLayout.setVisibility(View.VISIBLE);
				mWearClothesLayout.setVisibility(View.VISIBLE);
				mMaskLayout.setVisibility(View.GONE);
				// A single tap restores the bottom bar and wear list, hides the mask, and toggles
				// the clothes panel on or off.
				mClothesLayout.setVisibility(mClothesLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		//类型层事件
		mTypeLayout.setOnSlideredListener(new AnimationLayout.OnSlideredListener() {
			public void onSliderToRight() {}
			// A left swipe or a tap on the type panel closes it and the mask, restores the bottom
			// bar and wear list, and hides any guide.
			public void onSliderToLeft() {
				mMaskLayout.setVisibility(View.GONE);
				mTypeLayout.setVisibility(View.GONE);
				mBottomLayout.setVisibility(View.VISIBLE);
				mWearClothesLayout.setVisibility(View.VISIBLE);
				mGuideImageView.setVisibility(View.GONE);
			}
			@Override
			public void onSingleTapUp() {
				mMaskLayout.setVisibility(View.GONE);
				mTypeLayout.setVisibility(View.GONE);
				mBottomLayout.setVisibility(View.VISIBLE);
				mWearClothesLayout.setVisibility(View.VISIBLE);
				mGuideImageView.setVisibility(View.GONE);
			}
			@Override
			public void onLayoutAnimationEnd() {
			}
		});
		//遮罩层事件
		mMaskLayout.setOnSlideredListener(new AnimationLayout.OnSlideredListener() {
			public void onSliderToRight() {}
			// A left swipe on the mask closes the panel only when no guide is visible, so a
			// showing tutorial cannot be swiped away this way. A tap always closes the panel and
			// hides the guide.
			public void onSliderToLeft() {
				if(mGuideImageView.getVisibility()!=View.VISIBLE){
					mMaskLayout.setVisibility(View.GONE);
					mTypeLayout.setVisibility(View.GONE);
					mBottomLayout.setVisibility(View.VISIBLE);
					mWearClothesLayout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSingleTapUp() {
				mMaskLayout.setVisibility(View.GONE);
				mTypeLayout.setVisibility(View.GONE);
				mBottomLayout.setVisibility(View.VISIBLE);
				mWearClothesLayout.setVisibility(View.VISIBLE);
				mGuideImageView.setVisibility(View.GONE);
			}
			@Override
			public void onLayoutAnimationEnd() {
				// When the mask's animation ends with the type panel open, step 2 is shown once
				// step 1 is done and step 2 is not. Otherwise, once step 4 is done, step 5 is
				// offered, and setShowTutorial skips it if it is already done.
				if (!mHelper.getBoolean(MAIN_TUTORIAL_2, false) && mHelper.getBoolean(MAIN_TUTORIAL_1, false) && Constants.MAIN_TUTORIAL) {
					if (mTypeLayout.getVisibility() == View.VISIBLE) {
						setShowTutorial(MAIN_TUTORIAL_2,R.drawable.main_tutorial_2,new RectF(18,201,434,388));
					}
				} else if (mHelper.getBoolean(MAIN_TUTORIAL_4, false)) {
					if (mTypeLayout.getVisibility() == View.VISIBLE) {
							setShowTutorial(MAIN_TUTORIAL_5,R.drawable.main_tutorial_5,new RectF(18,1026,431,1200));
				     }
				}
			}

		});
		//衣服点击事件
		mClothesLayout.setOnClothesChoosedListener(new ClothesLayout.OnClothesChoosedListener() {
			@Override
			public void onClothesChoosed(BabyBean baby) {
				// The guide's tag holds the drawable id set by setShowTutorial. Picking an item
				// while guide 3 or 6 is showing marks that step done and hides the guide. The item
				// is added to the model either way.
				if(mGuideImageView.getVisibility() == View.VISIBLE && mGuideImageView.getTag()!= null
						&& (Integer)mGuideImageView.getTag()== R.drawable.main_tutorial_3){
					mHelper.put(MAIN_TUTORIAL_3, true);
					mGuideImageView.setVisibility(View.GONE);
				} else if (mGuideImageView.getVisibility() == View.VISIBLE && mGuideImageView.getTag()!= null
						&& (Integer)mGuideImageView.getTag() == R.drawable.main_tutorial_6){
					mHelper.put(MAIN_TUTORIAL_6, true);
					mGuideImageView.setVisibility(View.GONE);
				}
				mModelLayout.addClothes(baby);
				// The basket count grows only while the basket tab is active; the try count grows
				// on every pick.
				if (isBasket) {
					statULogClothesBasketCount();
				}
				statULogTryCount();
			}
			@Override
			public void onClothesLoadFinish() {
				 // Once the clothes list loads with the panel visible, step 3 follows a finished
				 // step 2, or step 6 follows a finished step 5.
				 if (!mHelper.getBoolean(MAIN_TUTORIAL_3, false) && mHelper.getBoolean(MAIN_TUTORIAL_2, false)
						 && mClothesLayout.getVisibility()==View.VISIBLE) {
					 if(Constants.MAIN_TUTORIAL){
						 setShowTutorial(MAIN_TUTORIAL_3, R.drawable.main_tutorial_3, new RectF(547,212,693, 994));
					 }
				} else if (!mHelper.getBoolean(MAIN_TUTORIAL_6, false) && mHelper.getBoolean(MAIN_TUTORIAL_5, false)
						&& mClothesLayout.getVisibility()==View.VISIBLE) {
					if (Constants.MAIN_TUTORIAL) {
						setShowTutorial(MAIN_TUTORIAL_6, R.drawable.main_tutorial_6, new RectF(547,212,690, 994));

					}
				}
			}
		});
		//模特事件
		mModelLayout.setOnModelChangedListener(new ModelLayout.OnModelChangedListener() {
			@Override
			public void onModelChanged(ArrayList<BabyBean> babys) {
				// The second argument is true when the type panel is open at the moment the worn
				// set changes.
				mWearClothesLayout.setWearClothes(babys, mTypeLayout.getVisibility() == View.VISIBLE);
			}
			@Override
			public void onChanged() {
				// After step 6, a successful change shows step 8 and marks step 7 done, so step 7
				// is skipped.
				if (mHelper.getBoolean(MAIN_TUTORIAL_6, false) && !mHelper.getBoolean(MAIN_TUTORIAL_8, false)) {
					setShowTutorial(MAIN_TUTORIAL_8,R.drawable.main_tutorial_8,new RectF(0,63,570, 1107));
					mHelper.put(MAIN_TUTORIAL_7, true);
				}
			}
			@Override
			public void onDelete() {
				// Trace: if step 8 was not done, closeTutorial marks steps 1 to 8 done but not 9,
				// so guide 9 appears. On the next delete, step 8 is done, so closeTutorial marks 9
				// done and hides the guide, and nothing new is shown.
				closeTutorial();
				if (mHelper.getBoolean(MAIN_TUTORIAL_8, false) && !mHelper.getBoolean(MAIN_TUTORIAL_9, false)) {
					setShowTutorial(MAIN_TUTORIAL_9,R.drawable.main_tutorial_9, null);
				}

			}
			@Override
			public void onModelTouch() {
				// While the model is touched, the wear and clothes panels are hidden. They return
				// on release only if the type panel is closed.
				mWearClothesLayout.setVisibility(View.GONE);
				mClothesLayout.setVisibility(View.GONE);
			}
			@Override
			public void onModelUnTouch() {
				if(mTypeLayout.getVisibility() == View.GONE){
					mWearClothesLayout.setVisibility(View.VISIBLE);
					mClothesLayout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onModelWearClothesNum(int num) {
				// Step 7 appears once at least two items are worn, after steps 4 and 6 are done.
				if (num >= 2 && mHelper.getBoolean(MAIN_TUTORIAL_4, false) && mHelper.getBoolean(MAIN_TUTORIAL_6, false)
						&& !mHelper.getBoolean(MAIN_TUTORIAL_7, false)) {
					setShowTutorial(MAIN_TUTORIAL_7, R.drawable.main_tutorial_7, new RectF(0,63,570,1107));
				}
			}
			@Override
			public void onChangedFail() {
				// If a change fails while guide 7 is the tagged guide and step 7 is not done, that
				// guide is shown again.
				if (mGuideImageView.getTag() != null && (Integer)mGuideImageView.getTag() == R.drawable.main_tutorial_7
						&& !mHelper.getBoolean(MAIN_TUTORIAL_7, false)) {
					mGuideImageView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onClothesLoaded() {
				mClothesLayout.notifyDataSetChanged();
			}
		});
		
		mWearClothesLayout.setOnSlideredListener(new AnimationLayout.OnSlideredListener() {
			@Override
			public void onSliderToRight() {
				 // This reads the static id, not the view tag. A pending step 7 re-shows its guide
				 // instead of opening the panel. A pending, visible step 8 leaves the layout
				 // unchanged. Any other case opens the type panel and mask.
				 if(mGuideImageResId == R.drawable.main_tutorial_7 && !mHelper.getBoolean(MAIN_TUTORIAL_7, false)){
					mGuideImageView.setVisibility(View.VISIBLE);
				} else if (mGuideImageResId == R.drawable.main_tutorial_8 && !mHelper.getBoolean(MAIN_TUTORIAL_8, false)
						&& mGuideImageView.isShown()) {
					// tutorial 8 is still showing, keep the current layout
				} else {
					//滑动需要受控制
					mBottomLayout.setVisibility(View.GONE);
					mTypeLayout.setVisibility(View.VISIBLE);
					mMaskLayout.setVisibility(View.VISIBLE);
					mClothesLayout.setVisibility(View.GONE);
					mWearClothesLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSliderToLeft() {
			}

			@Override
			public void onSingleTapUp() {
				
			}

			@Override
			public void onLayoutAnimationEnd() {
				
			}
		});
		//-------------------------处理一边层事件 end------------------------
		if(!mHelper.getBoolean(MAIN_TUTORIAL_2, false)){
			setShowTutorial(MAIN_TUTORIAL_1,R.drawable.main_tutorial_1,new RectF(16,174,556, 1122));
		}
		mGuideImageView.setOnDispatchListener(new GuideImageView.OnDispatchListener() {
			@Override
			public void onDispatch(int imageResId) {
				// The listed ids keep the guide on screen; any other id, such as step 7, hides it.
				// Only steps 1 and 4 are marked done here; the other steps are marked where their
				// action happens.
				mGuideImageResId = imageResId;
				if (R.drawable.main_tutorial_1 == imageResId || R.drawable.main_tutorial_2 == imageResId
						|| R.drawable.main_tutorial_3 == imageResId || R.drawable.main_tutorial_4 == imageResId
						|| R.drawable.main_tutorial_5 == imageResId || R.drawable.main_tutorial_6 == imageResId
						|| R.drawable.main_tutorial_8 == imageResId || R.drawable.main_tutorial_9 == imageResId
						) {
				}  else {
					mGuideImageView.setVisibility(View.GONE);
				}
				switch (imageResId) {
				case R.drawable.main_tutorial_1:
					mHelper.put(MAIN_TUTORIAL_1, true);
					break;
				case R.drawable.main_tutorial_4:
					mHelper.put(MAIN_TUTORIAL_4, true);
					break;
				}
			}
		});
	}

	/**
	 * Step 9 is finished only on a call where step 8 was already done; otherwise this call marks
	 * steps 1 to 8 done and leaves 9 open.
	 */
	private void closeTutorial() {
		if (mHelper.getBoolean(MAIN_TUTORIAL_8, false)) {
			mHelper.put(MAIN_TUTORIAL_9, true);
			mGuideImageView.setVisibility(View.GONE);
		}
		if (!mHelper.getBoolean(MAIN_TUTORIAL_8, false)) {
			mHelper.put(MAIN_TUTORIAL_8, true);
			mHelper.put(MAIN_TUTORIAL_7, true);
			mHelper.put(MAIN_TUTORIAL_6, true);
			mHelper.put(MAIN_TUTORIAL_5, true);
			mHelper.put(MAIN_TUTORIAL_4, true);
			mHelper.put(MAIN_TUTORIAL_3, true);
			mHelper.put(MAIN_TUTORIAL_2, true);
			mHelper.put(MAIN_TUTORIAL_1, true);
		}
	}

	/**
	 * While a guide is visible, only guides 1 and 4 allow the panel to open. The tag is cast to
	 * Integer, so a visible guide must have had its tag set by setShowTutorial.
	 */
	protected boolean isSliderRightAble() {
		boolean bool = true;
		if (mGuideImageView.getVisibility() == View.VISIBLE) {
			 int resid = (Integer) mGuideImageView.getTag();
			 if (resid == R.drawable.main_tutorial_1 || resid == R.drawable.main_tutorial_4) {   //1   4
				bool = true;
		    } else {
			    bool = false;
		   }
		}
	    return bool;
	}

	/**
	 * Returns null until the collect-list button has been laid out once.
	 */
	public RectF getClothesRectF() {
		return mClothesRectF;
	}

	/**
	 * The counter is static and cumulative. Each pick writes the running total (1, 2, 3 and so on)
	 * to the current log row, not an increment.
	 */
	private void statULogClothesBasketCount() {
		int id = (int) SoarUtils.getULogId();
		mDB.updateULogById(id, "clothesBasketCount", String.valueOf(++uLogClothesBasketCount));
	}

	private void statULogTryCount() {
		int id = (int) SoarUtils.getULogId();
		// The counter is shared with ShoppingBabyListActivity, so picks made there and here add to
		// one total.
		mDB.updateULogById(id, "tryCount", String.valueOf(++ShoppingBabyListActivity.mTryCount));
	}

	/**
	 * Nothing is shown if this step's flag is already set or Constants.MAIN_TUTORIAL is off. The
	 * rect is scaled in place by ToolUtils.adjustDimension, so callers pass a fresh RectF each
	 * time. A null rect (tutorial 9) is passed through to setDispatchRange unscaled.
	 */
	public void setShowTutorial(String tag, int resid, RectF resf){
		if (!mHelper.getBoolean(tag, false) && Constants.MAIN_TUTORIAL) {
			if (resf != null) {
				resf.bottom =ToolUtils.adjustDimension(resf.bottom);
				resf.left = ToolUtils.adjustDimension(resf.left);
				resf.right = ToolUtils.adjustDimension(resf.right);
				resf.top = ToolUtils.adjustDimension(resf.top);
			}
			mGuideImageView.setBackgroundResource(resid);
			mGuideImageView.setImageResource(resid);
			// Both the view tag and the static mGuideImageResId record the shown
			// drawable. The click handlers read the tag, while the slider and tab handlers read
			// the static field.
			mGuideImageView.setTag(resid);
			mGuideImageView.setVisibility(View.VISIBLE);
			mGuideImageView.setDispatchRange(resf);
			mGuideImageResId = resid;
		}
	}

	/**
	 * Auto-login runs only when a user name, a password and the "logined" flag are all stored;
	 * otherwise data loading starts directly. Both calls report to update().
	 */
	private void loginOrInit() {
		if (!TextUtils.isEmpty(mHelper.getString("userName")) && !TextUtils.isEmpty(mHelper.getString("password")) && mHelper.getBoolean("logined")) {
			mManager.login(this, mHelper.getString("userName"), mHelper.getString("password"), this);
		} else {
			mManager.initData(this, this);
		}
	}

	/**
	 * Passing true disables both collect buttons; passing false enables them again.
	 */
	public void inArea(boolean isIn) {
		mIVMy.setEnabled(!isIn);
		mIVCollect.setEnabled(!isIn);
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		if (response != null) {
			if (response.errorCode == IResponse.RESPONSE_SUCC || response.errorCode == IResponse.RESPONSE_USER_CANCEL) {
				if (response instanceof LoginResponse) {
					LoginResponse r = (LoginResponse)response;
					if (r.userBean != null && !TextUtils.isEmpty(r.userBean.userName)) {
						SoarUtils.login(r.userBean.id);
						mHelper.put("logined", true);
						mManager.initData(this, this);
					}
				}
			} else {
					if (response.errorCode != IResponse.RESPONSE_NO_NETWORK) {
						GToast.show(this, R.string.server_error);
					} else {
						GToast.show(this, com.garratia.lib.R.string.network_error);
					}
			}
		} else {
			GToast.show(this, com.garratia.lib.R.string.network_error);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always consumes the key. With the type panel open it closes the panel, mask and
		// guide. Otherwise it asks for confirmation before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mTypeLayout.getVisibility() == View.VISIBLE) {
				mGuideImageView.setVisibility(View.GONE);
				mMaskLayout.setVisibility(View.GONE);
				mTypeLayout.setVisibility(View.GONE);
				mBottomLayout.setVisibility(View.VISIBLE);
			} else {
				new GarraTiaDialog.Builder(this).setTitle(R.string.dialog_exit).setMessage(R.string.dialog_quit_sure)
				.setPositiveButton(R.string.dialog_confirm, new GarraTiaDialogController.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog) {
						finish();
						return true;
					}
				}).setCancelable(true).setNegativeButton(R.string.dialog_cancel, null).show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		// Pressing any of these buttons marks all nine tutorial steps done before anything else,
		// which ends the tutorial chain.
		mHelper.put(MAIN_TUTORIAL_1, true);//1
	    mHelper.put(MAIN_TUTORIAL_2, true);
	    mHelper.put(MAIN_TUTORIAL_3, true);//3
	    mHelper.put(MAIN_TUTORIAL_4, true);
	    mHelper.put(MAIN_TUTORIAL_5, true);//5
	    mHelper.put(MAIN_TUTORIAL_6, true);
	    mHelper.put(MAIN_TUTORIAL_7, true);//7
	    mHelper.put(MAIN_TUTORIAL_8, true);
	    mHelper.put(MAIN_TUTORIAL_9, true);
		// Every button needs a mounted SD card except ib_now_go.
		if (ToolUtils.isSdCardMounted() || v.getId() == R.id.ib_now_go) {
			if (!isClicked) {
				isClicked = true;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isClicked = false;
					}
				}, 500);
				switch (v.getId()) {
				case R.id.ib_model_reset: {
					Intent intent = new Intent(this, ModelResetActivity.class);
					startActivity(intent);
					if (mGuideImageView.isShown()) {
						mGuideImageView.setVisibility(View.GONE);
						mHelper.put(MAIN_TUTORIAL_MODELRESET, true);
						mHelper.put("takephone_share", true);
					}
				}
					break;
				case R.id.ib_share:
					// While the model animates, the snapshot waits 500 ms. The null check stops a
					// second task from being created while one is pending.
					if (mModelLayout.isAnimationing()) {
						if (mCreateBitmapTask == null) {
							mCreateBitmapTask = new CreateBitmapTask();
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mCreateBitmapTask.execute();
								}
							}, 500);
						}
					} else {
						if (mCreateBitmapTask == null) {
							mCreateBitmapTask = new CreateBitmapTask();
							mCreateBitmapTask.execute();
						}
					}
					break;
				case R.id.ib_collect_list: {
					Intent intent = new Intent(this, ShowListWindowActivity.class);
					// Reorders an existing instance of that activity to the front instead of
					// creating another one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					if (mGuideImageView.isShown()) {
						mGuideImageView.setVisibility(View.GONE);
						mHelper.put(MAIN_TUTORIAL_COLLECTLIST, true);
						mHelper.put("my_collect", true);
					}
				}
					break;
				case R.id.ib_now_go: {
					Intent intent = new Intent(this, ShoppingHorizontalTabActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
					break;
				}
			}
		} else {
			GToast.show(this, R.string.please_insert_sdcard);
		}
	}


	@Override
	public View createTabContent(String tag) {
		// Any tag other than "my" gets the basket content.
		return "my".equals(tag) ? createMyTabContent() : createBasketTabContent();
	}

	private View createBasketTabContent() {
		View view = mInflater.inflate(R.layout.main_type_list, null);
		mBasketTypeListView = (ListView) view.findViewById(android.R.id.list);
		mBasketEmptyTextView = (TextView) view.findViewById(R.id.tv_empty);
		mBasketDatas = queryCollectType();

		mBasketTypeListView.setAdapter(mBasketAdapter = new BasketAdapter());
		if (mBasketDatas == null || mBasketDatas.isEmpty()) {
			mBasketTypeListView.setVisibility(View.GONE);
			mBasketEmptyTextView.setVisibility(View.VISIBLE);
		} else {
			mBasketTypeListView.setVisibility(View.VISIBLE);
			mBasketEmptyTextView.setVisibility(View.GONE);
		}
		mBasketTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The stored "type" string is parsed back to an int, which selects the basket
				// items of that category.
				mClothesLayout.loadBasketClothes(Integer.parseInt(mBasketDatas.get(position).get("type")));
				mMaskLayout.setVisibility(View.GONE);
				mTypeLayout.setVisibility(View.GONE);
				mBottomLayout.setVisibility(View.VISIBLE);
				mWearClothesLayout.setVisibility(View.VISIBLE);
				mClothesLayout.setVisibility(View.VISIBLE);
			}
		});
		return view;
	}

	private View createMyTabContent() {
		View view = mInflater.inflate(R.layout.main_type_list, null);
		ListView lv = (ListView) view.findViewById(android.R.id.list);
		lv.setAdapter(new TypeAdapter(mRe.getStringArray(R.array.types), new int[] {
				R.drawable.jacket,
				R.drawable.coat,
				R.drawable.dress,
				R.drawable.bust,
				R.drawable.pants }));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is 0-based and clothing types are 1-based. For example,
				// position 0 loads type 1, the first name in R.array.types, shown with the jacket
				// icon. The icons array must be at least as long as the names array, because
				// getView indexes both by position.
				mClothesLayout.loadClothes(position + 1);
				mMaskLayout.setVisibility(View.GONE);
				mTypeLayout.setVisibility(View.GONE);
				mBottomLayout.setVisibility(View.VISIBLE);
				mWearClothesLayout.setVisibility(View.VISIBLE);
				mClothesLayout.setVisibility(View.VISIBLE);
				if (mGuideImageView.isShown()) {
					// If a guide is showing, the static id decides whether step 2 or step 5 is
					// marked done. The guide is hidden in either case.
					switch (mGuideImageResId) {
					case R.drawable.main_tutorial_2:  //2
						mHelper.put(MAIN_TUTORIAL_2, true);
						break;
					case R.drawable.main_tutorial_5: //5
						mHelper.put(MAIN_TUTORIAL_5, true);
						break;
					}
					mGuideImageView.setVisibility(View.GONE);
				}
			}
		});
		return view;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Order matters here. saveULog needs the open database, the log id and the login state
		// (queryCollectType returns null once logged out), so it runs before close and logout. The
		// process is killed last.
		saveULog();
		upLoadULog();
		mDB.close();
		SoarUtils.logout();
		GarraTiaApplication.getImageCache(this).flush();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private void saveULog() {
		int id = (int) SoarUtils.getULogId();//获取本次userId

		//衣服篮子
		int clothesBasket = 0;
		// The per-type counts are summed. For example, 3 jackets and 2 coats give clothesBasket 5.
		// A null result leaves 0.
		ArrayList<HashMap<String,String>>  basketDatas = queryCollectType();
		if(basketDatas != null){
			for(int i=0;i<basketDatas.size();i++){
				clothesBasket += Integer.parseInt(basketDatas.get(i).get("count"));
			}
		}
		//衣服篮子
		mDB.updateULogById(id, "clothesBasket", String.valueOf(clothesBasket));

		//登出时间
		long loginoutTime = System.currentTimeMillis() - TimeZone.getDefault().getRawOffset() + TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
		// Same clock as insertULog: the device zone's raw offset is removed and Asia/Shanghai's is
		// added. A device set to UTC therefore stores the time plus 28,800,000 ms. Raw offsets
		// ignore daylight saving.
		mDB.updateULogById(id, "loginOutTime", String.valueOf(loginoutTime));

		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String telephoneNumber =null;
		// getLine1Number can return null; an empty string is stored instead.
		telephoneNumber = telephonyManager.getLine1Number();
		if (telephoneNumber == null) {
			telephoneNumber="";
		}

		mDB.updateULogById(id, "mobile", String.valueOf(telephoneNumber));

		int state = 0;
		int lastLoginType = mHelper.getInt("last_login_type", -1);
		String account = "";
		// -1 (never logged in) gives state 0, type 0 gives state 1, and types 1 to 3 give state 2,
		// each with the stored user name. Any other type keeps state 0 and an empty account.
		if (lastLoginType < 0) {
			state = 0;
		} else if (lastLoginType == Constants.SNSPlatform.Null) {
			state = 1;
			account =mHelper.getString("userName");
		} else if (lastLoginType == Constants.SNSPlatform.QZONE) {
			state = 2;
			account =mHelper.getString(Constants.USER_NAME);
		} else if (lastLoginType == Constants.SNSPlatform.Sina) {
			state = 2;
			account =mHelper.getString(Constants.USER_NAME);
		}else if (lastLoginType == Constants.SNSPlatform.Tencent) {
			state = 2;
			account =mHelper.getString(Constants.USER_NAME);
		}
		mDB.updateULogById(id, "account", String.valueOf(account));
		mDB.updateULogById(id, "state", String.valueOf(state));
	}

	private View buildIndicatorView(int txt, int img) {
		TextView textView = (TextView) mInflater.inflate(R.layout.main_head_tab, null);
		textView.setText(txt);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Puts the icon above the label.
		textView.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
		return textView;
	}

	/**
	 * Returns null rather than an empty list when logged out or when there are no rows; every
	 * caller checks for both. Each type must lie between 1 and mBasketTypes.length, because it
	 * indexes the names array as type - 1.
	 */
	private ArrayList<HashMap<String,String>> queryCollectType(){
		ArrayList<HashMap<String,String>> data = null;
		if(SoarUtils.isLogin()){
			Cursor c = mDB.rawQuery(QUERY_COLLECT_SQL, new String[]{String.valueOf(SoarUtils.getUserId())} );
			if(c!=null && c.getCount()>0){
				data = new ArrayList<HashMap<String,String>>();
				c.moveToFirst();
				do{
					int type = c.getInt(c.getColumnIndexOrThrow("type"));
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("type", String.valueOf(type));
					map.put("count",c.getString(c.getColumnIndexOrThrow("typeCount")));
					map.put("icon", String.valueOf(getTypeIcon(type)));
					map.put("name", mBasketTypes[type-1]);
					data.add(map);
				}while(c.moveToNext());
			}
			if (c != null) {
				c.close();
			}
		}
		return data;
	}
	private int getTypeIcon(int type){
		// Types not in the switch fall back to the jacket icon.
		int icon = R.drawable.jacket;
		switch(type){
			case BabyBean.TYPE_SHIRT:
				icon = R.drawable.jacket;
				break;
			case BabyBean.TYPE_COAT:
				icon = R.drawable.coat;
				break;
			case BabyBean.TYPE_DRESS:
				icon = R.drawable.dress;
				break;
			case BabyBean.TYPE_SHORTDRESS:
				icon = R.drawable.bust;
				break;
			case BabyBean.TYPE_PANT:
				icon = R.drawable.pants;
				break;
			default:
				break;
		}
		return icon;
	}
	private void upLoadULog(){
		Intent uploadULogIntent = new Intent();
		// PushService chooses the upload action from the command extra.
		uploadULogIntent.setClass(this, PushService.class);
		uploadULogIntent.putExtra(PushService.EXTRA_CMD, PushService.CMD_PUSH_UPLOADULOG);
		startService(uploadULogIntent);
	}
	private void insertULog() {
		// Rows left from earlier sessions trigger an upload before the new row is added.
		List<ULogBean> mULogs = mDB.queryULog();
		if (mULogs != null && mULogs.size() > 0) {
			upLoadULog();
		}
		long loginTime = System.currentTimeMillis() - TimeZone.getDefault().getRawOffset() + TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
		int mNewULogId = (int) mDB.insertULog(loginTime);
		SoarUtils.setULogId(mNewULogId);
		// Until saveULog overwrites them, the new row holds state 0 and a logout time equal to its
		// login time.
		mDB.updateULogById(mNewULogId, "state", "0");
		mDB.updateULogById(mNewULogId, "loginOutTime", String.valueOf(loginTime));
	}
	/**
	 * Shows parallel arrays of names and icons. The recycled view's tag holds its TextView
	 * directly.
	 */
	class TypeAdapter extends BaseAdapter {
		private String[] types;
		private int[] icons;
		public TypeAdapter(String[] pTypes, int[] pIcons) {
			types = pTypes;
			icons = pIcons;
		}
		@Override
		public int getCount() {
			return types == null ? 0 : types.length;
		}
		@Override
		public Object getItem(int position) {
			return types[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_type_item, null);
				tv = (TextView) convertView.findViewById(android.R.id.text1);
				convertView.setTag(tv);
			} else {
				tv = (TextView) convertView.getTag();
			}
			tv.setText(types[position]);
			tv.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
			return convertView;
		}
	}
	/**
	 * Reads mBasketDatas on every call, so it reflects whichever list the field currently holds.
	 */
	class BasketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mBasketDatas == null? 0 : mBasketDatas.size();
		}
		@Override
		public Object getItem(int position) {
			return mBasketDatas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.main_basket_item, null);
				holder = new ViewHolder();
				holder.type = (TextView)convertView.findViewById(android.R.id.text1);
				holder.number = (TextView)convertView.findViewById(R.id.tv_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			HashMap<String,String> data = mBasketDatas.get(position);
			holder.type.setText(data.get("name"));
			// The icon is stored as a string in the row map, so it is parsed back to a drawable id
			// here.
			holder.type.setCompoundDrawablesWithIntrinsicBounds(Integer.parseInt(data.get("icon")),0,0,0);
			holder.number.setText(data.get("count"));
			return convertView;
		}
	}
	class ViewHolder{
		public TextView type;
		public TextView number;
	}

	/**
	 * The model bitmap is captured on the UI thread in onPreExecute. It is written as a PNG to
	 * TMP_PATH/model in the background, and CameraShareActivity is opened with that path once the
	 * write succeeds.
	 */
	class CreateBitmapTask extends CommonTask<Void> {
		private Bitmap mBitmap;
		private boolean result = false;
		public CreateBitmapTask() {
			super(MainActivity.this, R.string.shopping_baby_loading, false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mBitmap = mModelLayout.getBitmap();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (mBitmap != null) {
					FileUtils.createFile(new StringBuilder().append(Constants.TMP_PATH).append(File.separator).append("model").toString());
					FileOutputStream fos = new FileOutputStream(new StringBuilder().append(Constants.TMP_PATH).append(File.separator).append("model").toString());
					// PNG is lossless, so the quality value of 100 has no effect. The result flag
					// holds whether compress reports success.
					result = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					FileUtils.closeStream(fos);
				}
			} catch (FileNotFoundException e) {
				result = false;
			}
			return null;
		}
		@Override
		protected void onCancelled(Void result) {
			super.onCancelled(result);
			mCreateBitmapTask = null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The field is cleared before anything else so a new share press can start another
			// task. The bitmap is recycled whether or not the write succeeded.
			mCreateBitmapTask = null;
			if (mBitmap != null) {
				mBitmap.recycle();
			}
			// Nothing is launched or reported when the task was canceled.
			if (!isCanceled) {
				if (this.result) {
					Intent intent = new Intent(MainActivity.this, CameraShareActivity.class);
					intent.putExtra("bitmap", new StringBuilder().append(Constants.TMP_PATH).append(File.separator).append("model").toString());
					startActivity(intent);
				} else {
					GToast.show(MainActivity.this, R.string.creating_bitmap_fail);
				}
			}
		}
	}
}
