/*
 * Hosts five tab screens as child activities of an ActivityGroup and swaps their root views into
 * one central container. onCreate sets up analytics and reads the package name, then calls
 * initActivityPara, initialize and setListeners in that order. initialize already shows the first
 * tab, so the resources and animation that initActivityPara sets must exist before it runs. Static
 * fields such as r, scale, inflater, the screen sizes and the URL prefixes are shared with other
 * screens; MoreActivity, for example, reads r and scale. Back needs two presses within 2000 ms to
 * exit, and the options menu offers an about screen and an exit dialog.
 */
package com.ixmerex.shangou.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.ixmerex.shangou.interfaces.initActivity;
import com.ixmerex.shangou.tools.Configure;
import com.ixmerex.shangou.tools.JuSystem;

import hezi.shangou.R;

public class HomeActivity extends ActivityGroup implements initActivity,View.OnClickListener {
	/**
	 * Read from the image_size_offset dimension in initActivityPara and subtracted from
	 * List_spc_size to give List_size.
	 */
	private int Img_offset;//list宽度pandding值
	/**
	 * Half the screen height, set in initActivityPara.
	 */
	private int List_spc_size;
	/**
	 * Root views of the child activities, cached per tab; each stays null until its tab is first
	 * shown and is then re-added on every later switch.
	 */
	private View chaozhiView = null;
	private View tejiaView = null;
	private View guangjieView = null;
	private View yugaoView = null;
	private View wodeView = null;
	/**
	 * Static so that the tab setters and other classes can restyle them; only one tab button shows
	 * its selected drawable at a time.
	 */
	public static Button btnChaozhi,btnTejia,btnGuangjie,btnYugao,btnWode;
	public static ImageView app_image;
	public static ImageView menu_image;	
	public static Resources r;
	public static ScaleAnimation scale;
	public static String ixmerex_url = "";
	/**
	 * Ends with an empty id= query parameter, so any value concatenated after it fills that
	 * parameter.
	 */
	public static String tao_url = "http://cloud.shop.example/goto/item.php?id=";
	//当前url_schems
	public static String URL_Schemes;
	/**
	 * Both stay empty strings until initActivityPara loads them from string resources.
	 */
	public static String money = "";
	public static String dian = "";
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int list_margin_left = 0;
	/**
	 * Holds 1 or 2; the tabs that don't set it keep whichever of these was set last.
	 */
	public static int listTab = 1;
	/**
	 * Computed as List_spc_size minus Img_offset; with a screen height of 800 and an offset of 20
	 * it is 400 - 20 = 380.
	 */
	public static int List_size;
	public static LayoutInflater inflater;
	public static ProgressBar loading_bar = null;
	public TextView title_text;
	/**
	 * Container that holds exactly one tab view after each switch, because every setter calls
	 * removeAllViews before adding.
	 */
	private static RelativeLayout mainlayoutLayout;
	
