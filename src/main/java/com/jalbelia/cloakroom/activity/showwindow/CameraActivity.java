/*
 * Takes a picture of a garment through the camera preview, crops it to the area of the garment
 * outline and returns the saved image. The camera is opened in onResume and released in onPause,
 * and the preview runs while the surface exists. The shutter button leads to onPictureTaken, which
 * crops the picture and hands the piece to CameraAdjustDialog. The dialog's callbacks then retry,
 * record the position, or save and finish with the path and position.
 */
package com.jalbelia.cloakroom.activity.showwindow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.ui.ContourView;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;

import java.io.File;
import java.io.IOException;

/**
 * 拍摄自己的衣服: the camera preview with the outline of the garment type (extra "type"); the
 * picture inside the outline is placed on the model and saved, and the screen returns its path
 * ("imagepath") and position ("startX", "startY").
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback,
		CameraAdjustDialog.OnAdjustListener {

	private int mType;
	private Camera mCamera;
	private SurfaceView mSurface;
	private ContourView mContour;
	private Bitmap mClothes;
	private float mStartX, mStartY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getIntExtra("type", BabyBean.TYPE_SHIRT);
		setContentView(R.layout.activity_camera);
	}

	@Override
	protected void initView() {
		mSurface = (SurfaceView) findViewById(R.id.surface);
		mSurface.getHolder().addCallback(this);
		mContour = (ContourView) findViewById(R.id.contour);
		mContour.initArray(mType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// If the camera cannot be opened, the screen closes and mCamera stays null, which the
			// null checks in the other methods depend on.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			GToast.show(this, R.string.camera_open_fail);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (IOException e) {
				GToast.show(this, R.string.camera_open_fail);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.take_pic:
			if (mCamera != null) {
				// Only the JPEG callback is given, so the picture arrives in onPictureTaken.
				mCamera.takePicture(null, null, this);
			}
			break;
		}
	}

	/**
	 * Keeps the part of the picture inside the outline, then shows it on the model.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (picture == null) {
			GToast.show(this, R.string.camera_fail);
			// The preview stops when a picture is taken, so it is started again to let the user
			// retry.
			camera.startPreview();
			return;
		}
		// The picture is scaled to the outline view's size so that the outline's points can be
		// used as pixel coordinates; before that view has a size, the picture's own size is used.
		int width = mContour.getWidth() > 0 ? mContour.getWidth() : picture.getWidth();
		int height = mContour.getHeight() > 0 ? mContour.getHeight() : picture.getHeight();
		Bitmap screen = Bitmap.createScaledBitmap(picture, width, height, true);
		// This builds the bounding box of the outline points whose width entry is not negative,
		// starting from an empty box. Points (100,200) and (600,900) give left 100, top 200, right
		// 600 and bottom 900, which makes a 500 by 700 crop.
		int left = width, top = height, right = 0, bottom = 0;
		for (int i = 0; i < mContour.mWidths.length; i++) {
			if (mContour.mWidths[i] >= 0) {
				left = Math.min(left, mContour.mWidths[i]);
				right = Math.max(right, mContour.mWidths[i]);
				top = Math.min(top, mContour.mHeights[i]);
				bottom = Math.max(bottom, mContour.mHeights[i]);
			}
		}
		// The box is clipped to the scaled picture so that the crop stays inside it.
		right = Math.min(right, width);
		bottom = Math.min(bottom, height);
		// With no usable points, left stays at width and right at 0, so the whole scaled picture
		// is kept.
		mClothes = left < right && top < bottom ? Bitmap.createBitmap(screen, left, top, right - left, bottom - top) : screen;
		// The dialog shows the piece on the model in use when one is stored, and otherwise uses
		// the overload without a model.
		ModelBean model = mDB.queryUsingModel();
		CameraAdjustDialog dialog = new CameraAdjustDialog(this);
		if (model != null) {
			dialog.show(model, mClothes, mType, this);
		} else {
			dialog.show(mClothes, mType, this);
		}
	}

	@Override
	public void onRetry() {
		if (mCamera != null) {
			mCamera.startPreview();
		}
	}

	@Override
	public void onAdjusted(float cx, float cy, Matrix matrix) {
		mStartX = cx;
		mStartY = cy;
	}

	@Override
	public void onSave() {
		// The file name carries the current time in milliseconds, so each save makes a new file.
		String name = "clothes_" + System.currentTimeMillis() + ".jpg";
		try {
			new File(Constants.FILE_CLOTHES_PATH).mkdirs();
			ToolUtils.saveBitmap(mClothes, Constants.FILE_CLOTHES_PATH + File.separator, name);
		} catch (IOException e) {
			GToast.show(this, R.string.upload_fail);
			return;
		}
		Intent data = new Intent();
		data.putExtra("imagepath", Constants.FILE_CLOTHES_PATH + File.separator + name);
		data.putExtra("startX", mStartX);
		data.putExtra("startY", mStartY);
		setResult(RESULT_OK, data);
		finish();
	}
}
