/*
 * A WebView that applies the same settings in every constructor and takes focus when touched. Each
 * constructor calls WebViewSet right after super, so pages load with JavaScript, DOM storage, app
 * cache and geolocation already enabled. onTouchEvent requests focus on press or release when the
 * view lacks it, then always hands the event to WebView.
 */
package com.ixmerex.shangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class mWebview extends WebView {

	public mWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebViewSet();
		// Only the three-argument constructor asks for focus at creation time.
		this.requestFocus(View.FOCUS_DOWN);
	}

	public mWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebViewSet();
	}

	public mWebview(Context context) {
		super(context);
		WebViewSet();
	}

	private void WebViewSet() {
		// These LinearLayout params fill the parent. A parent that later supplies its own params
		// replaces them.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.setScrollbarFadingEnabled(true);// 滚动条不用时自动隐藏
		WebSettings setting = this.getSettings();
		setting.setSupportZoom(false); // 不支持网页缩放
		setting.setGeolocationEnabled(true);// 开启定位
		// Geolocation data is kept in the app-private "databases" directory.
		setting.setGeolocationDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());// 定位数据库存放的路径
		setting.setJavaScriptEnabled(true);// 启用javascript
		setting.setAppCacheEnabled(true);// 应用缓存，用于存储访问过的页面
		setting.setBuiltInZoomControls(true);// 开启内置缩放控件
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 窄列布局
		setting.setUseWideViewPort(true);// 支持viewport
		setting.setLoadWithOverviewMode(true);// 根据屏幕大小调整网页大小
		setting.setDomStorageEnabled(true);// 启用DOM存储
	}

	/*
	 * 网页Touch事件 按下或抬起时若没有焦点，就请求焦点
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// DOWN has no break and falls through into UP, so both actions run the same focus check.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!hasFocus()) {
				requestFocus();
			}
		}
		return super.onTouchEvent(event);
	}
}
