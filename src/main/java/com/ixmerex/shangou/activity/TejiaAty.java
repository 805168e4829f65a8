/*
 * Shows a grid of special-offer items and reloads it from a slide-out list, where each row tap
 * loads the data for that row's position. GetTejiaInfo shows HomeActivity's loading bar and locks
 * the five tab buttons borrowed from HomeActivity. It then fills a local list on a worker thread,
 * sends the item count to MyHandler to animate the count bar, and on the UI thread swaps the
 * shared list in and unlocks the buttons. Tapping an item puts that one offer into
 * ImageList.Array_Duibi_Info and opens BabyDetails. Pressing back twice within two seconds
 * finishes the activity and ends the process.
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
import android.view.View.OnClickListener;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.shangou.adapter.ConnectAdapter;
import com.ixmerex.shangou.adapter.TejiaAdp;
import com.ixmerex.shangou.bean.ExchangeBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.ShowTextBean;
import com.ixmerex.shangou.bean.TejiaBean;
import com.ixmerex.shangou.tools.JuSystem;
import com.ixmerex.shangou.view.SlideMenu;

import hezi.shangou.R;

import java.util.LinkedList;

/**
 * Special-offer grid. Views and state are static so the static showTitleText and MyHandler can
 * reach them. Several come from HomeActivity's static fields, so HomeActivity must be set up
 * before this activity is created.
 */