	/**
	 * Boxed Booleans; the comparisons with false in onKeyDown unbox them.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it posts task
	 * to the thread that builds the activity.
	 */
	Handler tExit = new Handler();
	/**
	 * Posted on each first back press, it disarms the pending back-press exit after 2000 ms.
	 * hasTask is set while it is pending.
	 */
	Runnable task = new Runnable() {
		@Override
		public void run() {
			isExit = false;
			hasTask=false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		MobclickAgent.setUpdateOnlyWifi(false);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateAutoPopup = true;
		MobclickAgent.update(this);
		setContentView(R.layout.layout_home);
		MobclickAgent.updateOnlineConfig(this);			
		// The package name becomes URL_Schemes, which is appended as the sche parameter of
		// ixmerex_url. If the lookup throws, URL_Schemes stays null, and string concatenation then
		// writes the text "null".
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			URL_Schemes = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// initActivityPara must come first: initialize calls setChaozhiButton, which reads r, and
		// setListeners needs the buttons that initialize finds.
		initActivityPara();
		initialize();
		setListeners();
		//初始化A_F-URL共同部分
		ixmerex_url = "&app_id=" + "YOUR_APP_ID" + "&app_oid=" + JuSystem.getImei() + "&app_version=" + JuSystem.getAppVersionName() + "&app_channel=" + "1233" + "&target=present&sche=" + HomeActivity.URL_Schemes;
	}
	@Override
	public void initialize() {
		// Looks up the views and then shows the first tab, which sets the title and button
		// backgrounds and attaches the first child view.
		mainlayoutLayout = (RelativeLayout) findViewById(R.id.main_middle_spc);
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
		menu_image = (ImageView)findViewById(R.id.menu_image);
		app_image = (ImageView)findViewById(R.id.app_image);
		title_text = (TextView)findViewById(R.id.title_text);
		btnChaozhi = (Button)findViewById(R.id.btn_chaozhi);
		btnTejia = (Button)findViewById(R.id.btn_tejia);
		btnGuangjie = (Button)findViewById(R.id.btn_guangjie);
		btnYugao = (Button)findViewById(R.id.btn_yugao);
		btnWode = (Button)findViewById(R.id.btn_wode);
		setChaozhiButton();
	}
	@Override
	public void setListeners() {
		btnChaozhi.setOnClickListener(this);
		btnTejia.setOnClickListener(this);
		btnGuangjie.setOnClickListener(this);
		btnYugao.setOnClickListener(this);
		btnWode.setOnClickListener(this);
		app_image.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only app_image and the five tab buttons have this listener; menu_image gets its own
		// listener from the tab setters.
		switch (v.getId()) {
		case R.id.app_image:
			v.startAnimation(scale);
			Intent intent = new Intent(this, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_chaozhi:
			setChaozhiButton();
			break;
		case R.id.btn_tejia:
			setTeJiaButton();
			break;
		case R.id.btn_guangjie:
			setGuangJieButton();
			break;
		case R.id.btn_yugao:
			setYuGaoButton();
			break;
		case R.id.btn_wode:
			setWodeButton();
			break;
		default:
			break;
		}
	}

	/**
	 * Each tab clears the container and re-adds its cached decor view. The child activity is
	 * started once under a fixed id ("chaozhi") and reused on later switches. Only this tab and
	 * the special-price tab set listTab (1 and 2); the other tabs leave the last value in place.
	 */
	private void setChaozhiButton() {
		mainlayoutLayout.removeAllViews();
		menu_image.setVisibility(View.VISIBLE);
		app_image.setVisibility(View.VISIBLE);
		title_text.setText(r.getString(R.string.chaozhiquanbu));
		listTab = 1;
		btnChaozhi.setBackgroundResource(R.drawable.btn_value);
		btnTejia.setBackgroundResource(R.drawable.btn_sale_nor);
		btnGuangjie.setBackgroundResource(R.drawable.btn_shop_nor);
		btnYugao.setBackgroundResource(R.drawable.btn_preview_nor);
		btnWode.setBackgroundResource(R.drawable.btn_user_nor);
		if (chaozhiView == null) {
		// The first visit starts ChaoZhiAty under the id "chaozhi" and keeps its decor view; later
		// visits only re-add the cached view.
		chaozhiView = getLocalActivityManager().startActivity("chaozhi",new Intent(this, ChaoZhiAty.class)).getDecorView();    	
		chaozhiView.setLayoutParams(getPrm());
		mainlayoutLayout.addView(chaozhiView);
		} else {
		mainlayoutLayout.addView(chaozhiView);    	
		}
		// Hands the shared menu_image to ChaoZhiAty and replaces its click listener on every
		// switch to this tab. A tap opens the slide menu when the main screen is showing and
		// closes it otherwise.
		ChaoZhiAty.menu_image = menu_image;
		if (ChaoZhiAty.menu_image != null) {
		ChaoZhiAty.menu_image.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_image:
			if (ChaoZhiAty.slideMenu.isMainScreenShowing()) {
				ChaoZhiAty.slideMenu.openMenu();
			} else {
				ChaoZhiAty.slideMenu.closeMenu();
			}
			break;
		case R.id.app_image:
			v.startAnimation(scale);
			Intent intent = new Intent(HomeActivity.this,MoreActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		}
		});
		}
	}

