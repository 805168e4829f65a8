/*
 * Builds a category page from one menu request. Each top-level JSON array becomes an inflated
 * section with a titled grid, appended to cats_view on the UI thread. Section keys are taken by
 * position from the guang_cats string array, read through HomeActivity.r. ImageSize, about a third
 * of the width less margins, gives each grid its row height. Pressing Enter in the search field
 * opens a search url for its text, and two back presses within 2000 ms end the process.
 */
package com.ixmerex.shangou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.shangou.adapter.GuangAdp;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.tools.Configure;
import com.ixmerex.shangou.tools.Connect;
import com.ixmerex.shangou.tools.JuSystem;
import com.ixmerex.shangou.view.MyGridView;

import hezi.shangou.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuangjieAty extends Activity implements View.OnKeyListener {
	public static EditText guang_edit;
	private static String[] Guang_Cats;
	public GuangAdp adapter;
	private LinearLayout cats_view;
	private static ProgressBar loading_bar = null;
	public static int ImageSize;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guangjie);
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
		int margin = (int) getResources().getDimension(R.dimen.price_margin);
		// Room for three items per row after both side margins, less 20 px. For example, a 720 px
		// width with a 10 px margin gives (720 - 20) / 3 - 20 = 233 - 20 = 213.
		ImageSize = (Configure.screenWidth - margin * 2) / 3 - 20;
		InitGuang();
		initialize();
		setListeners();
	}

	private void InitGuang() {
		// cats_view is null only on the first call, so the sections load once per instance.
		if (cats_view == null) {
			cats_view = (LinearLayout) findViewById(R.id.cats_view);
			GetGuangData(cats_view);
		}
	}

	private void setListeners() {
		guang_edit.setOnKeyListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// isExit and hasTask are static, so every instance of this class shares one
			// double-press window.
			if (isExit == false) {
				isExit = true;
				Toast.makeText(this, R.string.pressagain, Toast.LENGTH_SHORT).show();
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

	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	Handler tExit = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};

	private void initialize() {
		guang_edit = (EditText) findViewById(R.id.guang_edit);
		// The order of this array decides which JSON key each section index looks up.
		Guang_Cats = HomeActivity.r.getStringArray(R.array.guang_cats);
	}

	private void GetGuangData(final LinearLayout view) {

		loading_bar.setVisibility(View.VISIBLE);
		if (JuSystem.isNetworkConnected()) {
			Thread thread = new Thread(new Runnable() {// 创建一个线程，并在其run方法中进行耗时操作
				public void run() {
					// Gives this thread a Looper, so code run on it that needs one, such as
					// creating a Handler, does not throw.
					Looper.prepare();
					String menuUrl = "http://zhekou.vendor.example/jkjby/view/tmzk_menu_api.php";
					String response = ImageList.GetDataFromUrl(menuUrl);
					// An empty response adds no sections and leaves the bar visible.
					if (!response.equals("")) {
						try {
							final JSONObject object = new JSONObject(response);
							// One section is built for each top-level key, and index key names the
							// array Guang_Cats[key].
							int length = object.length();
							for (int key = 0; key < length; key++) {
								String item_key = GuangjieAty.Guang_Cats[key];
								// A key missing from the response throws here, and the outer catch
								// stops the remaining sections. Sections already posted stay.
								final JSONArray item = object
										.getJSONArray(item_key);

								// Views are inflated off the main thread but attached to cats_view
								// only in the UI-thread runnable.
								final RelativeLayout guang_item = (RelativeLayout) HomeActivity.inflater
										.inflate(R.layout.guang_item, null);
								final TextView cat_title = (TextView) guang_item
										.findViewById(R.id.cat_title);
								cat_title.setText(item_key);
								final View top_cat_spc = guang_item
										.findViewById(R.id.top_cat_spc);
								final MyGridView guang_gridview = (MyGridView) guang_item
										.findViewById(R.id.guang_gridview);
								try {
									GuangjieAty.this
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													GuangAdp adpter = new GuangAdp(
															item,
															GuangjieAty.this);
													guang_gridview
															.setAdapter(adpter);
													setThemesGridViewHeight(
															guang_gridview,
															top_cat_spc.getId(),
															item);
													cats_view.addView(guang_item);
													// Hidden once the first section is added. Later
													// sections keep arriving one post each.
													loading_bar
															.setVisibility(View.GONE);
												}
											});
								} catch (Exception e) {
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.start();
		}
	}



	private void setThemesGridViewHeight(GridView mGridView, int id,
			JSONArray item) {
		// Adds one ImageSize for each started row of three. For example, 7 items hit i = 0, 3 and
		// 6, giving 3 * ImageSize, and then 15 px more.
		int height = 0;
		for (int i = 0; i < item.length(); i++) {
			if (i % 3 == 0) {
				height = height + ImageSize;
			}
		}
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height + 15);
		// Places the grid under the section's top spacer, found by its id.
		param.addRule(RelativeLayout.BELOW, id);
		mGridView.setLayoutParams(param);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN starts a search, and that event is consumed even when the text is empty.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			String sou = guang_edit.getText().toString();
			if (sou != null && !sou.equals("")) {
				// The text passes through Connect.GetEncode before it is appended as the q
				// parameter.
				String url = "http://cloud.vendor.example/searchtb/search.php?q="
						+ Connect.GetEncode(sou);
				Intent intent = new Intent(this, TaobaoActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			return true;
		}
		return false;
	}
}
