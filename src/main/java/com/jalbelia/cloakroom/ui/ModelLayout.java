package com.jalbelia.cloakroom.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ClothesBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.ImageLoader;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;
import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.utils.GToast;
import com.garratia.lib.utils.PreferencesHelper;

import java.util.ArrayList;

/**
 * The model on the main screen with the clothes it wears: one garment per type, each in its own
 * ModelClothesView, the first worn at the bottom. A garment dragged onto the delete icon comes
 * off, one dragged onto the show-window button is kept there, and any other drop snaps back.
 */
public class ModelLayout extends AnimationLayout implements ModelClothesView.OnClothesListener {

	private static final int[] CLOTHES_IDS = { R.id.clo_one, R.id.clo_two, R.id.clo_three, R.id.clo_four,
			R.id.clo_five };

	private final ModelClothesView[] mClothesViews = new ModelClothesView[CLOTHES_IDS.length];
	private final ArrayList<BabyBean> mWearClothes = new ArrayList<BabyBean>();
	private final ImageView mIVModel, mIVHead, mIVDelete;
	private final ImageCache mImageCache;
	private final ImageLoader mImageLoader;
	private final DBHelper mDB;
	private ModelBean mModelBean;
	private MainActivity mMainActivity;
	private OnModelChangedListener mOnModelChangedListener;
	private boolean isClothesTouch, isAnimationing;

	public interface OnSliderToRightListener {
		void onSliderToRight();

		void onSingleTapUp();
	}

	public interface OnModelChangedListener {
		void onModelChanged(ArrayList<BabyBean> babys);

		void onChanged();

		void onDelete();

		void onModelTouch();

		void onModelUnTouch();

		void onModelWearClothesNum(int num);

		void onChangedFail();

		void onClothesLoaded();
	}

