/*
 * Shows the clothes currently worn as a grid of thumbnails in a panel. The panel is shown when the
 * list is non-empty and the left side is not showing, and hidden otherwise. Taps do nothing until
 * the preference main_tutorial_8 is set. After that, items whose fromType is FROM_INLAY or
 * FROM_CAMERA open a dialog that saves their name and note to the database, and the rest open the
 * shopping list. The caller supplies the image cache and the list, and the adapter reads that list
 * on each refresh.
 */
package com.jalbelia.cloakroom.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.jalbelia.cloakroom.activity.shopping.ShoppingBabyListActivity;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.AsyncImageView;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.utils.GToast;
import com.garratia.lib.utils.PreferencesHelper;

import java.util.ArrayList;

public class WearClothesLayout extends AnimationLayout {
	
	private LayoutInflater mInflater;
	private GridView mGridView;
	private WearClothesAdapter mAdapter;
	private ImageCache mImageCache;
	
	private ArrayList<BabyBean> mWearClothes;
	
	/**
	 * Position names from the types array, indexed by a clothing type minus one.
	 */
	private String[] mTypes;
	
	private Context mContext;
	
	/**
	 * The description field of the last edit dialog built; hideInput uses its window token.
	 */
	EditText description;
	
	private DBHelper mDB;
	
	public WearClothesLayout(Context context) {
		this(context, null);
	}

