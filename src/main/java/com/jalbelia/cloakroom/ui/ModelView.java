/*
 * Shows a dressed model as two stacked images, a body and a head, both taken from an inflated
 * layout. setModel finds the body and head pictures by drawable name at run time and pushes the
 * body down by a margin chosen for each picture. When the bean has no picture name it falls back
 * to setDefaultModel, and a null bean blanks both images.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbelia.cloakroom.bean.ModelBean;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;

public class ModelView extends LinearLayout{
	
	private ImageView mIVHead;
	private ImageView mIVModel;
	
	private Resources mRe;
	private Context mContext;
	
	public ModelView(Context context) {
		this(context, null);
	}

	public ModelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.model_view, this);
		mIVHead = (ImageView) findViewById(R.id.iv_head);
		mIVModel = (ImageView) findViewById(R.id.iv_model);
		mRe = getResources();
		mContext = context;
	}
	
	/**
	 * Returns {0, 0} for every bodyType, so setModel places the head at the view's origin, the
	 * same spot setDefaultModel uses.
	 */
	private int[] getHeadXY(String bodyType){
		int[] xy = new int[2]; 
		int x = 0, y = 0;
		xy[0] = x;
		xy[1] = y;
		return xy;
	}
	
	/**
	 * A null bean clears both images, and a bean with an empty picture falls back to the default
	 * model. The head image changes only when isShowDefaultHead is true; otherwise the previous
	 * head stays.
	 */
	public void setModel(ModelBean modelBean, boolean isShowDefaultHead){
		if(modelBean == null){
			mIVModel.setImageDrawable(null);
			mIVHead.setImageDrawable(null);
		}else{
			int[] headXY = getHeadXY(modelBean.bodyType);
			if(!TextUtils.isEmpty(modelBean.picture)){
				// ToolUtils gives the margin in dp, and it is turned into pixels before it becomes
				// the body image's top padding.
				int pixMargin = ToolUtils.getModelMarginToHead(modelBean.picture);
				int top = ToolUtils.dip2px(mContext, pixMargin);
				mIVModel.setPadding(0, top, 0, 0);
				// getIdentifier looks the drawable up by its name in this app's package, so
				// picture must name a drawable resource.
				mIVModel.setImageResource(mRe.getIdentifier(modelBean.picture, "drawable", mContext.getPackageName()));
				if(isShowDefaultHead){
					mIVHead.setX(headXY[0]);
					mIVHead.setY(headXY[1]);
					mIVHead.setImageResource(mRe.getIdentifier(modelBean.defaultHead, "drawable", mContext.getPackageName()));
				}
			}else{
				setDefaultModel(isShowDefaultHead);
			}
		}
	}
	
	public void setDefaultModel(boolean isShowDefaultHead){
		// The default body uses a fixed -2 dp, so its top padding is negative and the image moves
		// up slightly.
		int pixMargin = -2;
		int top = ToolUtils.dip2px(mContext, pixMargin);
		mIVModel.setPadding(0, top, 0, 0);
		mIVModel.setImageResource(R.drawable.model_m_01);
		if(isShowDefaultHead){
			mIVHead.setX(0);
			mIVHead.setY(0);
			mIVHead.setImageResource(R.drawable.model_m_01_head);
		}
	}
	
}
