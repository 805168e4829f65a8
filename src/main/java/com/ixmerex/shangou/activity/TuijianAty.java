/*
 * Shows recommendations for the last entry in the shared comparison list
 * ImageList.Array_Duibi_Info, loaded on a worker thread into Array_Tuijian_ALL_Info. Tapping a
 * recommendation appends it to the comparison list and updates BabyDetails' static index and
 * current bean. It then reloads recommendations for the new last entry, so the grid follows a
 * chain of taps. Pressing back twice within two seconds ends the process.
 */
package com.ixmerex.shangou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixmerex.shangou.adapter.TuijianAllAdp;
import com.ixmerex.shangou.bean.ExchangeBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.TuijianAllBean;
import com.ixmerex.shangou.tools.JuSystem;
import com.ixmerex.shangou.view.MyGridView;

import hezi.shangou.R;

import java.util.LinkedList;

public class TuijianAty extends Activity implements OnItemClickListener{
	private ProgressBar loading_bar = null;
	/**
	 * These exit flags belong to this class alone and are shared by all its instances.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	private MyGridView good_gridView = null;
	private TuijianAllAdp adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duibi_layout_grid);
		initialize();
		setListeners();
		// With an empty comparison list nothing loads, and the grid stays empty under a hidden
		// bar.
		if (ImageList.Array_Duibi_Info.size() > 0) {
			refreshView(ImageList.Array_Duibi_Info.size() - 1);
		}
	}
	
	/*
	 * 更新数据
	 */
	 public void refreshView(int position) {
		ExchangeBean exchangBean = ImageList.Array_Duibi_Info.get(position);
		String num_id = exchangBean.getNum_iid();
		GetTuijianAllInfo(num_id);
	 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes Array_Tuijian_ALL_Info, which is replaced on the UI thread only after a
		// non-empty load.
		TuijianAllBean tuijianall = ImageList.Array_Tuijian_ALL_Info.get(position);
		ExchangeBean exchangBean = new ExchangeBean();
		exchangBean.setNum_iid(tuijianall.getNum_iid());
		exchangBean.setNow_price(tuijianall.getNow_price());
		exchangBean.setOrigin_price(tuijianall.getOrigin_price());
		exchangBean.setPic_url(tuijianall.getPic_url());
		exchangBean.setTitle(tuijianall.getTitle());
		ImageList.Array_Duibi_Info.add(exchangBean);
		// Set to the size after the append. With one entry before the tap it becomes 2, while the
		// new entry sits at index 1.
		BabyDetails.duibiIndex = ImageList.Array_Duibi_Info.size();
		BabyDetails babyAty = new BabyDetails();
		babyAty.shuaDatu(ImageList.Array_Duibi_Info.size() - 1);
		BabyDetails.exchangBean = ImageList.Array_Duibi_Info.get(ImageList.Array_Duibi_Info.size() - 1);
		
		// Reloads using the entry just appended, so the next grid shows that item's
		// recommendations.
		refreshView(ImageList.Array_Duibi_Info.size() - 1);
	}

	private void setListeners() {
		good_gridView.setOnItemClickListener(this);
	}

	private void initialize() {
		good_gridView = (MyGridView) findViewById(R.id.good_gridView);
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
	}

	private void GetTuijianAllInfo(final String num_id) {
		// When offline, the bar stays visible and the grid keeps whatever it showed before.
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
		} else {
			// 加载线程获取图片网址
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The result replaces the shared list on the UI thread, where the adapter
					// and the taps read it.
					final LinkedList<TuijianAllBean> list = new LinkedList<TuijianAllBean>();
					ImageList.GetTuijianALLInfo(num_id, list);
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// An empty result leaves the bar showing and keeps the previous
								// list and adapter.
								if (list.size() > 0) {
									ImageList.Array_Tuijian_ALL_Info.clear();
									ImageList.Array_Tuijian_ALL_Info.addAll(list);
									// Each non-empty load builds a fresh adapter instead of
									// notifying the old one.
									adapter = new TuijianAllAdp();
									good_gridView.setAdapter(adapter);
									loading_bar.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {
						//do nothing
					}
				}
			}).start();
		}
	}
	
	@Override
	@SuppressLint("ShowToast")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(TuijianAty.this, R.string.pressagain, Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					hasTask = true;
					tExit.postDelayed(task, 2000);
				}
			} else {
				finish();
				System.exit(0);
			}
		}
		return false;
	}
	
	/**
	 * Declared after onKeyDown but initialised when the instance is built, so they exist before
	 * any key event. hasTask is set while the task is pending.
	 */
	Handler tExit = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};
	
}
