/*
 * Builds grid cells for the items in the static list ImageList.Array_Yugao_Info. Each cell shows a
 * price, a now-to-origin ratio, a remote image and a two-state icon driven by the item's flag.
 * getView reads the list on every call, and HomeActivity's static fields supply the inflater,
 * screen size, text prefixes and resources, so both must be ready before the grid is shown.
 */
package com.ixmerex.shangou.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.ixmerex.shangou.bean.YugaoBean;

import hezi.shangou.R;

import java.text.DecimalFormat;

public class YuGaoAdp extends BaseAdapter {

	@Override
	public int getCount() {
		return ImageList.Array_Yugao_Info.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YugaoBean goods = ImageList.Array_Yugao_Info.get(position);
		ViewHolder holder = null;
			if (convertView == null) {
			// Layout setup happens only for fresh views. A recycled view brings its ViewHolder in
			// its tag and keeps the size given here.
			convertView = HomeActivity.inflater.inflate(R.layout.grid_list_item2, null);
			holder = new ViewHolder();
			holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.text_zhekou = (TextView) convertView.findViewById(R.id.text_zk);
			holder.img_naoling = (ImageView) convertView.findViewById(R.id.img_naoling);
			// size the image area to half the screen width and a quarter of its height
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((HomeActivity.screenWidth/2 - 10), (HomeActivity.screenHeight/4));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			holder.list_img_spc.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
		
			holder = (ViewHolder) convertView.getTag();
		}
		
		// ImageList.GetYuGaoInfo sets flag 0 on every item it loads, so new items show the off
		// icon. A value other than 0 or 1 leaves whatever icon the recycled view last showed.
		if(goods.getFlag()==0){
			holder.img_naoling.setImageResource(R.drawable.btn_remind_off);
		}else if(goods.getFlag()==1){
			holder.img_naoling.setImageResource(R.drawable.btn_remind_on);
		}
		// Both price strings must parse as floats, or Float.parseFloat throws and the cell is not
		// built.
		float now_price =  Float.parseFloat(goods.getNow_price());
		float old_price =  Float.parseFloat(goods.getOrigin_price());
		DecimalFormat fnum2  =new  DecimalFormat("##0.0");  
		// discount expressed in tenths of the original price
		float zk =  now_price/old_price*10;
		
		holder.text_price.setText(HomeActivity.money+fnum2.format(now_price));
		// For now 19.9 and origin 39.8 the ratio is 5.0, printed as "5.0". A zero origin price
		// yields an infinite or NaN ratio.
		holder.text_zhekou.setText(HomeActivity.dian+fnum2.format(zk)+HomeActivity.r.getString(R.string.zhe));
		
		UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPic_url(), R.drawable.loading_detail,new UrlImageViewCallback() {
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
				// Only network loads get the 300 ms overshoot scale from zero about the image
				// centre; cache hits appear at once.
				if (!loadedFromCache) {
					ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scale.setDuration(300);
					scale.setInterpolator(new OvershootInterpolator());
					imageView.startAnimation(scale);
				}
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		RelativeLayout list_img_spc,list_text_spc;
		ImageView list_item_img,img_naoling;
		TextView text_price,text_zhekou;
	}
}
