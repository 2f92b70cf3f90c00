package com.jalbelia.cloakroom.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.bean.UserModelBean;
import com.jalbelia.cloakroom.ui.HeadPictureView;
import com.jalbelia.cloakroom.ui.ModelAdjustView;
import com.jalbelia.cloakroom.ui.MyPointF;
import com.jalbelia.cloakroom.utils.BrightContrastFilter;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.net.CommonTask;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 体型编辑: from a photo of the user (extra "user_model" to edit one) the eyes place the
 * shoulder, waist and buttock lines and the head outline; the user moves the lines, puts the
 * head on the matching body model, and the user model is saved for the slot (extra "order").
 */
public class ModelAdjustActivity extends BaseActivity implements CameraModelAdjustDialog.OnAdjustListener {
	private static final int REQUEST_CAMERA = 1000;
	private static final int DIALOG_NO_PERSON = 1001;
	/** the eye distance on the body models, in 720-pixel units */
	private static final int MODEL_EYE_DISTANCE = 42;
	private static final int HEAD_POINTS = 16;

	private int mOrder;
	private UserModelBean mUserModel;
	private String mImagePath;
	/** Where the camera writes; the shown photo stays until the camera answers RESULT_OK. */
	private String mShotPath;
	private Bitmap mPhoto;
	private ImageView mModelImage;
	private ModelAdjustView mAdjustView;
	private HeadPictureView mHeadPicture;
	private View mHeadOption;
	private float mEyeMidX, mEyeMidY, mEyeDistance;
	private int mPoint = -1;
	private ModelBean mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOrder = getIntent().getIntExtra("order", 1);
		mUserModel = (UserModelBean) getIntent().getSerializableExtra("user_model");
		setContentView(R.layout.activity_mode_adjust);
		if (mUserModel != null) {
			mImagePath = mUserModel.imagePath;
			showPhoto();
		} else {
			takePhoto();
		}
	}

	@Override
	protected void initView() {
		mModelImage = (ImageView) findViewById(R.id.model_image);
		mAdjustView = (ModelAdjustView) findViewById(R.id.adjust);
		mHeadPicture = (HeadPictureView) findViewById(R.id.head_picture);
		mHeadOption = findViewById(R.id.head_option_layout);
		mAdjustView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveLine(event);
				return true;
			}
		});
	}

	private void takePhoto() {
		mShotPath = Constants.TMP_PATH + File.separator + System.currentTimeMillis();
		FileUtils.createDir(Constants.TMP_PATH);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mShotPath)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				mImagePath = mShotPath;
				showPhoto();
			} else if (mPhoto == null) {
				finish();
			}
		}
	}

	private void showPhoto() {
		mPhoto = BitmapFactory.decodeFile(mImagePath);
		if (mPhoto == null) {
			GToast.show(this, R.string.camera_fail);
			finish();
			return;
		}
		mModelImage.setImageBitmap(mPhoto);
		// The lines are placed in the view's coordinates, known once it is laid out.
		mAdjustView.post(new Runnable() {
			@Override
			public void run() {
				locate();
			}
		});
	}

	/**
	 * The eyes of the edited model, or of the one face found in the photo.
	 */
	private void locate() {
		if (mUserModel != null && mUserModel.eyeDistance > 0) {
			place((float) mUserModel.eyeMidX, (float) mUserModel.eyeMidY, (float) mUserModel.eyeDistance);
			float[] widths = { (float) mUserModel.sholderStartX, (float) mUserModel.sholderEndX,
					(float) mUserModel.waistStartX, (float) mUserModel.waistEndX, (float) mUserModel.buttockStartX,
					(float) mUserModel.buttockEndX };
			float[] heights = { (float) mUserModel.sholderStartY, (float) mUserModel.sholderEndY,
					(float) mUserModel.waistStartY, (float) mUserModel.waistEndY, (float) mUserModel.buttockStartY,
					(float) mUserModel.buttockEndY };
			System.arraycopy(widths, 0, mAdjustView.mWidths, 0, widths.length);
			System.arraycopy(heights, 0, mAdjustView.mHeights, 0, heights.length);
			mAdjustView.invalidate();
			return;
		}
		// FaceDetector needs an RGB_565 bitmap of even width.
		Bitmap face = Bitmap.createBitmap(mPhoto, 0, 0, mPhoto.getWidth() & ~1, mPhoto.getHeight()).copy(
				Bitmap.Config.RGB_565, false);
		FaceDetector.Face[] faces = new FaceDetector.Face[2];
		int count = new FaceDetector(face.getWidth(), face.getHeight(), faces.length).findFaces(face, faces);
		if (count == 0) {
			showDialog(DIALOG_NO_PERSON);
		} else if (count > 1) {
			GToast.show(this, R.string.model_reset_many_person);
			takePhoto();
		} else {
			PointF mid = new PointF();
			faces[0].getMidPoint(mid);
			float scaleX = (float) mAdjustView.getWidth() / mPhoto.getWidth();
			float scaleY = (float) mAdjustView.getHeight() / mPhoto.getHeight();
			place(mid.x * scaleX, mid.y * scaleY, faces[0].eyesDistance() * scaleX);
		}
	}

	/**
	 * Places the lines and the head outline by the eyes.
	 */
	private void place(float midX, float midY, float eyeDistance) {
		mEyeMidX = midX;
		mEyeMidY = midY;
		mEyeDistance = eyeDistance;
		int width = mAdjustView.getWidth();
		int height = mAdjustView.getHeight();
		if (!mAdjustView.isIn(width, height, midX, midY, eyeDistance)) {
			GToast.show(this, R.string.model_reset_no_in);
		}
		mAdjustView.adjust(width, height, midX, midY, eyeDistance);
		// An oval around the face: even points on it, odd ones the curve's control points.
		PointF[] points = new PointF[HEAD_POINTS];
		float centerY = midY + 0.3f * eyeDistance;
		for (int i = 0; i < HEAD_POINTS; i++) {
			double angle = Math.PI * 2 * i / HEAD_POINTS;
			float radius = i % 2 == 0 ? 1 : (float) (1 / Math.cos(Math.PI / HEAD_POINTS * 2));
			points[i] = new PointF(midX + (float) Math.cos(angle) * 1.3f * eyeDistance * radius, centerY
					+ (float) Math.sin(angle) * 1.9f * eyeDistance * radius);
		}
		mHeadPicture.setArray(points, 1);
	}

	/**
	 * Drags the nearest end of a line; both ends of a line keep one height.
	 */
	private void moveLine(MotionEvent event) {
		float[] widths = mAdjustView.mWidths;
		float[] heights = mAdjustView.mHeights;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPoint = -1;
			float nearest = ToolUtils.adjustDimension(60f);
			for (int i = 0; i < widths.length; i++) {
				float distance = (float) Math.hypot(event.getX() - widths[i], event.getY() - heights[i]);
				if (distance < nearest) {
					nearest = distance;
					mPoint = i;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPoint != -1) {
				widths[mPoint] = event.getX();
				heights[mPoint] = heights[mPoint ^ 1] = event.getY();
				mAdjustView.invalidate();
			}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry:
			takePhoto();
			break;
		case R.id.head_btn:
			float[] widths = mAdjustView.mWidths;
			float[] heights = mAdjustView.mHeights;
			// The shoulder lies above the waist and the waist above the buttock, each drawn left
			// to right.
			if (!(heights[0] < heights[2] && heights[2] < heights[4] && widths[0] < widths[1] && widths[2] < widths[3]
					&& widths[4] < widths[5])) {
				GToast.show(this, R.string.model_point_error);
				return;
			}
			mHeadPicture.setVisibility(View.VISIBLE);
			mHeadOption.setVisibility(View.VISIBLE);
			break;
		case R.id.head_cancel:
			mHeadPicture.setVisibility(View.GONE);
			mHeadOption.setVisibility(View.GONE);
			break;
		case R.id.head_confirm:
			mModel = matchModel();
			if (mModel == null) {
				GToast.show(this, R.string.created_model_fail);
				return;
			}
			showHead();
			break;
		}
	}

	/**
	 * The body model of the user's shape: the size by the waist to shoulder width, then the model
	 * of that size whose waist to buttock ratio comes nearest.
	 */
	private ModelBean matchModel() {
		float[] widths = mAdjustView.mWidths;
		float sholder = widths[1] - widths[0];
		float waist = widths[3] - widths[2];
		float buttock = widths[5] - widths[4];
		float shape = waist / sholder;
		String bodyType = shape < 0.62f ? ModelBean.BODY_TYPE_XS : shape < 0.66f ? ModelBean.BODY_TYPE_S
				: shape < 0.70f ? ModelBean.BODY_TYPE_M : shape < 0.74f ? ModelBean.BODY_TYPE_L : ModelBean.BODY_TYPE_XL;
		ArrayList<ModelBean> models = mDB.queryModels(bodyType);
		if (models == null) {
			models = mDB.queryModels(ModelBean.BODY_TYPE_M);
		}
		if (models == null) {
			return null;
		}
		ModelBean match = models.get(0);
		for (ModelBean model : models) {
			if (Math.abs(model.wbRate - waist / buttock) < Math.abs(match.wbRate - waist / buttock)) {
				match = model;
			}
		}
		return match;
	}

	/**
	 * Cuts the head out of the photo at the model's scale and lets the user put it on the model.
	 */
	private void showHead() {
		float[] widths = mHeadPicture.mWidths;
		float[] heights = mHeadPicture.mHeights;
		float scaleX = (float) mPhoto.getWidth() / mAdjustView.getWidth();
		float scaleY = (float) mPhoto.getHeight() / mAdjustView.getHeight();
		Rect bounds = new Rect((int) (min(widths) * scaleX), (int) (min(heights) * scaleY), (int) (max(widths) * scaleX),
				(int) (max(heights) * scaleY));
		bounds.intersect(0, 0, mPhoto.getWidth(), mPhoto.getHeight());
		float scale = ToolUtils.adjustDimension((float) MODEL_EYE_DISTANCE) / (mEyeDistance * scaleX);
		Bitmap head = Bitmap.createBitmap(mPhoto, bounds.left, bounds.top, Math.max(1, bounds.width()),
				Math.max(1, bounds.height()));
		head = Bitmap.createScaledBitmap(head, Math.max(1, (int) (head.getWidth() * scale)),
				Math.max(1, (int) (head.getHeight() * scale)), true);
		CameraModelAdjustDialog dialog = new CameraModelAdjustDialog(this);
		// The chin, the bottom of the outline, goes onto the model's chin.
		dialog.mHeadY = head.getHeight();
		dialog.show(mModel, head, CameraModelAdjustDialog.TYPE_HEAD, false, this);
	}

	private static float min(float[] values) {
		float min = values[0];
		for (float value : values) {
			min = Math.min(min, value);
		}
		return min;
	}

	private static float max(float[] values) {
		float max = values[0];
		for (float value : values) {
			max = Math.max(max, value);
		}
		return max;
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onAdjusted(final float headX, final float headY, Matrix matrix, final Bitmap head,
			final int[] operateValues, final int skinHum, final int skinSituration, final int skinLight) {
		new CommonTask<Void>(this, R.string.creating_model) {
			private boolean result;

			@Override
			protected Void doInBackground(Void... params) {
				result = save(headX, headY, head, operateValues, skinHum, skinSituration, skinLight);
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				super.onPostExecute(v);
				if (result) {
					setResult(RESULT_OK);
					finish();
				} else {
					GToast.show(ModelAdjustActivity.this, R.string.created_model_fail);
				}
			}
		}.execute();
	}

	/**
	 * Writes the photo and the coloured head under FILE_MODEL_PATH and the user model for the
	 * slot, which becomes the model in use.
	 */
	private boolean save(float headX, float headY, Bitmap head, int[] operateValues, int skinHum, int skinSituration,
			int skinLight) {
		BrightContrastFilter filter = new BrightContrastFilter(head);
		filter.ContrastFactor = (operateValues[0] - 127) / 127f;
		// 76 is the dialog's light value for an untouched bar, which leaves the colours as they are.
		filter.BrightnessFactor = (operateValues[1] - 76) / 255f;
		Bitmap colouredHead = filter.imageProcess().getBitmap();
		long now = System.currentTimeMillis();
		UserModelBean bean = mUserModel != null ? mUserModel : new UserModelBean();
		String headPath = Constants.FILE_MODEL_PATH + File.separator + "head_" + now;
		try {
			// An edited model keeps its photo unless a new one was taken.
			if (!mImagePath.equals(bean.imagePath)) {
				bean.imagePath = Constants.FILE_MODEL_PATH + File.separator + "model_" + now;
				FileUtils.copy(new File(mImagePath), new File(bean.imagePath));
			}
			FileUtils.createFile(headPath);
			FileOutputStream out = new FileOutputStream(headPath);
			try {
				colouredHead.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				FileUtils.closeStream(out);
			}
		} catch (IOException e) {
			return false;
		}
		FileUtils.delete(bean.headPath);
		bean.headPath = headPath;
		float[] widths = mAdjustView.mWidths;
		float[] heights = mAdjustView.mHeights;
		bean.sholderStartX = widths[0];
		bean.sholderStartY = heights[0];
		bean.sholderEndX = widths[1];
		bean.sholderEndY = heights[1];
		bean.waistStartX = widths[2];
		bean.waistStartY = heights[2];
		bean.waistEndX = widths[3];
		bean.waistEndY = heights[3];
		bean.buttockStartX = widths[4];
		bean.buttockStartY = heights[4];
		bean.buttockEndX = widths[5];
		bean.buttockEndY = heights[5];
		bean.eyeMidX = mEyeMidX;
		bean.eyeMidY = mEyeMidY;
		bean.eyeDistance = mEyeDistance;
		StringBuilder points = new StringBuilder();
		for (MyPointF point : mHeadPicture.getPoints()) {
			points.append(point.x).append(',').append(point.y).append(';');
		}
		bean.detailHeadPoints = points.toString();
		bean.headX = headX + head.getWidth() / 2f;
		bean.headY = headY + head.getHeight() / 2f;
		bean.skinHum = skinHum;
		bean.skinSituration = skinSituration;
		bean.skinLight = skinLight;
		bean.modelId = mModel._id;
		bean.controlid = mOrder;
		bean.userId = String.valueOf(SoarUtils.getUserId());
		bean.isUsed = UserModelBean.USED;
		bean.usedTime = ToolUtils.formatDateTime();
		mDB.updateOrInsertUserModel(bean);
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_NO_PERSON) {
			return new GarraTiaDialog.Builder(this).setMessage(R.string.model_reset_no_person)
					.setPositiveButton(R.string.model_no_person_sure, new GarraTiaDialogController.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog) {
							// Without a face the lines start where a standing person's would.
							place(mAdjustView.getWidth() / 2f, mAdjustView.getHeight() * 0.15f,
									mAdjustView.getWidth() * 0.08f);
							return true;
						}
					}).setNegativeButton(R.string.model_no_person_cancel, new GarraTiaDialogController.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog) {
							takePhoto();
							return true;
						}
					}).setCancelable(false).create();
		}
		return super.onCreateDialog(id);
	}
}