public class TejiaAty extends Activity implements OnClickListener,OnItemClickListener {
	private static ProgressBar loading_bar = null;
	public static ImageView menu_image;
	private static ConnectAdapter connAdapter;
	public static RelativeLayout relat_show_bar;
	public static SlideMenu slideMenu;
	private static ListView connect_list;
	private static TextView show_bar_text;
	private static TejiaAdp adapter = null;
	private static MyHandler handler;
	public static TranslateAnimation animation = null;
	public static String title="";
	public static int List_size;
	public static Button removeFloating,btnChaozhi,btnTejia,btnGuangjie,btnYugao,btnWode;
	private GridView good_gridView = null;
	private static TextView showTitleText;
	public static ShowTextBean showTextInfo;
	public static RelativeLayout floatingRelayout;
	public static ImageView networkerror;
	/**
	 * isExit is set by the first back press and cleared again by task 2000 ms later. Both flags
	 * are static, so they are shared by every instance of this activity.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	/**
	 * Built while the activity is constructed on the main thread, so task runs on the main looper.
	 */
	Handler tExit = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tejia);
		// Starts from an empty comparison list; onItemClick clears it again before each tap adds
		// its single entry.
		ImageList.Array_Duibi_Info.clear();
		initialize();
		setListeners();
		floatingRelayout.setVisibility(View.INVISIBLE);
		// The animation is assigned after initialize() has started the first load. It is still
		// ready in time because MyHandler's message is handled on the main looper only after
		// onCreate returns. The move from -50 to 40 matches the bar's -50 top margin, so the
		// hidden bar slides down 90 px into view.
		animation = new TranslateAnimation(0, 0, -50, 40);
		animation.setDuration(3000);
		animation.setInterpolator(new OvershootInterpolator());//实现颤抖效果
	}

	private void setListeners() {
		menu_image.setOnClickListener(this);
		good_gridView.setOnItemClickListener(this);
		floatingRelayout.setOnClickListener(this);
		removeFloating.setOnClickListener(this);
		showTitleText.setOnClickListener(this);
	}

	/**
	 * Must run before setListeners, which uses the views assigned here.
	 */
	private void initialize() {
		handler = new MyHandler();
		relat_show_bar=(RelativeLayout)findViewById(R.id.relat_show_bar);
		show_bar_text=(TextView)findViewById(R.id.show_bar_text);
		//屏幕的宽
		android.widget.RelativeLayout.LayoutParams params =new android.widget.RelativeLayout.LayoutParams(
				HomeActivity.screenWidth*4/5, 50);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(params);
		
		networkerror = (ImageView) findViewById(R.id.networkerror);
		floatingRelayout = (RelativeLayout) findViewById(R.id.floatingRelayout);
		removeFloating = (Button) findViewById(R.id.removeFloating);
		good_gridView = (GridView) findViewById(R.id.good_gridView);
		showTitleText = (TextView) findViewById(R.id.showTitleText);

		// These buttons belong to HomeActivity, so setBtnShow and setBtnNOShow lock and unlock
		// HomeActivity's tabs while this grid loads.
		btnChaozhi = HomeActivity.btnChaozhi;
		btnTejia = HomeActivity.btnTejia;
		btnGuangjie = HomeActivity.btnGuangjie;
		btnYugao = HomeActivity.btnYugao;
		btnWode = HomeActivity.btnWode;

		menu_image = HomeActivity.menu_image;
		loading_bar = HomeActivity.loading_bar;
		// A tap on the error image hides it and retries loading position 0.
		networkerror.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				networkerror.setVisibility(View.GONE);
				GetTejiaInfo(0);
			}
		});
		setRefresh();
		GetTejiaInfo(0);
	}

	private void setRefresh() {
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		connAdapter = new ConnectAdapter(this);
		connect_list = (ListView) findViewById(R.id.connect_list);
		connect_list.setDividerHeight(0);
		connect_list.setAdapter(connAdapter);
		// The notifyDataSetChanged here runs before the new data arrives, so it only redraws the
		// current list; the load's own UI step notifies again once the list is replaced.
		connect_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				GetTejiaInfo(position);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				slideMenu.closeMenu();
			}
		});
	}

	/**
	 * Each call starts a new worker thread. Two quick taps can therefore run two loads, and the
	 * one that reaches the UI thread last decides the grid's contents.
	 */
	private void GetTejiaInfo(final int position) {
		loading_bar = HomeActivity.loading_bar;
		// When offline, the bar stays visible, the error image appears and the buttons are not
		// locked.
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
		} else {
			// isShown is true only when the bar and all its ancestors are visible, so the tabs are
			// locked only while the bar is really on screen.
			if(loading_bar.isShown())
		    	setBtnShow();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The items are fetched into this load's own list. The shared static list, which
					// the grid and the item taps read, is replaced on the UI thread.
					final LinkedList<TejiaBean> list = new LinkedList<TejiaBean>();
					ImageList.GetTejiaFromData(position, list);
					final int length = list.size();
					// The count is sent before the list swap is posted, so the count bar may
					// animate before the grid changes.
					Message msg=new Message();
					msg.obj=length;
					// arg1 == 1 is the only message kind MyHandler acts on. The boxed Integer in
					// obj is unboxed there.
					msg.arg1=1;
					handler.sendMessage(msg);
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImageList.Array_Tejia_Info.clear();
								ImageList.Array_Tejia_Info.addAll(list);
								// The adapter is created once for each grid, so later loads only
								// call notifyDataSetChanged.
								if (length > 0 && good_gridView.getAdapter() == null) {
									loading_bar.setVisibility(View.GONE);
									adapter = new TejiaAdp();
									good_gridView.setAdapter(adapter);
									
									// The bar was just set to GONE, so isShown is false here and
									// the tabs are unlocked.
									if(!loading_bar.isShown())
										setBtnNOShow();
								} else {
									setBtnNOShow();
									loading_bar.setVisibility(View.GONE);
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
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

	/**
	 * The position indexes Array_Tejia_Info, which the load step replaces on the UI thread, the
	 * same thread that runs this tap.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageList.Array_Duibi_Info.clear();
		TejiaBean tejia = ImageList.Array_Tejia_Info.get(position);
		ExchangeBean exchangBean = new ExchangeBean();
		exchangBean.setNum_iid(tejia.getNum_iid());
		exchangBean.setNow_price(tejia.getNow_price());
		exchangBean.setOrigin_price(tejia.getOrigin_price());
		exchangBean.setPic_url(tejia.getPic_url());
		exchangBean.setTitle(tejia.getTitle());
		ImageList.Array_Duibi_Info.add(exchangBean);
		Intent intent =new Intent(TejiaAty.this,BabyDetails.class);
		startActivity(intent);
	}
	
	/**
	 * Reads the first show-text entry. A blank text keeps the previous label. It needs
	 * showTitleText, which exists only after an instance of this activity has run initialize.
	 */
	public static void showTitleText(){
		showTextInfo = ImageList.Array_ShowText_Info.get(0);
		title = showTextInfo.getShowText();
		if(!title.equals("")){
			showTitleText.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_image:
			// The menu icon toggles the slide menu open or closed depending on which screen is
			// showing.
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
			}
			break;
		case R.id.removeFloating:
			floatingRelayout.setVisibility(View.GONE);
			break;
		case R.id.showTitleText:
			floatingRelayout.setVisibility(View.GONE);
			// The item id comes from BabyDetails' static ShowTextExchan and is passed on as the
			// "numid" extra.
			String numid=BabyDetails.ShowTextExchan.getNum_iid();
			Intent intent = new Intent(this, BabyShowTextAty.class);
			intent.putExtra("numid", numid);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void setBtnShow(){
		btnChaozhi.setClickable(false);
		btnTejia.setClickable(false);
		btnGuangjie.setClickable(false);
		btnYugao.setClickable(false);
		btnWode.setClickable(false);
	}
	private void setBtnNOShow(){
		btnChaozhi.setClickable(true);
		btnTejia.setClickable(true);
		btnGuangjie.setClickable(true);
		btnYugao.setClickable(true);
		btnWode.setClickable(true);
	}
	@Override
	@SuppressLint("ShowToast")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(TejiaAty.this, R.string.pressagain, Toast.LENGTH_SHORT).show();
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
	/**
	 * Created in initialize on the main thread, so handleMessage runs there and may touch the
	 * count bar's views.
	 */
	@SuppressLint("HandlerLeak") 
	public class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1==1){
				int length=(Integer)msg.obj;
				show_bar_text.setText(""+length);
				relat_show_bar.startAnimation(animation);
			}
		}
		
	}
}