	public ModelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.model_layout, this);
		mIVModel = (ImageView) findViewById(R.id.iv_model);
		mIVHead = (ImageView) findViewById(R.id.iv_head);
		mIVDelete = (ImageView) findViewById(R.id.iv_delete);
		for (int i = 0; i < CLOTHES_IDS.length; i++) {
			mClothesViews[i] = (ModelClothesView) findViewById(CLOTHES_IDS[i]);
		}
		mImageCache = ImageCache.from(context);
		mImageLoader = new ImageLoader(context, mImageCache);
		mDB = DBHelper.getInstance((Application) context.getApplicationContext());
	}

	public void setMainActivity(MainActivity mainActivity) {
		mMainActivity = mainActivity;
	}

	public void setOnModelChangedListener(OnModelChangedListener listener) {
		mOnModelChangedListener = listener;
	}

	public void setOnSliderToRightListener(final OnSliderToRightListener listener) {
		setOnSlideredListener(new OnSlideredListener() {
			@Override
			public void onSliderToRight() {
				listener.onSliderToRight();
			}

			@Override
			public void onSliderToLeft() {
			}

			@Override
			public void onSingleTapUp() {
				listener.onSingleTapUp();
			}

			@Override
			public void onLayoutAnimationEnd() {
			}
		});
	}

	/**
	 * Shows the body picture and the head: a user model's head file at its stored centre, or the
	 * default head drawable, by name as ModelView does.
	 */
	public void setModel(ModelBean modelBean) {
		mModelBean = modelBean;
		int picture = TextUtils.isEmpty(modelBean.picture) ? R.drawable.model_m_01 : getResources().getIdentifier(
				modelBean.picture, "drawable", getContext().getPackageName());
		mIVModel.setImageResource(picture);
		Bitmap head = TextUtils.isEmpty(modelBean.headPath) ? null : BitmapFactory.decodeFile(modelBean.headPath);
		if (head != null) {
			mIVHead.setImageBitmap(head);
			mIVHead.setX(modelBean.headX - head.getWidth() / 2f);
			mIVHead.setY(modelBean.headY - head.getHeight() / 2f);
		} else {
			mIVHead.setImageResource(TextUtils.isEmpty(modelBean.defaultHead) ? R.drawable.model_m_01_head
					: getResources().getIdentifier(modelBean.defaultHead, "drawable", getContext().getPackageName()));
			mIVHead.setX(0);
			mIVHead.setY(0);
		}
		// The size images of the worn clothes depend on the model, so they are loaded again.
		for (int i = 0; i < mWearClothes.size(); i++) {
			mClothesViews[i].setClothes(this, i, i, false, null, mWearClothes.get(i), this);
		}
	}

	/**
	 * Puts the garment on, in place of a worn one of the same type.
	 */
	public void addClothes(BabyBean baby) {
		int index = mWearClothes.indexOf(baby);
		BabyBean old = null;
		if (index == -1) {
			index = mWearClothes.size();
			mWearClothes.add(baby);
		} else {
			old = mWearClothes.set(index, baby);
		}
		mClothesViews[index].setClothes(this, index, index, false, old, baby, this);
	}

	/**
	 * The image of the garment in the model's size: clothesType for catalogue and own clothes,
	 * inlayClothesType for the built-in ones; the m image when that size has none.
	 */
	public String getImagePath(BabyBean baby) {
		ClothesBean clothes = getSizeClothes(baby);
		return clothes != null && !TextUtils.isEmpty(clothes.imageUrl) ? clothes.imageUrl
				: baby.mClothes != null ? baby.mClothes.imageUrl : null;
	}

	private ClothesBean getSizeClothes(BabyBean baby) {
		String size = mModelBean == null ? ModelBean.CLOTHES_TYPE_M
				: baby.fromType == BabyBean.FROM_INLAY ? mModelBean.inlayClothesType : mModelBean.clothesType;
		if (ModelBean.CLOTHES_TYPE_XXXS.equals(size)) {
			return baby.xxxsClothes;
		} else if (ModelBean.CLOTHES_TYPE_XXS.equals(size)) {
			return baby.xxsClothes;
		} else if (ModelBean.CLOTHES_TYPE_XS.equals(size)) {
			return baby.xsClothes;
		} else if (ModelBean.CLOTHES_TYPE_S.equals(size)) {
			return baby.sClothes;
		} else if (ModelBean.CLOTHES_TYPE_L.equals(size)) {
			return baby.lClothes;
		} else if (ModelBean.CLOTHES_TYPE_XL.equals(size)) {
			return baby.xlClothes;
		} else if (ModelBean.CLOTHES_TYPE_XXL.equals(size)) {
			return baby.xxlClothes;
		} else if (ModelBean.CLOTHES_TYPE_XXXL.equals(size)) {
			return baby.xxxlClothes;
		}
		return baby.mClothes;
	}

	/**
	 * The stored position of a catalogue garment (in 720-pixel units) or of an own one (in
	 * pixels), or null when none is stored.
	 */
	public PointF getClothesPoint(BabyBean baby) {
		ClothesBean clothes = getSizeClothes(baby);
		if (clothes == null || (clothes.startX == 0 && clothes.startY == 0)) {
			return null;
		}
		if (baby.fromType == BabyBean.FROM_CAMERA) {
			return new PointF((float) clothes.startX, (float) clothes.startY);
		}
		return new PointF(ToolUtils.adjustDimension((float) clothes.startX), ToolUtils.adjustDimension((float) clothes.startY));
	}

	public float getClothesTopDistance() {
		return (float) mModelBean.clothes_top_distance;
	}

	public float getPantTopDistance() {
		return (float) mModelBean.pant_top_distance;
	}

	public CacheableBitmapDrawable getFromDiskCache(String url, BitmapFactory.Options options) {
		return mImageCache.getFromDiskCache(url, options);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public boolean isLoading(String url) {
		return mImageLoader.isLoading(url);
	}

	public boolean isClothesTouch() {
		return isClothesTouch;
	}

	public boolean isAnimationing() {
		return isAnimationing;
	}

	/**
	 * The model as it is shown, with its clothes.
	 */
	public Bitmap getBitmap() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A held garment keeps the gesture; the model's slide is not taken from it.
		return !isClothesTouch && super.onInterceptTouchEvent(ev);
	}

	/**
	 * Rebinds the views to the worn list after a garment came off.
	 */
	private void rebind() {
		for (int i = 0; i < mClothesViews.length; i++) {
			if (i < mWearClothes.size()) {
				mClothesViews[i].setClothes(this, i, i, false, null, mWearClothes.get(i), this);
			} else {
				mClothesViews[i].reset();
				mClothesViews[i].setVisibility(GONE);
			}
		}
	}

	private void notifyModelChanged() {
		if (mOnModelChangedListener != null) {
			mOnModelChangedListener.onModelChanged(mWearClothes);
			mOnModelChangedListener.onModelWearClothesNum(mWearClothes.size());
		}
	}

	private void untouch() {
		isClothesTouch = false;
		isAnimationing = false;
		mIVDelete.setVisibility(INVISIBLE);
		mIVDelete.setSelected(false);
		if (mMainActivity != null) {
			mMainActivity.inArea(false);
		}
		if (mOnModelChangedListener != null) {
			mOnModelChangedListener.onModelUnTouch();
		}
	}

	@Override
	public void onClothesTouch(int index, BabyBean clothesBean) {
		isClothesTouch = true;
		isAnimationing = true;
		mIVDelete.setVisibility(VISIBLE);
		// Taken at each touch, where the delete button and the show-window area are now.
		RectF delete = new RectF(mIVDelete.getLeft(), mIVDelete.getTop(), mIVDelete.getRight(), mIVDelete.getBottom());
		RectF inArea = mMainActivity != null ? mMainActivity.getClothesRectF() : null;
		ModelClothesView.setParams(delete, inArea, new PointF(delete.centerX(), delete.centerY()));
		if (mOnModelChangedListener != null) {
			mOnModelChangedListener.onModelTouch();
		}
	}

	@Override
	public void onClothesMove(int index, BabyBean clothesBean) {
		// ModelClothesView moves itself with the finger.
	}

	@Override
	public void onClothesSwap(int index, boolean isDelete, BabyBean clothesBean, boolean canSwap) {
		// The held garment is drawn above the others while it moves.
		if (canSwap) {
			mClothesViews[index].bringToFront();
		}
	}

	@Override
	public void onClothesInArea(int index, BabyBean clothesBean, boolean inArea) {
		if (mMainActivity != null) {
			mMainActivity.inArea(inArea);
		}
	}

	@Override
	public void onClothesDelete(int index, boolean isDelete, BabyBean clothesBean, boolean inArea) {
		mIVDelete.setSelected(inArea);
	}

	/**
	 * Dropped on the show-window button: a catalogue garment is kept there once.
	 */
	@Override
	public void onClothesInArea(int index, BabyBean clothesBean) {
		if (clothesBean.fromType == BabyBean.FROM_TAOBAO && mDB.count(DBHelper.TB_BABYS, new String[] { "id",
				"isBasket" }, new String[] { String.valueOf(clothesBean.id), String.valueOf(BabyBean.CLOTHES) }, true) == 0) {
			ShoppingBabyListActivity.insertClothes(mDB, clothesBean, BabyBean.CLOTHES);
		}
		GToast.show(getContext(), R.string.main_collect_succ);
	}

	@Override
	public void onClothesDelete(int index, boolean isDelete, BabyBean clothesBean) {
		mWearClothes.remove(index);
		// The view clears itself once this returns, so the views are bound again after that.
		post(new Runnable() {
			@Override
			public void run() {
				rebind();
			}
		});
		untouch();
		notifyModelChanged();
		if (mOnModelChangedListener != null) {
			mOnModelChangedListener.onDelete();
		}
	}

	@Override
	public void onClothesUndo(int index, boolean isDelete, BabyBean clothesBean) {
		untouch();
	}

	@Override
	public void onClothesLoaded(int oldIndex, int newIndex, boolean isDelete, BabyBean oldClothesBean,
			BabyBean newClothesBean, boolean loadSuccess) {
		if (!loadSuccess) {
			// The garment could not be shown: the one it replaced comes back.
			if (oldClothesBean != null) {
				mWearClothes.set(newIndex, oldClothesBean);
			} else {
				mWearClothes.remove(newIndex);
			}
			rebind();
			if (mOnModelChangedListener != null) {
				mOnModelChangedListener.onChangedFail();
			}
			return;
		}
		notifyModelChanged();
		if (mOnModelChangedListener != null) {
			mOnModelChangedListener.onChanged();
		}
		// The fourth guide step follows the third, once a garment is on the model.
		if (mMainActivity != null && new PreferencesHelper(getContext()).getBoolean(MainActivity.MAIN_TUTORIAL_3)) {
			mMainActivity.setShowTutorial(MainActivity.MAIN_TUTORIAL_4, R.drawable.main_tutorial_4, new RectF(16,
					174, 556, 1122));
		}
	}

	@Override
	public void onClothesLoaded() {
		if (mOnModelChangedListener != null) {
			mOnModelChangedListener.onClothesLoaded();
		}
	}
}
