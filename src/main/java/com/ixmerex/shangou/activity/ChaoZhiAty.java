/*
 * Shows a grid of items for a category picked from a side list, fetched on a background thread,
 * and slides in a bar showing how many came back. onCreate binds views, borrows the tab buttons
 * and loading bar that HomeActivity keeps in static fields, and loads category 0. Later loads come
 * from the network-error image or a side-list row. A load may lock the tabs, posts the count to
 * MyHandler, then replaces ImageList.Array_Chaozhi_Info on the UI thread and unlocks them. A grid
 * tap copies the item into ImageList.Array_Duibi_Info as its only entry and opens BabyDetails, and
 * two back presses within 2000 ms end the process.
 */
package com.ixmerex.shangou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.shangou.adapter.ChaozhiAdp;
import com.ixmerex.shangou.adapter.ConnectAdapter;
import com.ixmerex.shangou.bean.ExchangeBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.MiaoShaBean;
import com.ixmerex.shangou.bean.ShowTextBean;
import com.ixmerex.shangou.tools.JuSystem;
import com.ixmerex.shangou.view.SlideMenu;

import hezi.shangou.R;

import java.util.LinkedList;

// 超值界面
public class ChaoZhiAty extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Created on the main thread in initialize, so handleMessage runs there even though the
	 * loading thread sends to it.
	 */
	private static MyHandler handler;
	/**
	 * These five tab buttons are HomeActivity's own instances, copied in initialize and locked or
	 * unlocked together around a load.
	 */
	public static Button btnChaozhi;
	public static Button btnTejia;
	public static Button btnGuangjie;
	public static Button btnYugao;
	public static Button btnWode;
	public static ImageView menu_image;
	public static RelativeLayout floatingRelayout;
	public static Button removeFloating;
	private static TextView show_bar_text;
	private static ProgressBar loading_bar = null;
	public static SlideMenu slideMenu;
	private static ConnectAdapter connAdapter;
	private static ListView connect_list;
	private static ChaozhiAdp adapter = null;
	public static RelativeLayout relat_show_bar;
	public static TranslateAnimation animation = null;
	public static String title = "";
	private GridView good_gridView = null;
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	private static TextView showTitleText;
	public static ShowTextBean showTextInfo;
	public static int List_size;
	public static ImageView networkerror;

	/**
	 * Back press handling: the first press sets isExit, and this task clears it 2000 ms later, so
	 * only a second press inside that window exits. hasTask is set while the task is pending.
	 */
	Handler tExit = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chaozhi);
		// Emptied here so a later onItemClick leaves exactly one entry in it.
		ImageList.Array_Duibi_Info.clear();
		initialize();
		setListeners();
		floatingRelayout.setVisibility(View.INVISIBLE);
		// Built after initialize has already started the first load. This works because the count
		// message goes to the main thread's queue and is handled only after onCreate returns. The
		// y offset runs from -50 to +40 px over 3000 ms, so the bar, placed 50 px above its spot,
		// drops into view.
		animation = new TranslateAnimation(0, 0, -50, 40);
		animation.setDuration(3000);
		animation.setInterpolator(new OvershootInterpolator());
	}

	private void setListeners() {
		menu_image.setOnClickListener(this);
		good_gridView.setOnItemClickListener(this);
		floatingRelayout.setOnClickListener(this);
		removeFloating.setOnClickListener(this);
		showTitleText.setOnClickListener(this);
	}

	private void initialize() {
		handler = new MyHandler();
		relat_show_bar = (RelativeLayout) findViewById(R.id.relat_show_bar);
		show_bar_text = (TextView) findViewById(R.id.show_bar_text);
		// The count bar is four fifths of HomeActivity.screenWidth wide and 50 px tall, for
		// example 1080 * 4 / 5 = 864 px. The -50 top margin equals its height, which keeps it out
		// of view until animated.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				HomeActivity.screenWidth * 4 / 5, 50);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(params);

		networkerror = (ImageView) findViewById(R.id.networkerror);
		floatingRelayout = (RelativeLayout) findViewById(R.id.floatingRelayout);
		removeFloating = (Button) findViewById(R.id.removeFloating);
		good_gridView = (GridView) findViewById(R.id.good_gridView);
		showTitleText = (TextView) findViewById(R.id.showTitleText);
		// Reading these needs HomeActivity to have set its static fields before this activity is
		// created.
		btnChaozhi = HomeActivity.btnChaozhi;
		btnTejia = HomeActivity.btnTejia;
		btnGuangjie = HomeActivity.btnGuangjie;
		btnYugao = HomeActivity.btnYugao;
		btnWode = HomeActivity.btnWode;
		menu_image = HomeActivity.menu_image;
		loading_bar = HomeActivity.loading_bar;
		networkerror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry always reloads category 0, whichever side-list row was chosen last.
				ChaoZhiAty.networkerror.setVisibility(View.GONE);
				GetChaozhiInfo(0);
			}
		});
		setRefresh();
		GetChaozhiInfo(0);
	}

	// 设置listview
	private void setRefresh() {
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		connAdapter = new ConnectAdapter(this);
		connect_list = (ListView) findViewById(R.id.connect_list);
		connect_list.setDividerHeight(0);
		connect_list.setAdapter(connAdapter);
		connect_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row position in the side list is passed as the category index.
						GetChaozhiInfo(position);
						if (adapter != null)
							adapter.notifyDataSetChanged();
						slideMenu.closeMenu();
					}
				});
	}

	// 获取超值信息
	private void GetChaozhiInfo(final int position) {
		loading_bar = HomeActivity.loading_bar;
		// When offline no thread starts, so the bar stays visible beside networkerror until a
		// later load hides it.
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
		} else {
			// The tabs are locked only when the bar is really on screen. isShown also needs every
			// ancestor to be visible.
			if (loading_bar.isShown()) {
				setBtnShow();
			}
			Thread thread = new Thread(new Runnable() {
				public void run() {
					// The items are fetched into this load's own list. The shared list, which the
					// grid adapter and the item taps read, is replaced on the UI thread.
					final LinkedList<MiaoShaBean> list = new LinkedList<MiaoShaBean>();
					ImageList.GetMiaoshaFromData(position, list);
					final int length = list.size();
					// arg1 = 1 marks a count message for MyHandler. obj holds the item count boxed
					// as an Integer.
					Message msg = new Message();
					msg.obj = length;
					msg.arg1 = 1;
					// Sent before the runOnUiThread post below, so on the main queue the count
					// animation starts before the grid data is swapped.
					handler.sendMessage(msg);
					try {
						ChaoZhiAty.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImageList.Array_Chaozhi_Info.clear();
								ImageList.Array_Chaozhi_Info.addAll(list);
								// The adapter is created for this grid on its first non-empty
								// result. Later loads only notify it, and an empty first result
								// leaves the grid without an adapter.
								if (length > 0 && good_gridView.getAdapter() == null) {
									loading_bar.setVisibility(View.GONE);
									adapter = new ChaozhiAdp();
									good_gridView.setAdapter(adapter);
									// The bar was hidden on the line above, so this check passes
									// and the tabs are unlocked.
									if (!loading_bar.isShown()) {
										setBtnNOShow();
									}
								} else {
									// Covers empty results and every load after the adapter
									// exists. Both paths unlock the tabs and hide the bar.
									setBtnNOShow();
									loading_bar.setVisibility(View.GONE);
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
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

	@SuppressLint("HandlerLeak")
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				// The sender boxed an int into obj, so this cast holds. Messages with any other
				// arg1 are ignored.
				final int length = (Integer) msg.obj;
				show_bar_text.setText("" + length);
				relat_show_bar.startAnimation(animation);
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageList.Array_Duibi_Info.clear();
		// position indexes the shared list, which holds the last load's items that the adapter
		// shows.
		MiaoShaBean miaosha = ImageList.Array_Chaozhi_Info.get(position);
		ExchangeBean exchangBean = new ExchangeBean();
		exchangBean.setNum_iid(miaosha.getNum_iid());
		exchangBean.setNow_price(miaosha.getNow_price());
		exchangBean.setOrigin_price(miaosha.getOrigin_price());
		exchangBean.setPic_url(miaosha.getPic_url());
		exchangBean.setTitle(miaosha.getTitle());
		// The only entry, because the list was cleared above. DuibiAty starts from the last entry,
		// which is this one.
		ImageList.Array_Duibi_Info.add(exchangBean);
		Intent intent = new Intent(this, BabyDetails.class);
		startActivity(intent);
	}

	/**
	 * Reads the first entry of Array_ShowText_Info, so that list must not be empty. The text comes
	 * from ShowTextBean's static getter, and an empty title keeps the old text.
	 */
	public static void showTitleText() {
		showTextInfo = ImageList.Array_ShowText_Info.get(0);
		title = ShowTextBean.getShowText();
		if (!title.equals(""))
			showTitleText.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_image:
			// The same image toggles the side menu open or closed.
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.openMenu();
			} else
				slideMenu.closeMenu();
			break;
		case R.id.removeFloating:
			floatingRelayout.setVisibility(View.GONE);
			break;
		case R.id.showTitleText:
			floatingRelayout.setVisibility(View.GONE);
			// The id comes from the static BabyDetails.ShowTextExchan, not from this screen's
			// items.
			String numid = BabyDetails.ShowTextExchan.getNum_iid();
			Intent intent = new Intent(this, BabyShowTextAty.class);
			intent.putExtra("numid", numid);
			startActivity(intent);
			break;

		}
	}

	// 设置按钮
	private void setBtnShow() {
		btnChaozhi.setClickable(false);
		btnTejia.setClickable(false);
		btnGuangjie.setClickable(false);
		btnYugao.setClickable(false);
		btnWode.setClickable(false);
	}

	private void setBtnNOShow() {
		btnChaozhi.setClickable(true);
		btnTejia.setClickable(true);
		btnGuangjie.setClickable(true);
		btnYugao.setClickable(true);
		btnWode.setClickable(true);
	}

	// 判断是否退出
	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated events from a held key are ignored, so one long press counts once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isExit == false) {
				isExit = true;
				Toast.makeText(this, R.string.pressagain, Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					hasTask = true;
					tExit.postDelayed(task, 2000);
				}
			} else {
				finish();
				// System.exit ends the whole process, not just this screen.
				System.exit(0);
			}
		}
		return false;
	}
}
