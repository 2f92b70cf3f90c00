/*
 * Presents a pull-down picker that narrows the shopping list by brand, style or type, or by a
 * typed keyword. Brands and styles come from the local database and types from a string array.
 * Three adapters draw them into grids that share one row layout and the dotted-divider rules in
 * handlerDotted. The three headers work as an accordion: onExpandShowHidden leaves at most one
 * grid open and sets the arrows, and each header recolours the three titles. Every choice starts
 * the baby list with a single extra (bid, sid, type or keyword) and finishes this screen, and so
 * does the close button.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.bean.BrandBean;
import com.jalbelia.cloakroom.bean.StyleBean;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.GToast;

import java.util.List;

public class ShoppingBrandPulldownActivity extends BaseActivity {

	private GridView mGVBrand;
	private GridView mGVStyle;
	private GridView mGVType;
	private Button pullDownBtn = null;
	/**
	 * Flipped on each close click to choose the button background, just before the screen
	 * finishes.
	 */
	private boolean isDown = true;

	/**
	 * Read from the local database in initView. Positions in the brand grid index straight into
	 * this list.
	 */
	private List<BrandBean> mBrandBeans;
	/**
	 * Read from the local database in initView. Positions in the style grid index straight into
	 * this list.
	 */
	private List<StyleBean> mStyleBeans;
	/**
	 * Type names from a string array resource. A tapped type is sent as its position plus one.
	 */
	private String[] mTypeArray;
	private LinearLayout mELBrand;
	private LinearLayout mELStyle;
	private LinearLayout mELType;
	private ImageView mIVBrand;
	private ImageView mIVStyle;
	private ImageView mIVPart;
	private TextView mTVBrand;
	private TextView mTVStyle;
	private TextView mTVPart;

	private EditText mSearchEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_brand_pull_down);
	}
	@Override
	protected void initView() {
		
		// Brands and styles come from the local database. A null list shows as an empty grid,
		// because each adapter counts null as zero rows.
		mBrandBeans=mDB.queryBrands();
		mStyleBeans=mDB.queryStyles();
		
		mGVBrand = (GridView) findViewById(R.id.gv_brand);
		mGVStyle = (GridView) findViewById(R.id.gv_style);
		mGVType = (GridView) findViewById(R.id.gv_type);
		pullDownBtn = (Button) findViewById(R.id.btn_close);
		//更改颜色用
		mTVBrand=(TextView)findViewById(R.id.mtvbrand);
		mTVStyle=(TextView)findViewById(R.id.mtvstyle);
		mTVPart=(TextView)findViewById(R.id.mtvpart);
		
		mGVBrand.setAdapter(new BrandAdapter());
		mGVStyle.setAdapter(new StyleAdapter());
		mTypeArray = mRe.getStringArray(R.array.types);
		mGVType.setAdapter(new TypeAdapter());

		mGVBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Intent intent = new Intent(ShoppingBrandPulldownActivity.this,
						ShoppingBabyListActivity.class);
				// The chosen brand's id goes out as bid, and this screen finishes, so Back does
				// not return to it.
				intent.putExtra("bid", mBrandBeans.get(position).id);
				startActivity(intent);
				finish();
			}
		});
		mGVStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ShoppingBrandPulldownActivity.this,
						ShoppingBabyListActivity.class);
				// Styles go out as sid, following the same pattern as brands.
				intent.putExtra("sid", mStyleBeans.get(position).id);
				startActivity(intent);
				finish();
			}
		});
		mGVType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ShoppingBrandPulldownActivity.this,
						ShoppingBabyListActivity.class);
				// Types are sent one-based: the first entry in the array goes out as 1.
				intent.putExtra("type", position+1);
				startActivity(intent);
				finish();
			}
		});
		
		mELBrand=(LinearLayout)findViewById(R.id.pulldown_brand_lay);
		mELStyle=(LinearLayout)findViewById(R.id.pulldown_style_lay);
		mELType=(LinearLayout)findViewById(R.id.pulldown_part_lay);
		
		mIVBrand=(ImageView)findViewById(R.id.pulldown_brand_arrow);
		mIVStyle=(ImageView)findViewById(R.id.pulldown_style_arrow);
		mIVPart=(ImageView)findViewById(R.id.pulldown_part_arrow);
		
		//搜索
		mSearchEdit=(EditText)findViewById(R.id.seach_edit);
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_NULL starts a search. A blank keyword shows a toast; otherwise the result
				// screen opens and this one closes. Both consume the action, so the key's release
				// does not search again.
				if(actionId==EditorInfo.IME_NULL){
					// The keyword is trimmed first, so input made only of spaces counts as blank.
					String keyword = v.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)) {
						GToast.show(ShoppingBrandPulldownActivity.this,
								R.string.search_text_empty);
						return true;
					}
					Intent intent = new Intent(ShoppingBrandPulldownActivity.this,
							ShoppingBabyListActivity.class);
					intent.putExtra("keyword", keyword);
					startActivity(intent);
					finish();
					return true;
				}
				return false;
			}
		});
		
		mELBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each header passes its own grid and arrow first, so that grid toggles while the
				// other two always close. The tapped header's text takes the highlight colour, and
				// the other two take the plain item colour.
				onExpandShowHidden(mGVBrand, mGVStyle, mGVType,
						mIVBrand, mIVStyle, mIVPart);
				
				mTVBrand.setTextColor(mRe.getColor(R.color.pulldown_type_name));
				mTVStyle.setTextColor(mRe.getColor(R.color.pulldown_item_text));
				mTVPart.setTextColor(mRe.getColor(R.color.pulldown_item_text));
			}
		});
		mELStyle.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				onExpandShowHidden(mGVStyle, mGVBrand, mGVType,
						mIVStyle, mIVBrand, mIVPart);
				
				mTVBrand.setTextColor(mRe.getColor(R.color.pulldown_item_text));
				mTVStyle.setTextColor(mRe.getColor(R.color.pulldown_type_name));
				mTVPart.setTextColor(mRe.getColor(R.color.pulldown_item_text));
			}
		});
		mELType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onExpandShowHidden(mGVType, mGVBrand, mGVStyle,
						mIVPart, mIVBrand, mIVStyle);
				
				mTVBrand.setTextColor(mRe.getColor(R.color.pulldown_item_text));
				mTVStyle.setTextColor(mRe.getColor(R.color.pulldown_item_text));
				mTVPart.setTextColor(mRe.getColor(R.color.pulldown_type_name));
			}
		});
	}
	/**
	 * Show/Hidden Pull-down GridView
	 */
	private void onExpandShowHidden(GridView oneExpandableLayout,
			GridView twoExpandableLayout, GridView threeExpandableLayout, ImageView oneImageView,
			ImageView twoImageView, ImageView threeImageView) {
		// If the first grid is showing or invisible, it closes along with the other two and every
		// arrow points right. Otherwise it opens, its arrow points up and the others close. For
		// example, tapping the brand header twice opens the brand grid and then closes it.
		if (null != oneExpandableLayout && oneExpandableLayout.isShown()
				|| oneExpandableLayout.getVisibility() == View.INVISIBLE) {
			oneExpandableLayout.setVisibility(View.GONE);
			twoExpandableLayout.setVisibility(View.GONE);
			threeExpandableLayout.setVisibility(View.GONE);
			
			oneImageView.setImageResource(R.drawable.arrow_red_right);
			twoImageView.setImageResource(R.drawable.arrow_red_right);
			threeImageView.setImageResource(R.drawable.arrow_red_right);
		} else {
			oneExpandableLayout.setVisibility(View.VISIBLE);
			twoExpandableLayout.setVisibility(View.GONE);
			threeExpandableLayout.setVisibility(View.GONE);
			
			oneImageView.setImageResource(R.drawable.arrow_red_up);
			twoImageView.setImageResource(R.drawable.arrow_red_right);
			threeImageView.setImageResource(R.drawable.arrow_red_right);
		}

	}

	/**
	 * Matches both the close button and its surrounding layout by id. The isDown flip and the
	 * background change happen just before finish().
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.btn_close_layout
				|| view.getId() == R.id.btn_close) {

			if (!isDown) {// isDown:false
				isDown = true;

				pullDownBtn
						.setBackgroundResource(R.drawable.pulldown_up_bg);
			} else {// isDown:true
				isDown = false;

				pullDownBtn
						.setBackgroundResource(R.drawable.pulldown_down_bg);
			}
			finish();
		}
	}
	
	class BrandAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mBrandBeans==null?0:mBrandBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mBrandBeans.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row, so the GONE settings made by handlerDotted never
			// carry over to another position.
			View view = mInflater.inflate(R.layout.shopping_brand_pull_down_item, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.view=view.findViewById(R.id.tv_dotted);
			holder.viewBottom=view.findViewById(R.id.tv_dotted_botton);

			holder.name.setText(mBrandBeans.get(position).name);
			
			// Brands and styles share handlerDotted, which picks dividers from the position and
			// the list size.
			handlerDotted(position,mBrandBeans,holder);

			return view;
		}	
	}
	
	class StyleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mStyleBeans==null?0:mStyleBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mStyleBeans.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.shopping_brand_pull_down_item, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.view=view.findViewById(R.id.tv_dotted);
			holder.viewBottom=view.findViewById(R.id.tv_dotted_botton);
			
			holder.name.setText(mStyleBeans.get(position).name);

			handlerDotted(position,mStyleBeans,holder);
			
			return view;
		}	
	}
	
	class TypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mTypeArray==null?0:mTypeArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return mTypeArray[arg0];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.shopping_brand_pull_down_item, null);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.view=view.findViewById(R.id.tv_dotted);
			holder.viewBottom=view.findViewById(R.id.tv_dotted_botton);

			holder.name.setText(mTypeArray[position]);

			// The type grid uses fixed positions instead of handlerDotted. Position 2 loses its
			// side divider, and positions 3 and 4 lose their bottom divider.
			if(position==2){
				holder.view.setVisibility(View.GONE);
			}
			if(position==3||position==4){
				holder.viewBottom.setVisibility(View.GONE);	
			}
			return view;
		}
	}
	
	/**
	 * Hides dividers for items taken in runs of three. The last item of each run loses its side
	 * divider, and every item of the final run loses its bottom divider. The final run's length is
	 * size % 3, or three when that is zero. For example, 8 items give remainder 2, so positions 6
	 * and 7 lose the bottom divider; 9 items give positions 6, 7 and 8.
	 */
	private void handlerDotted(int position,List<?> beans,ViewHolder holder){
		if (position % 12 == 2 || position % 12 == 5
				|| position % 12 == 8 || position % 12 == 11) {
			holder.view.setVisibility(View.GONE);
		}
		
		// A null list skips the bottom-divider step. The side divider depends on position alone.
		if (beans != null) {
			if (beans.size() % 3 == 0) {
				if (position == beans.size() - 3
						|| position == beans.size() - 2
						|| position == beans.size() - 1) {
					holder.viewBottom.setVisibility(View.GONE);
				}
			} else if (beans.size() % 3 == 2) {
				if (position == beans.size() - 2
						|| position == beans.size() - 1) {
					holder.viewBottom.setVisibility(View.GONE);
				}
			} else if (beans.size() % 3 == 1) {
				if (position == beans.size() - 1) {
					holder.viewBottom.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Holds the row's name view, its side divider and its bottom divider, filled fresh for each
	 * inflated row.
	 */
	class ViewHolder{
		public TextView name;
		public View view;
		public View viewBottom;
		
	}
}