	/**
	 * Works like the first tab setter, but hides app_image, sets listTab to 2 and attaches
	 * TejiaAty under the id "tejia".
	 */
	private void setTeJiaButton() {
		mainlayoutLayout.removeAllViews();
		menu_image.setVisibility(View.VISIBLE);
		app_image.setVisibility(View.INVISIBLE);
		title_text.setText(r.getString(R.string.tejiaquanbu));			
		listTab = 2;
		if (tejiaView == null) {
		tejiaView = getLocalActivityManager().startActivity("tejia",new Intent(this, TejiaAty.class)).getDecorView();
		tejiaView.setLayoutParams(getPrm());
		mainlayoutLayout.addView(tejiaView);    	
		}else {
		mainlayoutLayout.addView(tejiaView);    	
		}
		btnChaozhi.setBackgroundResource(R.drawable.btn_value_nor);
		btnTejia.setBackgroundResource(R.drawable.btn_sale);
		btnGuangjie.setBackgroundResource(R.drawable.btn_shop_nor);
		btnYugao.setBackgroundResource(R.drawable.btn_preview_nor);
		btnWode.setBackgroundResource(R.drawable.btn_user_nor);
		// Replaces menu_image's listener so that its taps now toggle TejiaAty's slide menu instead
		// of ChaoZhiAty's.
		TejiaAty.menu_image = menu_image;
		if (TejiaAty.menu_image != null) {
		TejiaAty.menu_image.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_image:
			if (TejiaAty.slideMenu.isMainScreenShowing()) {
				TejiaAty.slideMenu.openMenu();
			} else {
				TejiaAty.slideMenu.closeMenu();
			}
			break;
		default:
			break;
		}
		}
		});
		}
	}

	/**
	 * Hides both header icons; menu_image keeps the last listener attached but can't be tapped
	 * while invisible. listTab is left unchanged.
	 */
	private void setGuangJieButton() {
		mainlayoutLayout.removeAllViews();
		menu_image.setVisibility(View.INVISIBLE);
		app_image.setVisibility(View.INVISIBLE);
		if (guangjieView == null) {
		guangjieView = getLocalActivityManager().startActivity("guangjie",new Intent(this, GuangjieAty.class)).getDecorView();
		guangjieView.setLayoutParams(getPrm());
		mainlayoutLayout.addView(guangjieView);    	
		} else {
		mainlayoutLayout.addView(guangjieView);    	
		}
		title_text.setText(r.getString(R.string.guangjie));
		btnChaozhi.setBackgroundResource(R.drawable.btn_value_nor);
		btnTejia.setBackgroundResource(R.drawable.btn_sale_nor);
		btnGuangjie.setBackgroundResource(R.drawable.btn_shop);
		btnYugao.setBackgroundResource(R.drawable.btn_preview_nor);
		btnWode.setBackgroundResource(R.drawable.btn_user_nor);
	}

	/**
	 * Same pattern as the other tabs, with YugaoAty started under the id "yugao".
	 */
	private void setYuGaoButton() {
		mainlayoutLayout.removeAllViews();
		menu_image.setVisibility(View.INVISIBLE);
		app_image.setVisibility(View.INVISIBLE);
		if (yugaoView == null) {
		yugaoView = getLocalActivityManager().startActivity("yugao",new Intent(this, YugaoAty.class)).getDecorView();	
		yugaoView.setLayoutParams(getPrm());
		mainlayoutLayout.addView(yugaoView);    	
		}else {
		mainlayoutLayout.addView(yugaoView);    	
		}
		title_text.setText(r.getString(R.string.yugao));			
		btnChaozhi.setBackgroundResource(R.drawable.btn_value_nor);
		btnTejia.setBackgroundResource(R.drawable.btn_sale_nor);
		btnGuangjie.setBackgroundResource(R.drawable.btn_shop_nor);
		btnYugao.setBackgroundResource(R.drawable.btn_preview);
		btnWode.setBackgroundResource(R.drawable.btn_user_nor);
	}

	/**
	 * Same pattern as the other tabs, with WodeAty started under the id "wode".
	 */
	private void setWodeButton() {
		mainlayoutLayout.removeAllViews();
		menu_image.setVisibility(View.INVISIBLE);
		app_image.setVisibility(View.INVISIBLE);
		if (wodeView == null) {
		wodeView = getLocalActivityManager().startActivity("wode",new Intent(this, WodeAty.class)).getDecorView();    	
		wodeView.setLayoutParams(getPrm());
		mainlayoutLayout.addView(wodeView);    	
		}else {
		mainlayoutLayout.addView(wodeView);    	
		}
		title_text.setText(r.getString(R.string.wode));			
		btnChaozhi.setBackgroundResource(R.drawable.btn_value_nor);
		btnTejia.setBackgroundResource(R.drawable.btn_sale_nor);
		btnGuangjie.setBackgroundResource(R.drawable.btn_shop_nor);
		btnYugao.setBackgroundResource(R.drawable.btn_preview_nor);
		btnWode.setBackgroundResource(R.drawable.btn_user);
	}
	@Override
	public void initActivityPara() {
		// Configure.init runs first because the screen sizes copied below come from Configure.
		Configure.init(this);
		r = getResources();
		money = r.getString(R.string.money);
		dian = r.getString(R.string.dian);
		JuSystem.setContext(this);
		// Scales from 0 to full size about the view's centre; with the overshoot interpolator it
		// briefly grows past full size before settling, over 300 ms.
		scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(300);
		scale.setInterpolator(new OvershootInterpolator());
		screenHeight = Configure.screenHeight;
		List_spc_size = Configure.screenHeight / 2;
		screenWidth = Configure.screenWidth;
		Img_offset = (int) getResources().getDimension(R.dimen.image_size_offset);
		list_margin_left = (int) getResources().getDimension(R.dimen.list_img_left);
		// Depends on both values above having been set.
		List_size =  List_spc_size - Img_offset;
		inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}	
	@Override
	protected void onPause() {
	    MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	    MobclickAgent.onResume(this);
		super.onResume();
	}
	/**
	 * Returns a new MATCH_PARENT params object for each call, so each cached tab view gets its own
	 * instance.
	 */
	private LinearLayout.LayoutParams getPrm(){
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    return params;
	  }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On exit, killing the process also ends every hosted child activity and clears all static
		// fields shared across screens. A screen rotation recreates the activity instead.
		mainlayoutLayout.removeAllViews();
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
		}
	}
	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event counts, so holding Back doesn't count as a second press.
		// super.onKeyDown is never called, and false is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0) { 
	        // The first press arms the exit and posts task once, which disarms it after 2000 ms. A
	        // second press within that window finishes and exits the process.
	        if (isExit == false ) { 
	            isExit = true; // 准备退出 
	            Toast.makeText(this, R.string.pressagain, Toast.LENGTH_SHORT).show(); 
	            if (hasTask == false) { 
	                hasTask = true;
	                tExit.postDelayed(task, 2000); 
	            } 
	        }else { 
	            finish(); 
	            System.exit(0); 
	        } 
	    } 
		return false; 
	}
	/**
	 * 生成菜单按钮
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids 0 and 1 are the values that onOptionsItemSelected switches on.
		menu.add(0, 0, 1, R.string.guanyu).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 1, 2, R.string.backapp).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * 添加点击监听事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent(this,AboutAty.class);
			startActivity(intent);
			break;
		case 1:
			dialog();
			break;
	    default:
	    break;
		}
		return true;
	}

	/**
	 * Confirmation dialog for the exit menu item. The positive button kills the process directly
	 * without calling finish, and the negative button only closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.backappmess);
		builder.setTitle(R.string.warn);
		builder.setPositiveButton(R.string.sure,new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.setNegativeButton(R.string.cancle,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
