/*
 * Lists items related to the title text that BabyDetails stores in ImageList.Array_ShowText_Info.
 * onCreate shows that title as the heading and fetches matching items on a background thread into
 * Array_Duibi_ShowText_Info. It then attaches a BabyShowTextAdp to the grid on the UI thread.
 * Tapping a cell turns that entry into the only ExchangeBean in Array_Duibi_Info and opens
 * BabyDetails on it.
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
import com.ixmerex.shangou.adapter.BabyShowTextAdp;
import com.ixmerex.shangou.bean.DuibiShowTextBean;
import com.ixmerex.shangou.bean.ExchangeBean;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.ShowTextBean;
import com.ixmerex.shangou.tools.Connect;
import com.ixmerex.shangou.tools.JuSystem;

public class BabyShowTextAty extends Activity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	
	private TextView title_text;
	private ImageView back_home_image;
	private Intent intent;
	private String numid;
	private GridView good_gridView;
	private BabyShowTextAdp adapter;
	public ScaleAnimation scale;
	private ProgressBar loading_bar = null;

	public static ShowTextBean showTextInfo;
	public static String title="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_showtext_layout);
		intent=getIntent();
		numid=intent.getStringExtra("numid");
		
		// get(0) needs Array_ShowText_Info to hold at least one entry when this screen opens.
		showTextInfo = ImageList.Array_ShowText_Info.get(0);
		title= ShowTextBean.getShowText();
		
		scale = HomeActivity.scale;
		initialize();
		
		setListeners();
		// The title is encoded through Connect.GetEncode before it is used for the query.
		GetBabyShowTextInfo(Connect.GetEncode(title));
	}

	private void setListeners() {
		back_home_image.setOnClickListener(this);
		good_gridView.setOnItemClickListener(this);
	}

	private void initialize(){
		loading_bar=(ProgressBar)findViewById(hezi.shangou.R.id.loading_bar);
		good_gridView=(GridView)findViewById(hezi.shangou.R.id.good_gridView);
		
		title_text=(TextView)findViewById(hezi.shangou.R.id.title_text);
		back_home_image=(ImageView)findViewById(hezi.shangou.R.id.back_home_image);
		
		title_text.setText(title);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clearing the list leaves the tapped item as its only entry, so BabyDetails opens with
		// duibiIndex 1 and the back arrow only shows its "no earlier item" toast.
		ImageList.Array_Duibi_Info.clear();
		DuibiShowTextBean showtext=ImageList.Array_Duibi_ShowText_Info.get(position);
		ExchangeBean exchangBean= new ExchangeBean();
		exchangBean.setNum_iid(showtext.getItem_id());
		// The rated price becomes the current price and the plain price becomes the original price
		// shown struck through.
		exchangBean.setNow_price(showtext.getPrice_with_rate());
		exchangBean.setOrigin_price(showtext.getPrice());
		exchangBean.setPic_url(showtext.getPic_path());
		exchangBean.setTitle(showtext.getTitle());
		ImageList.Array_Duibi_Info.add(exchangBean);
		
		Intent intent=new Intent(this,BabyDetails.class);
		startActivity(intent);
	}

	private void GetBabyShowTextInfo(final String title){
		loading_bar.setVisibility(View.VISIBLE);
		// When there is no network, nothing is fetched and the loading bar stays visible.
		if(JuSystem.isNetworkConnected()){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Cleared before each fetch so results from an earlier search do not pile up.
					ImageList.Array_Duibi_ShowText_Info.clear();
					ImageList.GetDuiBiShowTextInfo(title);
					try {
						// The grid and bar are views, so they are updated on the UI thread.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The adapter is set and the bar hidden only when results exist;
								// an empty result leaves the bar showing.
								if(ImageList.Array_Duibi_ShowText_Info.size()>0){
									adapter=new BabyShowTextAdp();
									good_gridView.setAdapter(adapter);
									loading_bar.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {}
				}
			}).start();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case hezi.shangou.R.id.back_home_image:
			v.startAnimation(scale);
			finish();
			break;
		}

	}
}
