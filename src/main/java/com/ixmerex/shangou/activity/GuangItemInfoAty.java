/*
 * Lists the items of one category, given by the title and cid intent extras, fetched on a
 * background thread into ImageList.Array_GuangItem_Info. A grid tap builds a url from
 * HomeActivity.tao_url, the item id and HomeActivity.ixmerex_url, and opens it in a separate
 * activity. The back image plays HomeActivity's scale animation and finishes.
 */
package com.ixmerex.shangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hezi.shangou.R;
import com.ixmerex.shangou.adapter.GuangItemInfoAdp;
import com.ixmerex.shangou.bean.GuangItemInfoBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.tools.JuSystem;

public class GuangItemInfoAty extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Static, so each onCreate overwrites the values that any other instance set.
	 */
	public static String title = "";
	public static String cid = "";
	private TextView title_text;
	private GridView good_gridView;
	private GuangItemInfoAdp adapter;
	private ImageView back_home_image;
	private Intent intent;
	private String numid;
	private ProgressBar loading_bar = null;
	public ScaleAnimation scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_showtext_layout);
		intent = getIntent();
		title = intent.getStringExtra("title");
		cid = intent.getStringExtra("cid");
		scale = HomeActivity.scale;
		initialize();
		setListeners();
		GetGuangItemInfo(cid);
	}

	// 设置监听器
	private void setListeners() {
		back_home_image.setOnClickListener(this);
		good_gridView.setOnItemClickListener(this);
	}

	// 事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case hezi.shangou.R.id.back_home_image:
			// finish follows at once, and the animation does not delay it.
			v.startAnimation(scale);
			finish();
			break;
		default:
			break;
		}
	}

	// 初始化
	private void initialize() {
		loading_bar = (ProgressBar) findViewById(hezi.shangou.R.id.loading_bar);
		good_gridView = (GridView) findViewById(hezi.shangou.R.id.good_gridView);
		title_text = (TextView) findViewById(hezi.shangou.R.id.title_text);
		back_home_image = (ImageView) findViewById(hezi.shangou.R.id.back_home_image);
		title_text.setText(title);
	}

	// 获取分类商品信息
	private void GetGuangItemInfo(final String cid) {
		loading_bar.setVisibility(View.VISIBLE);
		if (JuSystem.isNetworkConnected()) {
			Thread thread = new Thread(new Runnable() {// 创建一个线程，并在其run方法中进行耗时操作
				public void run() {
					// Cleared and refilled on this worker thread. The UI thread reads it only when
					// it is not empty, and an empty result leaves the bar visible and no adapter
					// set.
					ImageList.Array_GuangItem_Info.clear();
					ImageList.GetGuangItemInfo(cid);
					try {
						GuangItemInfoAty.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (ImageList.Array_GuangItem_Info.size() > 0) {
									adapter = new GuangItemInfoAdp();
									good_gridView.setAdapter(adapter);
									loading_bar.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {
					}

				}
			});
			thread.start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the shared list that this grid's adapter was built over.
		GuangItemInfoBean bean = ImageList.Array_GuangItem_Info.get(position);
		// The url is the prefix, then the item id, then the suffix, joined in that order with no
		// separator.
		String url = HomeActivity.tao_url + bean.getItem_id()
				+ HomeActivity.ixmerex_url;
		Intent intent = new Intent(this, TaobaoActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
