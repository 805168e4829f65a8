/*
 * Hosts one mWebview that opens the address passed in the "url" extra, and sends five toolbar
 * buttons through a single click handler. The buttons move back and forward in the history, reload
 * the page, share the current address as plain text through a system chooser, and close the
 * screen.
 */
package com.ixmerex.shangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.ixmerex.shangou.view.mWebview;

import hezi.shangou.R;

/**
 * In-app browser: loads the "url" extra and keeps the pages it links to in this screen.
 */
public class TaobaoActivity extends Activity implements View.OnClickListener {
	private mWebview tao_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobao_layout);
		tao_web = (mWebview) findViewById(R.id.tao_web);
		tao_web.setWebViewClient(new WebViewClient());
		tao_web.loadUrl(getIntent().getStringExtra("url"));
		findViewById(R.id.web_back).setOnClickListener(this);
		findViewById(R.id.web_forward).setOnClickListener(this);
		findViewById(R.id.web_refresh).setOnClickListener(this);
		findViewById(R.id.web_share).setOnClickListener(this);
		findViewById(R.id.web_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_back:
			tao_web.goBack();
			break;
		case R.id.web_forward:
			tao_web.goForward();
			break;
		case R.id.web_refresh:
			tao_web.reload();
			break;
		case R.id.web_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The address is read when the button is tapped, so after any back or forward steps
			// the page shared is the one shown now, not the one the screen opened with.
			intent.putExtra(Intent.EXTRA_TEXT, tao_web.getUrl());
			startActivity(Intent.createChooser(intent, getString(R.string.fenxiang)));
			break;
		case R.id.web_exit:
			finish();
			break;
		}
	}
}
