package com.garratia.lib.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A tab host screen: its content is getContentView(), a layout with the tab host, and each tab
 * shows the indicator that buildIndicatorView gives.
 */
@SuppressWarnings("deprecation")
public abstract class HorizontalTabActivity extends TabActivity {

    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        setContentView(getContentView());
    }

    protected abstract int getContentView();

    protected abstract View buildIndicatorView(int txtId);
}
