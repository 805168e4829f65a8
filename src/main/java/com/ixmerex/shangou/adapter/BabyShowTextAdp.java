/*
 * Feeds an AdapterView with one cell per entry of the static list
 * ImageList.Array_Duibi_ShowText_Info. getView inflates grid_list_item or reuses a recycled cell
 * through its ViewHolder tag. It then writes the rate-adjusted price and a discount figure, and
 * passes the picture URL to UrlImageViewHelper. HomeActivity's static inflater, screen size, text
 * prefixes and resources must be set before the first cell is drawn.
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
import com.ixmerex.shangou.bean.DuibiShowTextBean;
import com.ixmerex.shangou.bean.ImageList;

import hezi.shangou.R;

import java.text.DecimalFormat;

public class BabyShowTextAdp extends BaseAdapter {

	@Override
	public int getCount() {
		return ImageList.Array_Duibi_ShowText_Info.size();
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
		final DuibiShowTextBean goods =ImageList.Array_Duibi_ShowText_Info.get(index);
		ViewHolder holder;
		if (convertView == null) {
			convertView = HomeActivity.inflater.inflate(R.layout.grid_list_item, null);
			holder = new ViewHolder();
			holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.text_zhekou = (TextView) convertView.findViewById(R.id.text_zk);

			// Sizing runs only when a cell is first inflated, so recycled cells keep their
			// original size. For example, a 1080 x 1920 screen gives a 530 x 480 px picture area,
			// centred horizontally.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					HomeActivity.screenWidth / 2 - 10, HomeActivity.screenHeight / 4);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.list_img_spc.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Neither price is guarded: a null or non-numeric string throws out of getView and no cell
		// is drawn.
		float now_price = Float.parseFloat(goods.getPrice_with_rate());
		float old_price = Float.parseFloat(goods.getPrice());
		DecimalFormat fnum2 = new DecimalFormat("##0.0");

		// The price ratio is multiplied by ten, e.g. 45 / 60 * 10 = 7.5, which the ##0.0 pattern
		// prints as 7.5. An old price of 0 yields Infinity or NaN rather than an exception.
		float zk = (now_price / old_price) * 10;

		holder.text_price.setText(HomeActivity.money + fnum2.format(now_price));
		holder.text_zhekou.setText(HomeActivity.dian + fnum2.format(zk) + HomeActivity.r.getString(R.string.zhe));
	
		UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPic_path(), R.drawable.loading_detail,new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						// Only freshly downloaded pictures pop in with a 300 ms overshooting scale
						// from their centre; cached ones appear at once.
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
