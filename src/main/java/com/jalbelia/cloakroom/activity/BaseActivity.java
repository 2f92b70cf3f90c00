/*
 * Abstract base for the app's screens, each of which is an Observer of its own BaseManager.
 * onCreate turns on logging, applies the Umeng debug and online settings, creates the manager for
 * this activity and fetches the shared DBHelper. Subclasses override the empty update to handle
 * the responses. onResume and onPause report the session to MobclickAgent.
 */
package com.jalbelia.cloakroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.service.BaseManager;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.service.Observer;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.garratia.lib.activity.LibBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

public abstract class BaseActivity extends LibBaseActivity implements Observer {

    protected BaseManager mManager;
    protected DBHelper mDB;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.LOG = true;
        MobclickAgent.setDebugMode(Constants.UMENG_DEBUG);
        MobclickAgent.updateOnlineConfig(this);
        mManager = BaseManager.createManager(this);
        mDB = DBHelper.getInstance(getApplication());
        // -1.0f marks the ratio as unset, so only the first activity created sets it, from the
        // screen width relative to 720; a 1080-pixel-wide screen gives 1080 / 720 = 1.5.
        if (ToolUtils.sRatio == -1.0f) {
            ToolUtils.setRatio(1.0f * mRe.getDisplayMetrics().widthPixels / 720f);
        }
    }

    @Override
    protected void onDestroy () {
        // Removing this activity as an observer before it is destroyed stops manager responses
        // from reaching it afterwards.
        mManager.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update (Observable observable, BaseResponse baseResponse) {}

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        // Any exception thrown while restoring saved view state is dropped, so the activity still
        // opens.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }
    
    protected void hideInput() {
        InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the focused field; a keyboard already hidden stays hidden.
        if(im.isActive() && getCurrentFocus() != null){
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    
    @Override
    protected void onResume () {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause () {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
