/*
 * Lets the user position a clothes bitmap, shown in a TouchImageView, over a ModelView and tint it
 * with three seek bars named hum, situration and light. show loads the model and bitmap, places
 * the image for the model overload, and records the listener. Each seek-bar change updates one
 * float factor, rebuilds a single ColorMatrix from all three factors and sets it on the image view
 * as a colour filter. Confirm, after an SD-card check, sends the listener the image view's point
 * and matrix, the displayed bitmap, situration and light converted back to ints, and the three raw
 * progress values. The back button and dialog cancel both report a retry instead.
 */
package com.jalbelia.cloakroom.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.ui.ModelView;
import com.jalbelia.cloakroom.ui.TouchImageView;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;

/**
 * Full-screen dialog that places a clothes bitmap over a model view. It reports the placed result,
 * or a retry, to OnAdjustListener.
 */
public class CameraModelAdjustDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Placement types for countPosition. TYPE_FIXED_COORDINATE puts the image at (mHeadX, mHeadY).
     * TYPE_HEAD centres it horizontally and sets y from the chin height. Any other type only
     * centres it horizontally, at y 0.
     */
    public static final int TYPE_FIXED_COORDINATE = 0;
    public static final int TYPE_HEAD = -1;

    private ModelView mMVModel;
    private TouchImageView mTouchImageView;
    private ImageView mBtnConfirm;
    private ImageView mBtnRetry;
    private Dialog mDialog;
    private OnAdjustListener mListener;

    /**
     * Public and never assigned in this class; countPosition reads them either as a fixed position
     * or, for mHeadY, as an offset above the chin.
     */
    public float mHeadX, mHeadY;
    
    /**
     * Set by getChinXY for the five known body types; for any other body type they keep their
     * previous value, 0 at first.
     */
    private int CHIN_X;
    private int CHIN_Y;

    /**
     * Passed unchanged to onAdjusted.
     */
    public int mSkinHum = DEFAULT_HUM;
    /**
     * Like mSkinHum, these hold the raw seek-bar progress last stored by onProgressChanged,
     * starting from the defaults below.
     */
    public int mSkinSituration = DEFAULT_SITURATION;
    public int mSkinLight = DEFAULT_LIGHT;
    /**
     * Rebuilt on each setMatrixValue call, and null until a seek bar first changes.
     */
    private ColorMatrix mColorMatrix;
    private Bitmap mContent;
    private Bitmap resultContent;
    private static final int DEFAULT_SITURATION = 142;
    private static final int DEFAULT_HUM = 127;
    private static final int DEFAULT_LIGHT = 127;
    private static final int DEFAULT_PANT_GOP = 431;
    private static final int DEFAULT_COAT_TOP = 183;
    private static final int MAX_VALUE = 255;
    /**
     * MID_VALUE is the progress mapped to a neutral hum and a situration of 1.0; MIN_VALUE is the
     * light factor at progress 0.
     */
    private static final int MID_VALUE = 127;
    private static final float MIN_VALUE = 0.8f;

    /**
     * Inflates the layout and wires both buttons and all three seek bars to this object. The image
     * view stays hidden until the model overload of show makes it visible.
     */
    public CameraModelAdjustDialog(Context context) {
        mDialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
        mDialog.setContentView(R.layout.camera_model_adjust);
        mDialog.setCancelable(true);
        mTouchImageView = (TouchImageView) mDialog.findViewById(R.id.ivt_adjust);
        mTouchImageView.setVisibility(View.INVISIBLE);
        mMVModel = (ModelView) mDialog.findViewById(R.id.mv_model);
        mBtnRetry = (ImageView) mDialog.findViewById(R.id.dialog_btn_back);
        mBtnConfirm = (ImageView) mDialog.findViewById(R.id.dialog_confirm);
        mBtnRetry.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        tranView = mDialog.findViewById(R.id.adjust_opreate_layout);
        ((SeekBar) mDialog.findViewById(R.id.hum_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) mDialog.findViewById(R.id.situration_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) mDialog.findViewById(R.id.light_bar)).setOnSeekBarChangeListener(this);
        // The dialog is cancelable, so cancelling it reports a retry, the same as the back button.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel (DialogInterface dialog) {
                if (mListener != null)
                    mListener.onRetry();
            }
        });
    }

    @Override
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.dialog_btn_back:
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onRetry();
                }
                break;
            case R.id.dialog_confirm:
                // Without an SD card the dialog stays open and nothing is reported, so the user
                // can confirm again later.
                if(!ToolUtils.isSdCardMounted()){
                    GToast.show(mDialog.getContext(), R.string.please_insert_sdcard);
                    return ;
                }
                mDialog.dismiss();
                if (mListener != null) {
                    // The bitmap sent is the one in the image view's drawable, which
                    // setColorFilter leaves unchanged, so the tint reaches the listener only as
                    // numbers.
                    PointF point = mTouchImageView.getPointF();
                    mListener.onAdjusted(point.x, point.y, mTouchImageView.getMyMatrix(), getContentBitmap(),
                            getOperateValues(), mSkinHum, mSkinSituration, mSkinLight);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The model overload computes a start position from the bitmap size and the model's body type
     * before the dialog appears; clothes must be non-null because its size is read.
     */
    public void show (ModelBean model, Bitmap clothes, int type, boolean isShowDefaultHead, OnAdjustListener listener) {
        mMVModel.setModel(model, isShowDefaultHead);
        mTouchImageView.setImageBitmap(clothes);
        PointF point = countPosition(type, clothes.getWidth(), clothes.getHeight(), model.clothes_top_distance,
                model.pant_top_distance, model.bodyType);
        mTouchImageView.setTranslate(point.x, point.y);
        mTouchImageView.setVisibility(View.VISIBLE);
        mListener = listener;
        mDialog.show();
        mContent = clothes;
    }

    /**
     * No position is computed here, so the image keeps whatever translation the TouchImageView
     * already holds.
     */
    public void show (Bitmap clothes, int type, boolean isShowDefaultHead, OnAdjustListener listener) {
        mMVModel.setDefaultModel(isShowDefaultHead);
        mTouchImageView.setImageBitmap(clothes);
        mListener = listener;
        mDialog.show();
        mContent = clothes;
    }

    private PointF countPosition(int type, int bitmapWidth, int bitmapHeight, double coatTop, double pantTop,
            String bodyType) {
        int dispWidth = mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        PointF point = new PointF(0, 0);
        // Centres horizontally: a 720-pixel display and a 400-pixel bitmap give x = (720 - 400) /
        // 2 = 160, and dividing by 2f keeps half pixels.
        point.x = (dispWidth - bitmapWidth) / 2f;
        switch (type) {
            case TYPE_HEAD:
                getChinXY(bodyType);
                // mHeadY is taken as a distance above the chin: with CHIN_Y at 212 and mHeadY at
                // 50, the image top is placed at y = 162.
                point.y = CHIN_Y - mHeadY;
                break;
            case TYPE_FIXED_COORDINATE:
                // The fixed coordinates replace the centred x as well as y.
                point.x = mHeadX;
                point.y = mHeadY;
                break;
            default:
                break;
        }
        return point;
    }
    
    /**
     * Chin coordinates for each body type, passed through ToolUtils.adjustDimension.
     */
    private void getChinXY(String bodyType) {
        // Matching is exact and case-sensitive; a null bodyType matches none of the cases, because
        // equals is called on the literal.
        if("l".equals(bodyType)) {
            CHIN_X = ToolUtils.adjustDimension(371);
            CHIN_Y = ToolUtils.adjustDimension(212);
        } else if("m".equals(bodyType)) {
            CHIN_X = ToolUtils.adjustDimension(372);
            CHIN_Y = ToolUtils.adjustDimension(212);
        } else if("s".equals(bodyType)) {
            CHIN_X = ToolUtils.adjustDimension(368);
            CHIN_Y = ToolUtils.adjustDimension(209);
        } else if("xl".equals(bodyType)) {
            CHIN_X = ToolUtils.adjustDimension(366);
            CHIN_Y = ToolUtils.adjustDimension(210);
        } else if("xs".equals(bodyType)) {
            CHIN_X = ToolUtils.adjustDimension(368);
            CHIN_Y = ToolUtils.adjustDimension(207);
        }
    }

    /**
     * Starts from identity and post-concatenates three matrices, so a colour passes through
     * hummatrix (R, G and B scaled by light) first, then lightmatrix (the setRotate rotation by
     * hum degrees), then the saturation matrix. With all three factors at their starting value of
     * 1, this is a unit scale, a 1-degree rotation and unchanged saturation.
     */
    public void setMatrixValue (float situration, float hum, float light) {
        mColorMatrix = new ColorMatrix();
        ColorMatrix hummatrix = new ColorMatrix();
        ColorMatrix siturationmatrix = new ColorMatrix();
        ColorMatrix lightmatrix = new ColorMatrix();
        siturationmatrix.reset();
        siturationmatrix.setSaturation(situration);
        hummatrix.reset();
        hummatrix.setScale(light, light, light, 1);
        lightmatrix.reset();
        lightmatrix.setRotate(0, hum);
        lightmatrix.setRotate(1, hum);
        lightmatrix.setRotate(2, hum);
        mColorMatrix.reset();
        mColorMatrix.postConcat(hummatrix);
        mColorMatrix.postConcat(lightmatrix);
        mColorMatrix.postConcat(siturationmatrix);
    }

    @SuppressWarnings("unused")
    private Bitmap changePixel () {
        if (resultContent != null) {
            resultContent.recycle();
            resultContent = null;
        }
        if (mContent != null) {
            resultContent = Bitmap.createBitmap(mContent.getWidth(), mContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultContent);
            Paint paint = new Paint(Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            paint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
            canvas.drawBitmap(mContent, 0, 0, paint);
            return resultContent;
        }
        return null;
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.hum_bar:
                // Progress 0 gives -2.5, and MID_VALUE 127 gives 0.
                hum = ((progress - MID_VALUE) * 1.0f / MID_VALUE) * 2.5f;
                mSkinHum = progress;
                break;
            case R.id.situration_bar:
                // Progress 127 gives 1.0, which leaves saturation unchanged; progress 0 gives 0,
                // which turns the image grey.
                situration = progress * 1.0f / MID_VALUE;
                mSkinSituration = progress;
                break;
            case R.id.light_bar:
                // Progress 0 gives 0.8; progress 127 gives 127 / 381 + 0.8 ≈ 1.133.
                light = (progress * 1.0f / 381f) + MIN_VALUE;
                mSkinLight = progress;
                break;
            default:
                break;
        }
        // The matrix is rebuilt from all three current factors, so moving one bar keeps the effect
        // of the other two.
        setMatrixValue(situration, hum, light);
        mTouchImageView.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
    }
    
    @Override
    public void onStartTrackingTouch (SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
    }

    private Bitmap getContentBitmap () {
        Drawable drawable = mTouchImageView.getDrawable();
        // The cast holds when the drawable came from setImageBitmap; any other drawable type would
        // throw ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    private int[] getOperateValues () {
        // Two entries, situration first and light second.
        return new int[] { getSiturationValueInt(), getLightValueInt() };
    }

    private int getSiturationValueInt () {
        // Reverses the situration mapping: the starting factor of 1.0 gives 127.
        return (int) (situration * MID_VALUE);
    }

    private int getLightValueInt () {
        // Reverses the light mapping: the starting factor of 1.0 gives (1.0 - 0.8) * 381 ≈ 76
        // after truncation, and that is the value sent if the light bar never moved.
        return (int) ((light - MIN_VALUE) * 381);
    }

    /**
     * Each close of the dialog reaches at most one of these: onAdjusted on confirm, or onRetry on
     * back or cancel.
     */
    public interface OnAdjustListener {
        public void onAdjusted (float headX, float headY, Matrix matrix, Bitmap clothes, int[] operateValues,
                int skinHum, int skinSituration, int skinLight);

        public void onRetry ();
    }

    /**
     * Float factors passed to setMatrixValue; each is 1 until its seek bar moves.
     */
    private float situration = 1, light = 1, hum = 1;
    private View tranView;
    private int tranDistance = 205;

    /**
     * Slides the view over 300 ms between a translationY of adjustDimension(205) and 0. isOpen
     * slides it to 0.
     */
    private void executeTranAnimation (final View view, boolean isOpen) {
        ValueAnimator tranAnimator;
        if(isOpen) {
            tranAnimator = ValueAnimator.ofInt(ToolUtils.adjustDimension(tranDistance), 0);
        } else {
            tranAnimator = ValueAnimator.ofInt(0, ToolUtils.adjustDimension(tranDistance));
        }
        tranAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator animation) {
                int rl = (Integer) animation.getAnimatedValue();
                view.setTranslationY(rl);
            }
        });
        tranAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        tranAnimator.setDuration(300);
        tranAnimator.start();
    }
}
