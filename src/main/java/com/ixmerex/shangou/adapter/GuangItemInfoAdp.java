/*
 * Backs an AdapterView with one grid_list_item cell per entry of the static list
 * ImageList.Array_GuangItem_Info. Each cell shows the rate-adjusted price, its ratio to the list
 * price as a discount, and a picture from getPic_path loaded by UrlImageViewHelper. Bad price
 * strings fall back to zero instead of aborting the cell. Recycling goes through a ViewHolder
 * stored in the view tag, and HomeActivity's statics must be initialised first.
 */
package com.ixmerex.shangou.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixmerex.shangou.activity.HomeActivity;
import com.ixmerex.shangou.bean.GuangItemInfoBean;
import com.ixmerex.shangou.bean.ImageList;

import hezi.shangou.R;

import java.text.DecimalFormat;

public class GuangItemInfoAdp extends BaseAdapter {

	@Override
	public int getCount() {
	
			return ImageList.Array_GuangItem_Info.size();
		
		
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself as an Integer, not the GuangItemInfoBean.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final GuangItemInfoBean goods =ImageList.Array_GuangItem_Info.get(index);
		ViewHolder holder;
		if (convertView == null) {
			convertView = HomeActivity.inflater.inflate(R.layout.grid_list_item, null);
			holder = new ViewHolder();
			holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.text_zhekou = (TextView) convertView.findViewById(R.id.text_zk);
			// Runs only for a new cell, so recycled cells keep this size. The area is half the
			// screen width minus 10 px wide and a quarter of the screen height tall, centred
			// horizontally.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					HomeActivity.screenWidth / 2 - 10, HomeActivity.screenHeight / 4);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.list_img_spc.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Zero defaults keep getView drawing when a price string is malformed. A bad rate price
		// leaves both values at 0, making the ratio NaN; a bad list price alone divides by 0 and
		// gives Infinity. Null strings throw NullPointerException, which is not caught here.
		float old_price = 0, now_price = 0;
		try {
			now_price = Float.parseFloat(goods.getPrice_with_rate());
			old_price = Float.parseFloat(goods.getPrice());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		DecimalFormat fnum2 = new DecimalFormat("##0.0");
		// For example, a rate price of 19.9 against 39.8 gives 0.5 * 10, shown as 5.0.
		float zk = (now_price / old_price) * 10;
		holder.text_price.setText(HomeActivity.money + fnum2.format(now_price));
		holder.text_zhekou.setText(HomeActivity.dian + fnum2.format(zk) + HomeActivity.r.getString(R.string.zhe));
		UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPic_path(), R.drawable.loading_detail,new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
		return convertView;
	}
	
	
	class ViewHolder{
		RelativeLayout list_img_spc;
		ImageView list_item_img;
		RelativeLayout list_text_spc;
		TextView text_price;
		TextView text_zhekou;
	}

}
