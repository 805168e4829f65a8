/*
 * Drives an AdapterView from the static list ImageList.Array_Duibi_ALL_Info, one grid_list_item
 * cell per entry, with a price, a discount and a remote picture. Malformed price strings are
 * logged and replaced by zeros, so the cell is still drawn. Cells are reused through a ViewHolder
 * in the view tag. HomeActivity's static inflater, screen size and text fields must already be
 * set.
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
import com.ixmerex.shangou.bean.DuiBiAllBean;
import com.ixmerex.shangou.bean.ImageList;

import hezi.shangou.R;

import java.text.DecimalFormat;

public class DuibiAllAdp extends BaseAdapter {

	@Override
	public int getCount() {
		return ImageList.Array_Duibi_ALL_Info.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final DuiBiAllBean goods =ImageList.Array_Duibi_ALL_Info.get(index);
		ViewHolder holder;
		if (convertView == null) {
			convertView = HomeActivity.inflater.inflate(R.layout.grid_list_item, null);
			holder = new ViewHolder();
			holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.text_zhekou = (TextView) convertView.findViewById(R.id.text_zk);

			// Applied only on first inflation: width is half the screen minus 10 px and height a
			// quarter of it, e.g. 530 x 480 px on a 1080 x 1920 screen.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					HomeActivity.screenWidth / 2 - 10, HomeActivity.screenHeight / 4);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.list_img_spc.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// If the current price fails to parse, both values stay 0 and the ratio is 0 / 0 = NaN. If
		// only the original fails, the ratio is x / 0 = Infinity. A null string raises
		// NullPointerException, which this catch does not take.
		float old_price = 0, now_price = 0;
		try {
			now_price = Float.parseFloat(goods.getNow_price());
			old_price = Float.parseFloat(goods.getOrigin_price());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		DecimalFormat fnum2 = new DecimalFormat("##0.0");

		// For example, 45 / 60 * 10 = 7.5, printed with one decimal.
		float zk = (now_price / old_price) * 10;

		holder.text_price.setText(HomeActivity.money + fnum2.format(now_price));
		holder.text_zhekou.setText(HomeActivity.dian + fnum2.format(zk) + HomeActivity.r.getString(R.string.zhe));
	
		UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPic_url(), R.drawable.loading_detail,new UrlImageViewCallback() {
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
