package com.garratia.lib.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garratia.lib.utils.PreferencesHelper;

/**
 * Base of every screen: mHelper, mRe and mInflater are ready when onCreate returns, and
 * setContentView(int) calls initView() once the layout is set.
 */
public abstract class LibBaseActivity extends Activity {

    protected PreferencesHelper mHelper;
    protected Resources mRe;
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new PreferencesHelper(this);
        mRe = getResources();
        mInflater = LayoutInflater.from(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    /**
     * Looks up the views of the layout just set.
     */
    protected abstract void initView();
}
