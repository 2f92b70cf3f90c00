/*
 * Shows a web page in an embedded WebView with its own back, forward and refresh buttons. onCreate
 * sets the title and loads the URL from the intent, initView sets up the WebView, and onClick maps
 * each button either to the activity or to the page history.
 */
package com.jalbelia.cloakroom.activity.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.BaseActivity;
import com.briletix.MyDressingRoom.R;

/**
 * The item's web page (extra taobaoUrl) with back, forward and refresh; extra title names it.
 */
public class ShoppingBabyDetailActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_baby_detail);
		// A missing or empty title falls back to the shopping_baby_detail string.
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.shopping_baby_detail)
				: title);
		mWebView.loadUrl(getIntent().getStringExtra("taobaoUrl"));
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.baby_detail_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open in this page, not in another browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baby_detail_back:
			finish();
			break;
		case R.id.ib_back:
			// Back and forward only move within the page history, and at either end the tap does
			// nothing; leaving the screen is the separate baby_detail_back button.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
			break;
		case R.id.ib_forward:
			if (mWebView.canGoForward()) {
				mWebView.goForward();
			}
			break;
		case R.id.ib_refresh:
			mWebView.reload();
			break;
		}
	}
}
