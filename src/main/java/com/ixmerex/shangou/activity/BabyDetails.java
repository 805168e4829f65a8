/*
 * Shows one item from ImageList.Array_Duibi_Info: its large picture, its current price, its
 * struck-through original price and its title. Inside this ActivityGroup it also hosts two
 * switchable embedded screens, DuibiAty and TuijianAty. The static duibiIndex is a 1-based cursor
 * into that list. The back and forward arrows move the cursor, redraw the item through shuaDatu
 * and ask a DuibiAty to refresh at the same position. Leaving through the home image fetches a
 * title text for the last listed item on a background thread. MyHandler then reveals the floating
 * bar on ChaoZhiAty or TejiaAty.
 */
package com.ixmerex.shangou.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import hezi.shangou.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixmerex.shangou.bean.ExchangeBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.ShowTextBean;
import com.ixmerex.shangou.tools.Connect;

import java.text.DecimalFormat;

public class BabyDetails extends ActivityGroup implements
		View.OnClickListener {

	private static int activityFirst = 0;

	private RelativeLayout mainlayoutLayout;
	private static ImageView img_datu;
	private static ImageView back_image;
	private static ImageView forw_image;
	private static ImageView back_home_image;
	private static TextView now_price;
	private static TextView old_price;
	private static TextView text_title;
	private static Button btn_fenxiang;
	private static Button btn_goumai;

	private static TextView text_duibi;
	private static TextView text_tuijian;

	private String tao_url = "";
	private String ixmerex_url = "";

	private View duibiView = null;
	private View tongdianView = null;

	/**
	 * The item currently on screen; shuaDatu sets it and the buy button reads its id.
	 */
	public static ExchangeBean exchangBean = null;
	/**
	 * The item whose title text is fetched when the screen is left.
	 */
	public static ExchangeBean ShowTextExchan = null;
	public static String ShowTextTitle = "";

	private static ScaleAnimation scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_home_layout);
		// The cursor starts at the last (newest) list item, so the list must hold at least one
		// item before this screen opens.
		duibiIndex = ImageList.Array_Duibi_Info.size();
		// Created here, on the UI thread, so the exit thread's message is handled on the UI
		// thread, where views may be changed.
		handler = new MyHandler();
		createAnimat();
		
		back_image = (ImageView) findViewById(hezi.shangou.R.id.back_image);
		forw_image = (ImageView) findViewById(hezi.shangou.R.id.forw_image);

		tao_url = HomeActivity.tao_url;
		ixmerex_url = HomeActivity.ixmerex_url;

		mainlayoutLayout = (RelativeLayout) findViewById(hezi.shangou.R.id.main_middle_spc);

		text_duibi = (TextView) findViewById(hezi.shangou.R.id.text_duibi);
		text_tuijian = (TextView) findViewById(hezi.shangou.R.id.text_tuijian);

		img_zuo = (ImageView) findViewById(hezi.shangou.R.id.img_zuo);
		img_you = (ImageView) findViewById(hezi.shangou.R.id.img_you);

		back_home_image = (ImageView) findViewById(hezi.shangou.R.id.back_home_image);

		img_datu = (ImageView) findViewById(hezi.shangou.R.id.img_datu);

		now_price = (TextView) findViewById(hezi.shangou.R.id.now_price);
		old_price = (TextView) findViewById(hezi.shangou.R.id.old_price);
		// Draws the original price with a line through it.
		old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		text_title = (TextView) findViewById(hezi.shangou.R.id.text_title);

		btn_fenxiang = (Button) findViewById(hezi.shangou.R.id.btn_fenxiang);
		btn_goumai = (Button) findViewById(hezi.shangou.R.id.btn_goumai);

		// 加载大图
		shuaDatu(duibiIndex - 1);

		text_duibi.setOnClickListener(this);
		text_tuijian.setOnClickListener(this);
		back_home_image.setOnClickListener(this);
		btn_fenxiang.setOnClickListener(this);
		btn_goumai.setOnClickListener(this);
		back_image.setOnClickListener(this);
		forw_image.setOnClickListener(this);

		setDuibiOnclick();
	}

	/**
	 * Takes a 0-based list position and fills the picture, both prices and the title for that
	 * item.
	 */
	public void shuaDatu(int position) {

		exchangBean = ImageList.Array_Duibi_Info.get(position);

		// 大图
		UrlImageViewHelper.setUrlDrawable(img_datu,
				exchangBean.getPic_url(), hezi.shangou.R.drawable.loading_detail,
				new UrlImageViewCallback() {

					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
							String url, boolean loadedFromCache) {
						// Only freshly downloaded pictures pop in; cached ones appear at once.
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0,
									1, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});

		// Prices arrive as strings; a value that is not a number throws here.
		float now_price2 = Float.parseFloat(exchangBean.getNow_price());
		float old_price2 = Float.parseFloat(exchangBean.getOrigin_price());
		// Keeps one decimal place, so "5" shows as 5.0 and "12.34" as 12.3, each prefixed with
		// HomeActivity.money.
		DecimalFormat fnum2 = new DecimalFormat("##0.0");

		now_price.setText(HomeActivity.money + fnum2.format(now_price2));
		old_price.setText(HomeActivity.money + fnum2.format(old_price2));
		text_title.setText(exchangBean.getTitle());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case hezi.shangou.R.id.text_duibi:
			setDuibiOnclick();
			break;

		case hezi.shangou.R.id.text_tuijian:
			setTuijianOnclick();
			break;
		case hezi.shangou.R.id.back_home_image:
			v.startAnimation(scale);
			// Cleared first so that the entry added by the thread is the only one, at index 0.
			ImageList.Array_ShowText_Info.clear();

			// Uses the last list item, not necessarily the one on screen.
			ShowTextExchan = ImageList.Array_Duibi_Info.get(ImageList.Array_Duibi_Info.size()-1);
			Thread tt=new Thread(new Runnable() {

				@Override
				public void run() {
					// The fetch runs off the UI thread, and the result is handed to the handler to
					// update the list screens.
					ShowTextTitle = ImageList.GetShowTitleText(ShowTextExchan.getNum_iid()); 
					
		            ShowTextBean showText=new ShowTextBean();
		            showText.setShowText(ShowTextTitle);
		            ImageList.Array_ShowText_Info.add(showText);
					Message msg=new Message();
					msg.obj=ShowTextTitle;
					handler.sendMessage(msg);
				}
			});
			
			tt.start();
			// Finishes at once; the thread keeps running and still posts its message afterwards.
			finish();
			break;

		case hezi.shangou.R.id.btn_fenxiang:

			Connect.createToast(this, HomeActivity.r.getString(hezi.shangou.R.string.fxchenggong));

			break;

		case hezi.shangou.R.id.btn_goumai:
			
			// The purchase URL is tao_url + item id + ixmerex_url, opened in TaobaoActivity.
			String url = tao_url + exchangBean.getNum_iid() + ixmerex_url;
			
			Intent intent = new Intent(this, TaobaoActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;

		case hezi.shangou.R.id.back_image:
			v.startAnimation(scale);
			// With 3 items and the index at 3, one tap sets the index to 2 and shows position 1.
			// From index 1, a tap drops it to 0 and only toasts, leaving the old item on screen.
			// At 0, each tap toasts.
			if (duibiIndex > 0) {
				duibiIndex--;
				if (duibiIndex > 0) {
					shuaDatu(duibiIndex - 1);
					// Passes the same 0-based position to refreshView on a new DuibiAty instance.
					DuibiAty duibiAty = new DuibiAty();

					duibiAty.refreshView(duibiIndex - 1);
				} else {
					Connect.createToast(this,HomeActivity.r.getString(hezi.shangou.R.string.qianwushuju));
				}
			} else if (duibiIndex == 0) {
				Connect.createToast(this,HomeActivity.r.getString(hezi.shangou.R.string.qianwushuju));
			}
			break;

		case hezi.shangou.R.id.forw_image:
			v.startAnimation(scale);
			// With 3 items and the index at 3, a tap raises it to 4 and toasts. Further taps keep
			// it at 4 and toast. A back tap from 4 then returns to index 3 and redraws position 2.
			if (duibiIndex <= ImageList.Array_Duibi_Info.size()) {
				duibiIndex++;
				if (duibiIndex <= ImageList.Array_Duibi_Info.size()) {
					shuaDatu(duibiIndex - 1);
					DuibiAty duibiAty = new DuibiAty();
					duibiAty.refreshView(duibiIndex - 1);
				} else {
					Connect.createToast(this,HomeActivity.r.getString(hezi.shangou.R.string.houwushuju));
				}
			} else {
				Connect.createToast(this,HomeActivity.r.getString(hezi.shangou.R.string.houwushuju));
			}
			break;
		}
	}

	/**
	 * Makes an embedded screen fill the middle container in both directions.
	 */
	private LayoutParams getPrm() {
		return new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	private ImageView img_zuo;
	private ImageView img_you;

	/**
	 * Set from the list size each time the screen opens, so the history steps start from the
	 * item just opened.
	 */
	public static int duibiIndex = ImageList.Array_Duibi_Info.size();

	/**
	 * Swaps the middle area to the DuibiAty screen and marks its tab with the left indicator and
	 * white text. The embedded activity is started once under the id "duibi", and its view is
	 * cached. Later calls re-add the cached view, so the screen keeps its state.
	 */
	private void setDuibiOnclick() {

		mainlayoutLayout.removeAllViews();

		img_zuo.setVisibility(View.VISIBLE);
		img_you.setVisibility(View.INVISIBLE);

		text_duibi.setTextColor(Color.WHITE);
		text_tuijian.setTextColor(0xff838383);

		if (duibiView == null) {

			duibiView = getLocalActivityManager().startActivity("duibi",
					new Intent(this, DuibiAty.class)).getDecorView();
			duibiView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(duibiView);
		} else {
			mainlayoutLayout.addView(duibiView);
		}
	}

	/**
	 * Does the same as setDuibiOnclick for TuijianAty, under the id "tuijian", marking the right
	 * indicator instead.
	 */
	private void setTuijianOnclick() {

		mainlayoutLayout.removeAllViews();

		img_zuo.setVisibility(View.INVISIBLE);
		img_you.setVisibility(View.VISIBLE);

		text_duibi.setTextColor(0xff838383);
		text_tuijian.setTextColor(Color.WHITE);

		if (tongdianView == null) {

			tongdianView = getLocalActivityManager().startActivity("tuijian",
					new Intent(this, TuijianAty.class)).getDecorView();
			tongdianView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(tongdianView);
		} else {
			mainlayoutLayout.addView(tongdianView);
		}
	}
	
	/**
	 * A 300 ms grow from nothing to full size, centred on the view, with an overshoot at the end.
	 * The tap handlers play it on the tapped view.
	 */
	private void createAnimat() {
		scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(300);
		scale.setInterpolator(new OvershootInterpolator());

	}
	public MyHandler handler;

	@SuppressLint("HandlerLeak")
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(HomeActivity.listTab==1){
				ChaoZhiAty.floatingRelayout.setVisibility(View.VISIBLE);
				ChaoZhiAty.showTitleText();
			}else if(HomeActivity.listTab==2){
				TejiaAty.floatingRelayout.setVisibility(View.VISIBLE);
				TejiaAty.showTitleText();
			}
		};
	}

}
