/*
 * Shows a grid of items related to the last entry of ImageList.Array_Duibi_Info, fetched by that
 * entry's num_iid on a background thread. onCreate loads for the last entry if there is one. A
 * grid tap appends the tapped item to that list, points BabyDetails' static duibiIndex and
 * exchangBean at it, and reloads the grid for it, so each tap moves one step along the chain.
 */
package com.ixmerex.shangou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.ixmerex.shangou.adapter.DuibiAllAdp;
import com.ixmerex.shangou.bean.DuiBiAllBean;
import com.ixmerex.shangou.bean.ExchangeBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.tools.JuSystem;
import com.ixmerex.shangou.view.MyGridView;

import hezi.shangou.R;

import java.util.LinkedList;

public class DuibiAty extends Activity implements AdapterView.OnItemClickListener {
	private static ProgressBar loading_bar = null;
	private static GridView good_gridView = null;
	private static DuibiAllAdp adapter = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duibi_layout_grid);
		initialize();
		setListeners();
		// With an empty list no load starts, and the grid keeps no adapter.
		if (ImageList.Array_Duibi_Info.size() > 0) {
			refreshView(ImageList.Array_Duibi_Info.size() - 1);
		}
	}

	/**
	 * position must be a valid index into the list. The entry's num_iid is the key for the fetch.
	 */
	public void refreshView(int position) {
		ExchangeBean exchangBean = ImageList.Array_Duibi_Info.get(position);
		String num_id = exchangBean.getNum_iid();
		GetDuibiAllInfo(num_id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes Array_Duibi_ALL_Info, the list the current adapter shows.
		DuiBiAllBean duibiall = ImageList.Array_Duibi_ALL_Info.get(position);
		ExchangeBean exchangBean = new ExchangeBean();
		exchangBean.setNum_iid(duibiall.getNum_iid());
		exchangBean.setNow_price(duibiall.getNow_price());
		exchangBean.setOrigin_price(duibiall.getOrigin_price());
		exchangBean.setPic_url(duibiall.getPic_url());
		exchangBean.setTitle(duibiall.getTitle());
		ImageList.Array_Duibi_Info.add(exchangBean);
		// duibiIndex is the new size, one more than the new entry's index. For example, appending
		// to two entries gives 3 while the entry sits at 2.
		BabyDetails.duibiIndex = ImageList.Array_Duibi_Info.size();
		BabyDetails babyAty = new BabyDetails();
		babyAty.shuaDatu(ImageList.Array_Duibi_Info.size() - 1);
		BabyDetails.exchangBean = ImageList.Array_Duibi_Info
				.get(ImageList.Array_Duibi_Info.size() - 1);
		DuibiAty.this.refreshView(ImageList.Array_Duibi_Info.size() - 1);
	}

	private void setListeners() {
		good_gridView.setOnItemClickListener(this);
	}

	private void initialize() {
		good_gridView = (MyGridView) findViewById(R.id.good_gridView);
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
	}

	private void GetDuibiAllInfo(final String num_id) {
		loading_bar.setVisibility(View.VISIBLE);
		if (JuSystem.isNetworkConnected()) {
			Thread thread = new Thread(new Runnable() {// 创建一个线程，并在其run方法中进行耗时操作
				public void run() {
					// When the result is empty or the network is down, the loading bar stays
					// visible and the old list and adapter stay in place. A result replaces the
					// shared list on the UI thread, where the adapter and the taps read it.
					final LinkedList<DuiBiAllBean> list = new LinkedList<DuiBiAllBean>();
					ImageList.GetDuBiALLInfo(num_id, list);
					try {
						DuibiAty.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (list.size() > 0) {
									ImageList.Array_Duibi_ALL_Info.clear();
									ImageList.Array_Duibi_ALL_Info.addAll(list);
									// Each result gets a fresh adapter rather than a notify on the
									// old one.
									adapter = new DuibiAllAdp();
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
}