	public WearClothesLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The shared database helper, obtained through the application context.
		mDB = DBHelper.getInstance((Application) context.getApplicationContext());
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.main_wear_clothes, this);
		mGridView = (GridView) findViewById(R.id.dlv_wear_clothes);
		mAdapter = new WearClothesAdapter();
		mGridView.setAdapter(mAdapter);
		mTypes = getResources().getStringArray(R.array.types);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PreferencesHelper mPreferences = new PreferencesHelper(context);
				// The flag is read on every tap, so the grid responds as soon as the tutorial step
				// is stored.
				if(mPreferences.getBoolean("main_tutorial_8", false)){
					BabyBean baby = mWearClothes.get(position);
					// local clothes open the edit dialog, others open the shopping list
					switch(baby.fromType){
						case BabyBean.FROM_INLAY:
						case BabyBean.FROM_CAMERA:
							toInlay(baby);
							break;
						default:
							toShopping(baby);
							break;
					}
				}
			}			
		});
	}
	
	public void setImageCache(ImageCache imageCache){
		mImageCache = imageCache;
	}
	
	/**
	 * The list is kept by reference, so later changes to it appear the next time the adapter
	 * refreshes.
	 */
	public void setWearClothes(ArrayList<BabyBean> clothesBeans, boolean isLeftShow){
		mWearClothes = clothesBeans;
		notifyChanged(isLeftShow);
	}
	
	private void notifyChanged(boolean isLeftShow){
		mAdapter.notifyDataSetChanged();
		notifyWearChanged(isLeftShow);
	}
	
	private void notifyWearChanged(boolean isLeftShow){
		// For example, a list of two items with isLeftShow false calls show(); the same list with
		// isLeftShow true, or an empty or null list, calls hide().
		if(mWearClothes != null && mWearClothes.size() > 0 && ! isLeftShow){
			show();
		}else{
			hide();
		}
	}
	
	/**
	 * Hides the soft keyboard through the description field's window, but only when the context is
	 * an Activity with a focused view.
	 */
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive() && mContext != null && mContext instanceof Activity){
			Activity activity = (Activity)mContext;
			if(activity.getCurrentFocus() != null){
				if(description != null){
					imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
				}
			}
		}
	}
	
	private void toInlay(final BabyBean baby){
		View view = mInflater.inflate(R.layout.local_clothes_dialog, null);
		final EditText name = (EditText) view.findViewById(R.id.edit_name);
		final EditText position = (EditText) view.findViewById(R.id.edit_position);
		description = (EditText) view.findViewById(R.id.edit_description);
		// baby.type is 1-based, so type 1 shows mTypes[0].
		position.setText(mTypes[baby.type - 1]);
		name.setText(ToolUtils.doNull(baby.name));
		description.setText(ToolUtils.doNull(baby.mark));
		new GarraTiaDialog.Builder(mContext)
			.setTitle(R.string.local_clothes_info)
			.setView(view)
			.setNegativeButton(R.string.local_clothes_cancel, new GarraTiaDialogController.OnClickListener() {
				@Override
				public boolean onClick(DialogInterface dialog) {
					hideInput();
					return true;
				}
			})
			.setPositiveButton(R.string.local_clothes_save, new GarraTiaDialogController.OnClickListener() {
				
				@Override
				public boolean onClick(DialogInterface dialog) {
					// With an empty name nothing is saved: the name field takes focus, a toast
					// appears and false goes back to the dialog controller.
					final String str = name.getText().toString();
					if(TextUtils.isEmpty(str)){
						name.requestFocus();
						GToast.show(mContext, R.string.local_clothes_name_empty);
						return false;
					}else{
						hideInput();
						updateClothes(baby, str, description.getText().toString());
						return true;
					}
				}
				
			})
			.show();
	}
	
	/**
	 * Changes the bean in memory first, then writes name and mark to the babys table, passing the
	 * row id inside the values and "id" as the third argument; the toast follows once the call
	 * returns.
	 */
	private void updateClothes(BabyBean userClothesBean, String name, String introduction) {
		userClothesBean.name = name;
		userClothesBean.mark = introduction;
		
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("id", userClothesBean.id);
		values.put("mark", introduction);
		
		mDB.update("babys", values, "id");
		GToast.show(mContext, R.string.my_save_succ);
	}
	
	private void toShopping(BabyBean baby){
		Intent intent = new Intent(mContext, ShoppingBabyListActivity.class);
		// When search conditions are present, every one of their filters goes to the shopping
		// list; otherwise only the bean's id, fromType and type are sent. Both paths also pass the
		// whole bean as "baby".
		if(baby.babyCondition != null){
			intent.putExtra("baby_id", baby.id);
			intent.putExtra("bid", baby.babyCondition.bid);
			intent.putExtra("fromType", baby.babyCondition.fromType);
			intent.putExtra("is_discount", baby.babyCondition.isDiscount);
			intent.putExtra("is_recommend", baby.babyCondition.isRecommend);
			intent.putExtra("is_wear_most", baby.babyCondition.isWearMost);
			intent.putExtra("keyword", baby.babyCondition.keyword);
			intent.putExtra("sid", baby.babyCondition.sid);
			intent.putExtra("tid", baby.babyCondition.tid);
			intent.putExtra("type", baby.babyCondition.type);
		}else{
			intent.putExtra("baby_id", baby.id);
			intent.putExtra("fromType", baby.fromType);
			intent.putExtra("type", baby.type);
		}
		intent.putExtra("baby", baby);
		mContext.startActivity(intent);
	}

	/**
	 * Feeds the grid straight from mWearClothes; a null list counts as empty, and item ids are
	 * simply positions.
	 */
	class WearClothesAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mWearClothes != null ? mWearClothes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mWearClothes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AsyncImageView aiv;
			// New tiles store their image view as the tag, so recycled tiles skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.wear_clothes_item, null);
				aiv = (AsyncImageView) convertView.findViewById(R.id.iv_clothes);
				convertView.setTag(aiv);
			} else {
				aiv = (AsyncImageView) convertView.getTag();
			}
			// Uses the thumbnail URL when there is one, otherwise the clothing's image URL, and
			// loads it through the shared image cache.
			aiv.setUrl(!TextUtils.isEmpty(mWearClothes.get(position).thumbUrl) ? mWearClothes.get(position).thumbUrl : mWearClothes.get(position).mClothes.imageUrl, mImageCache);
			return convertView;
		}
		
	}

	@Override
	protected boolean canVisibility() {
		return mWearClothes != null && mWearClothes.size() > 0;
	}

}
