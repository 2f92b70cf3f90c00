/*
 * Builds the shopping home page from a rotating image-ad wheel, a list of text ads and buttons
 * handled by onClick. onCreate sends two requests, one for image ads and one for text ads. Both
 * replies arrive in update, which tells them apart by response type: image ads refill the wheel
 * and mAdBeans, and text ads fill mAdWordsBeans and set the height of three rows. Each tap logs an
 * analytics event and opens ShoppingBabyListActivity, ShoppingBabyDetailActivity, or the collect
 * or login screen, with extras chosen by ad type or view id. The wheel is stopped in onPause and
 * started in onResume.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.activity.BaseActivity;
import com.jalbelia.cloakroom.activity.CollectListActivity;
import com.jalbelia.cloakroom.activity.login.LoginActivity;
import com.jalbelia.cloakroom.bean.AdBean;
import com.jalbelia.cloakroom.bean.AdWordsBean;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetAdResponse;
import com.jalbelia.cloakroom.response.GetWordAdsResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.ui.WheelView;
import com.garratia.lib.utils.GToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingFirstPageActivity extends BaseActivity implements WheelView.OnWheelClickListener, AdapterView.OnItemClickListener{
    private WheelView          mWheelAd;
    private ListView           mLVAdWords;
    private AdWordsAdapter     mAdapter;
    /**
     * Text ads from the last non-empty reply, and null until then. AdWordsAdapter and onItemClick
     * both index into this list, so list positions match the ads.
     */
    private List<AdWordsBean>  mAdWordsBeans;
    /**
     * Image ads, held in the same order as the wheel's images so that a wheel index picks the
     * matching ad in onWheelClick. Null until the first non-empty reply.
     */
    private List<AdBean>  mAdBeans;
    private LinearLayout       llt_first_row, llt_second_row, llt_third_row;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.shopping_first_page);

       // The replies to both requests come to update, which tells them apart by response type, so
       // nothing here depends on which reply arrives first.
       mManager.getAds(this, 1, this);
       mManager.getWordAds(this, this);

    }

    @Override
    protected void initView() {
       mLVAdWords = (ListView) findViewById(R.id.lv_ad_words);

       mWheelAd = (WheelView) findViewById(R.id.shopping_first_adver);
       mWheelAd.setOnWheelClickListener(this);
       
       mLVAdWords.setAdapter(mAdapter = new AdWordsAdapter());
       mLVAdWords.setOnItemClickListener(this);

       llt_first_row = (LinearLayout) findViewById(R.id.llt_first_row);
       llt_second_row = (LinearLayout) findViewById(R.id.llt_second_row);
       llt_third_row = (LinearLayout) findViewById(R.id.llt_third_row);
    }

    @Override
    public void onWheelClick(int index, WheelView.WheelInfo wheelInfo) {
       // Ignores the tap when ToolUtils.isFastDoubleClick reports true, before any logging or
       // navigation.
       if (ToolUtils.isFastDoubleClick()) {
          return;
       }
       Intent intent = new Intent(this, ShoppingBabyListActivity.class);
       // The index comes from the wheel, whose images were built from mAdBeans in the same order,
       // so it picks the tapped ad.
       AdBean adBean = mAdBeans.get(index);
       HashMap<String, String> map_ekv = new HashMap<String, String>();
       map_ekv.put("ad_name", adBean.name);
       // The event is logged before the type check, so taps on ads of any type are counted,
       // including types that open nothing.
       MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_IMG_AD_CLICKED, map_ekv);
       // A brand passes the id as "bid" and a topic as "tid". A URL opens with an empty title.
       // Any other type starts nothing.
       if (adBean.type == AdBean.TYPE_BRAND) {
          intent.putExtra("bid", adBean.itemId);
          startActivity(intent);
       } else if (adBean.type == AdBean.TYPE_TOPIC) {
          intent.putExtra("tid", adBean.itemId);
          startActivity(intent);
       } else if (adBean.type == AdBean.TYPE_URL) {
          if (adBean.url != null && !TextUtils.isEmpty(adBean.url)) {
             intent = new Intent(this, ShoppingBabyDetailActivity.class);
             intent.putExtra("taobaoUrl", adBean.url);
             intent.putExtra("title", "");
             startActivity(intent);
          }
       }
    }

    @Override
    protected void onPause() {
       super.onPause();
       // Stopping here and starting in onResume ties the wheel's running to the time the screen is
       // in the foreground.
       mWheelAd.stop();
    }

    @Override
    protected void onResume() {
       super.onResume();
       mWheelAd.start();
    }

    @Override
    public void update(Observable o, BaseResponse response) {
       if (response == null || (response.errorCode != IResponse.RESPONSE_SUCC && response.errorCode != IResponse.RESPONSE_USER_CANCEL)) {
          GToast.show(ShoppingFirstPageActivity.this,
                response == null || TextUtils.isEmpty(response.errorMessage)
                      ? getString(com.garratia.lib.R.string.network_error)
                      : response.errorMessage);
          return;
       }
       if (response instanceof GetAdResponse) {
          GetAdResponse getAdResponse = (GetAdResponse) response;
          if (getAdResponse.adBeans == null || getAdResponse.adBeans.size() <= 0) {
             return;
          }
          // The wheel is stopped while the ad list and images are replaced, then started again. A
          // null or empty list has already returned above and left the current wheel untouched.
          mWheelAd.stop();
          // Kept so onWheelClick can map a wheel index back to its ad. The WheelInfo list below is
          // built in the same order.
          mAdBeans = getAdResponse.adBeans;
          ArrayList<WheelView.WheelInfo> adInfos = new ArrayList<WheelView.WheelInfo>();
          for (AdBean adBean : getAdResponse.adBeans) {
             WheelView.WheelInfo info = new WheelView.WheelInfo(adBean.imageUrl);
             adInfos.add(info);
          }
          mWheelAd.addWheel(adInfos);
          mWheelAd.start();
       } else if (response instanceof GetWordAdsResponse) {
          GetWordAdsResponse getWordAdsResponse = (GetWordAdsResponse) response;

          if (getWordAdsResponse.adWordsBeans == null || getWordAdsResponse.adWordsBeans.isEmpty()) {
             return;
          }
          // A null or empty reply returns above and keeps the previous list. Otherwise the list is
          // replaced, not appended.
          mAdWordsBeans = getWordAdsResponse.adWordsBeans;
          mAdapter.notifyDataSetChanged();

          // Row height depends on how many text ads are shown
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llt_first_row.getLayoutParams();
          // The first row's LayoutParams object is changed and then set on all three rows, so all
          // three share one params object and one height. One ad uses first_llt_row_height_2, and
          // two or more use first_llt_row_height_3. Zero ads never reach this point.
          if (1 == mAdWordsBeans.size()) {
             params.height = (int) mRe.getDimension(R.dimen.first_llt_row_height_2);
             llt_first_row.setLayoutParams(params);
             llt_second_row.setLayoutParams(params);
             llt_third_row.setLayoutParams(params);
          } else if (1 < mAdWordsBeans.size()) {
             params.height = (int) mRe.getDimension(R.dimen.first_llt_row_height_3);
             llt_first_row.setLayoutParams(params);
             llt_second_row.setLayoutParams(params);
             llt_third_row.setLayoutParams(params);
          }
       }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
       // The position is an index into mAdWordsBeans because AdWordsAdapter draws from the same
       // list.
       AdWordsBean adWordsBean = mAdWordsBeans.get(position);
       HashMap<String, String> map_ekv = new HashMap<String, String>();
       map_ekv.put("ad_name", adWordsBean.content);
       MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_TEXT_AD_CLICKED, map_ekv);
       // The same kinds as the image ads. For TYPE_OTHER only a null htmlUrl is skipped, and the
       // ad text becomes the page title.
       switch (adWordsBean.type) {
       case AdWordsBean.TYPE_BRAND:
          Intent intent = new Intent(this, ShoppingBabyListActivity.class);
          intent.putExtra("bid", adWordsBean.itemId);
          startActivity(intent);
          break;
       case AdWordsBean.TYPE_SPECIAL:
          Intent intent2 = new Intent(this, ShoppingBabyListActivity.class);
          intent2.putExtra("tid", adWordsBean.itemId);
          startActivity(intent2);
          break;

       case AdWordsBean.TYPE_OTHER:
          if (adWordsBean.htmlUrl != null) {
             Intent intent3 = new Intent(this, ShoppingBabyDetailActivity.class);
             intent3.putExtra("taobaoUrl", adWordsBean.htmlUrl);
             intent3.putExtra("title", adWordsBean.content);
             startActivity(intent3);
          }
          break;
       default:
          break;
       }
    }

    /**
     * Handles the buttons by view id. Each case logs HOME_CATEGORY_CLICKED with its localized name
     * and adds one filter extra to the list intent created up front. An id with no case still
     * reaches startActivity with that plain list intent.
     */
    public void onClick(final View v) {
       Intent intent = new Intent(this, ShoppingBabyListActivity.class);
       switch (v.getId()) {
       case R.id.shopping_first_recommed_layout:
          HashMap<String, String> map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_recommed));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("is_recommend", GetBabysRequest.RECOMMEND);
          break;

       case R.id.shopping_first_shirt_layout:
          map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_shirt));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("type", BabyBean.TYPE_SHIRT);
          break;

       case R.id.shopping_first_coat_layout:
          map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_coat));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("type", BabyBean.TYPE_COAT);
          break;
       case R.id.shopping_first_dress_layout:
          map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_dress));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("type", BabyBean.TYPE_DRESS);
          break;
       case R.id.shopping_first_shortdress_layout:
          map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_shortdress));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("type", BabyBean.TYPE_SHORTDRESS);
          break;
       case R.id.shopping_first_pant_layout:
          map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_pant));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("type", BabyBean.TYPE_PANT);
          break;
       // When logged in, the event is logged and the collect list is the target. When not logged
       // in, nothing is logged, a long toast shows, and login opens with extra_is_finish set to
       // true. In both cases the intent is started for a result with REQUEST_CODE_LOGIN.
       case R.id.shopping_first_collect:
          if (SoarUtils.isLogin()) {
             map_ekv = new HashMap<String, String>();
             map_ekv.put("category_name", mRe.getString(R.string.shopping_brand_store));
             MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                   map_ekv);
             intent = new Intent(this, CollectListActivity.class);
          } else {
             GToast.show_long(ShoppingFirstPageActivity.this, R.string.user_must_login_collect);
             intent = new Intent(this, LoginActivity.class);
             intent.putExtra("extra_is_finish", true);
          }
          break;
       case R.id.shopping_first_try_most:
          map_ekv = new HashMap<String, String>();
          map_ekv.put("category_name", mRe.getString(R.string.shopping_brand_most_puton));
          MobclickAgent.onEvent(ShoppingFirstPageActivity.this, Constants.HOME_CATEGORY_CLICKED,
                map_ekv);
          intent.putExtra("is_wear_most", GetBabysRequest.WEAR_MOST);
          break;
       default:
          break;
       }
       
       // Only the collect button starts for a result, so onActivityResult sees REQUEST_CODE_LOGIN
       // only from that path.
       if (v.getId() != R.id.shopping_first_collect){
          startActivity(intent);
       }else{
    	   startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN);
       }
    }

    /**
     * Draws mAdWordsBeans as one text row each. The row's TextView itself is stored as the view
     * tag in place of a holder object.
     */
    class AdWordsAdapter extends BaseAdapter {

       @Override
       public int getCount() {
          return mAdWordsBeans == null ? 0 : mAdWordsBeans.size();
       }

       @Override
       public Object getItem(int position) {
          return mAdWordsBeans.get(position);
       }

       @Override
       public long getItemId(int position) {
          return position;
       }

       @Override
       public View getView(int position, View convertView, ViewGroup parent) {
          TextView tv = null;
          if (convertView == null) {
             convertView = mInflater.inflate(R.layout.ad_words_item, null);
             tv = (TextView) convertView.findViewById(android.R.id.text1);
             convertView.setTag(tv);
          } else {
             tv = (TextView) convertView.getTag();
          }
          AdWordsBean adWordsBean = mAdWordsBeans.get(position);
          tv.setText(adWordsBean.content);
          // IS_HOT gets the hot icon and every other value the new icon, drawn on the left.
          tv.setCompoundDrawablesWithIntrinsicBounds(
                (adWordsBean.isHot == AdWordsBean.IS_HOT ? R.drawable.first_hot : R.drawable.first_new), 0, 0, 0);
          return convertView;
       }

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key is passed to the parent activity, and its return value is returned, so this
      // screen does not handle back itself.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
          return getParent().onKeyDown(keyCode, event);
      }
      return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // A successful login asked for by the collect button then opens the collect list.
       if (Constants.REQUEST_CODE_LOGIN == requestCode && Activity.RESULT_OK == resultCode) { 
           Intent intent1 = new Intent(this, CollectListActivity.class);
           startActivity(intent1);
       }
    }
}
