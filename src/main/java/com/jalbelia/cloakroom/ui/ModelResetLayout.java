/*
 * One slot in a model list, built from an inflated layout with a picture, a delete icon and an
 * action button. setUserModels binds a model bean or null, and notifyChanged switches between a
 * filled slot (delete shown, picture loaded from the bean's path, use button) and an empty slot
 * (delete hidden, placeholder, camera button). Clicks on any of the three children go to the
 * listener along with the position set by setOrder and the bound bean, throttled by a static flag.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbelia.cloakroom.bean.UserModelBean;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.AsyncImageView;

public class ModelResetLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Static, so a click in any slot blocks clicks in every slot for 500 ms.
	 */
	private static boolean isClicked = false;

	public interface OnModelResetListener {
		void onDeleteClick(int position, ModelResetLayout modelResetLayout, UserModelBean userModelBean);

		void onImageClick(int position, UserModelBean userModelBean);

		void onButtonClick(int position, UserModelBean userModelBean);
	}

	private AsyncImageView mImage;
	private ImageView mIVDelete;
	private Button mBtnOP;

	private UserModelBean mUserModelBean;

	private OnModelResetListener mListener;
	private int mOrder;

	public ModelResetLayout(Context context) {
		this(context, null);
	}

	public ModelResetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.model_reset_layout, this);

		mImage = (AsyncImageView) findViewById(R.id.iv);
		mIVDelete = (ImageView) findViewById(R.id.iv_delete);
		mBtnOP = (Button) findViewById(R.id.btn_op);

		mIVDelete.setOnClickListener(this);
		mImage.setOnClickListener(this);
		mBtnOP.setOnClickListener(this);
		// No bean is bound yet, so each slot starts in the empty look.
		notifyChanged();
	}

	/**
	 * @param order
	 *            position passed to the model reset listener's callbacks
	 */
	public void setOrder(int order) {
		mOrder = order;
	}

	@Override
	public void onClick(View v) {
		if (!isClicked) {
			isClicked = true;
			// The flag is cleared only by this delayed runnable. Until it runs, later clicks in
			// any instance are dropped.
			postDelayed(new Runnable() {

				@Override
				public void run() {
					isClicked = false;

				}
			}, 500);
			// In an empty slot mUserModelBean is null, and it is passed to the listener as is.
			switch (v.getId()) {
			case R.id.iv_delete:
				if (mListener != null) {
					mListener.onDeleteClick(mOrder, ModelResetLayout.this, mUserModelBean);
				}
				break;

			case R.id.iv:
				if (mListener != null) {
					mListener.onImageClick(mOrder, mUserModelBean);
				}
				break;

			case R.id.btn_op:
				if (mListener != null) {
					mListener.onButtonClick(mOrder, mUserModelBean);
				}
				break;
			}
		}
	}

	public void setOnModelResetListener(OnModelResetListener listener) {
		mListener = listener;
	}

	public void setUserModels(UserModelBean userModels) {
		mUserModelBean = userModels;
		notifyChanged();
	}

	private void notifyChanged() {

		if (mUserModelBean != null) {
			mIVDelete.setVisibility(View.VISIBLE);
			// Clearing the drawable first means the previous picture does not stay visible while
			// the new path loads.
			mImage.setImageDrawable(null);
			mImage.setUrl(mUserModelBean.imagePath);
			mBtnOP.setText(R.string.btn_use);
			mBtnOP.setBackgroundResource(R.drawable.btn_model_reset_use_selector);
			mBtnOP.setTextColor(getResources().getColor(android.R.color.white));
			mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			mIVDelete.setVisibility(View.GONE);
			mImage.setUrl("");
			mImage.setImageResource(R.drawable.btn_model_reset_item_selector);
			mBtnOP.setBackgroundResource(R.drawable.btn_model_reset_camra_selector);
			mBtnOP.setText(R.string.camera);
			mBtnOP.setTextColor(getResources().getColor(R.color.model_reset_buttom_btn_textsize));
			mImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
