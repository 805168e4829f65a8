/*
 * Fills an AdapterView with one cell per entry of the static list ImageList.Array_Chaozhi_Info.
 * Each cell shows the current price, a discount relative to the original price, and a picture
 * fetched by UrlImageViewHelper. Cells come from grid_list_item and are recycled through a
 * ViewHolder kept in the view tag. HomeActivity's static fields must be initialised before use.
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
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.MiaoShaBean;

import hezi.shangou.R;

import java.text.DecimalFormat;

public class ChaozhiAdp extends BaseAdapter {

	@Override
	public int getCount() {
		return ImageList.Array_Chaozhi_Info.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position, boxed, rather than the MiaoShaBean at that position.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final MiaoShaBean goods =ImageList.Array_Chaozhi_Info.get(index);
		ViewHolder holder;
		// The holder lookups and the size rule run only for a new cell. A reused cell's tag
		// already carries its holder, and its picture area keeps the size set here.
		if (convertView == null) {
			convertView = HomeActivity.inflater.inflate(R.layout.grid_list_item, null);
			holder = new ViewHolder();
			holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.text_zhekou = (TextView) convertView.findViewById(R.id.text_zk);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					HomeActivity.screenWidth / 2 - 10, HomeActivity.screenHeight / 4);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.list_img_spc.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Parsing is unguarded, so a null or malformed price string makes getView throw.
		float now_price = Float.parseFloat(goods.getNow_price());
		float old_price = Float.parseFloat(goods.getOrigin_price());
		DecimalFormat fnum2 = new DecimalFormat("##0.0");

		// For example, now 30 and original 40 give 30 / 40 * 10 = 7.5, shown as 7.5 followed by
		// the zhe string. An original of 0 gives Infinity, or NaN when both prices are 0.
		float zk = (now_price / old_price) * 10;

		holder.text_price.setText(HomeActivity.money + fnum2.format(now_price));
		holder.text_zhekou.setText(HomeActivity.dian + fnum2.format(zk) + HomeActivity.r.getString(R.string.zhe));
	
		UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPic_url(), R.drawable.loading_detail,new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
						// Cached pictures are shown without the 300 ms pop-in scale.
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
