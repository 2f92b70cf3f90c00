/*
 * Shows a full-screen dialog in which a clothing bitmap is placed over a model figure and moved by
 * touch. Each show() overload sets the model (a given ModelBean or the default one), loads the
 * bitmap, places it with countPosition and stores the listener for that showing. Confirming, when
 * an SD card is mounted, hands the listener the image's final point and matrix and then asks it to
 * save. The back button or a cancel asks it to retry.
 */
package com.jalbelia.cloakroom.activity.showwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.ui.ModelView;
import com.jalbelia.cloakroom.ui.TouchImageView;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;

public class CameraAdjustDialog implements View.OnClickListener {

    private Dialog mDialog;
    private OnAdjustListener mListener;

    private ModelView mMVModel;
    private TouchImageView mTouchImageView;
    private ImageView mBtnRetry, mBtnConfirm;

    /**
     * Clothes-top and pants-top distances for the default model, passed through
     * ToolUtils.adjustDimension just like a model's own values.
     */
    private static final int DEFAULT_COAT_TOP = 183;
    private static final int DEFAULT_PANT_GOP = 431;

    public CameraAdjustDialog(Context context) {
        mDialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
        mDialog.setContentView(R.layout.camera_clothes_adjust);
        mDialog.setCancelable(true);

        mTouchImageView = (TouchImageView) mDialog.findViewById(R.id.ivt_adjust);
        mMVModel = (ModelView) mDialog.findViewById(R.id.mv_model);
        mBtnRetry = (ImageView) mDialog.findViewById(R.id.dialog_btn_back);
        mBtnConfirm = (ImageView) mDialog.findViewById(R.id.dialog_confirm);
        mBtnRetry.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        
        // Cancel covers the back key, since the dialog is cancelable. The back-button click below
        // calls dismiss, which does not reach this listener, so onRetry runs once on either path.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null)
                    mListener.onRetry();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_back:
                mDialog.dismiss();
                if (mListener != null)
                    mListener.onRetry();
                
                break;
            case R.id.dialog_confirm:
                // Without a mounted SD card the dialog stays open and no callback fires.
                if (!ToolUtils.isSdCardMounted()) {
                    GToast.show(mDialog.getContext(), R.string.please_insert_sdcard);
                    return;
                }
                // The dialog closes before the callbacks. onAdjusted always fires before onSave.
                mDialog.dismiss();
                if (mListener != null) {
                    PointF pointf = mTouchImageView.getPointF();
                    mListener.onAdjusted(pointf.x, pointf.y, mTouchImageView.getMyMatrix());
                    mListener.onSave();
                }
                break;
            default:
                break;
        }
    }

    public void show(ModelBean modelBean, Bitmap bitmap, int type, OnAdjustListener listener) {
        mMVModel.setModel(modelBean, true);
        mTouchImageView.setImageBitmap(bitmap);
        
        PointF pointf = countPosition(type, bitmap.getWidth(), bitmap.getHeight(),
                modelBean.clothes_top_distance, modelBean.pant_top_distance, modelBean.bodyType);
        mTouchImageView.setTranslate(pointf.x, pointf.y);
        // Set before the dialog is shown, replacing any listener left from an earlier showing.
        mListener = listener;
        mDialog.show();
    }

    /**
     * 当拍照时该模特为空，所以使用默认模特位置。
     */
    public void show(Bitmap bitmap, int type, OnAdjustListener listener) {
        mMVModel.setDefaultModel(true);
        mTouchImageView.setImageBitmap(bitmap);
        mListener = listener;
        PointF pointf = countPosition(type, bitmap.getWidth(), bitmap.getHeight(), DEFAULT_COAT_TOP, DEFAULT_PANT_GOP, "m");
        mTouchImageView.setTranslate(pointf.x, pointf.y);
        mDialog.show();
    }

    /**
     * x centres the bitmap on the screen width: a 720-pixel screen and a 400-pixel bitmap give
     * (720 - 400) / 2 = 160, and a bitmap wider than the screen gives a negative x. y is the coat
     * distance for TYPE_SHIRT, TYPE_COAT and TYPE_DRESS, the pants distance for TYPE_SHORTDRESS
     * and TYPE_PANT, and 0 for any other type.
     */
    private PointF countPosition(int type, int width, int height, double coat, double gop, String bodyType) {
        int screenWidth = mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        PointF point = new PointF(0.0f, 0.0f);
        point.x = (screenWidth - width) / 2.0f;
        // 1-3 为上装类，4-5 为下装类
        switch (type) {
            case BabyBean.TYPE_SHIRT:
            case BabyBean.TYPE_COAT:
            case BabyBean.TYPE_DRESS:
                point.y = ToolUtils.adjustDimension((float)coat);
                break;
            case BabyBean.TYPE_SHORTDRESS:
            case BabyBean.TYPE_PANT:
                point.y = ToolUtils.adjustDimension((float)gop);
                break;
            default:
                break;
        }
        return point;
    }

    public interface OnAdjustListener {

        public void onRetry();

        public void onAdjusted(float cx, float cy, Matrix matrix);
        
        /**
         * 保存图片
         */
        public void onSave();
    }
}
