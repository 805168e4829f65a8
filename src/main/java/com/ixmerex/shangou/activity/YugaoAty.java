/*
 * Shows upcoming items that ImageList.GetYuGaoInfo loads once on create, on a worker thread, into
 * the shared Array_Yugao_Info. Tapping an item toggles its reminder flag between 0 and 1, shows a
 * toast for the new state and redraws the grid. Pressing back twice within two seconds ends the
 * process.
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
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixmerex.shangou.adapter.YuGaoAdp;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.YugaoBean;
import com.ixmerex.shangou.tools.Connect;
import com.ixmerex.shangou.tools.JuSystem;

import hezi.shangou.R;

public class YugaoAty extends Activity implements OnItemClickListener {
	private YuGaoAdp adapter;
	private ProgressBar loading_bar = null;
	private GridView good_gridView;
	private static Boolean isExit = false;
	private static Boolean hasTask = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_yugao);
		initialize();
		setListeners();
		GetYugaoInfo();
	}

	private void setListeners() {
		good_gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YugaoBean bean = ImageList.Array_Yugao_Info.get(position);
		// Only flags 0 and 1 toggle; any other value is left as it is, though the grid is still
		// redrawn.
		if (bean.getFlag() == 0) {
			bean.setFlag(1);
			Connect.createToast(YugaoAty.this, HomeActivity.r.getString(R.string.xuanzhongtixing));
			
		} else if (bean.getFlag() == 1) {
			bean.setFlag(0);
			Connect.createToast(YugaoAty.this, HomeActivity.r.getString(R.string.quxiaotixing));
		}
		// The adapter exists only after a non-empty load, which is also the only way the grid can
		// have items to tap.
		adapter.notifyDataSetChanged();
	}

	private void initialize() {
		good_gridView = (GridView) findViewById(R.id.good_gridView);
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
	}

	private void GetYugaoInfo() {
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Here the shared list is cleared and filled on the worker thread itself; the
					// UI step then only checks its size.
					ImageList.Array_Yugao_Info.clear();
					ImageList.GetYuGaoInfo();
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// An empty result leaves the bar showing and sets no adapter.
								if (ImageList.Array_Yugao_Info.size() > 0) {
									adapter = new YuGaoAdp();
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
				Toast.makeText(YugaoAty.this, R.string.pressagain, Toast.LENGTH_SHORT).show();
				// hasTask is set while the task that disarms exit is pending; the task clears it.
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
	
	Handler tExit = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};
}
