/*
 * Shows a fixed five-row list whose rows take an icon from imgSrc and a title and description from
 * the title and info string arrays at the same index. Nothing is loaded from the network, and rows
 * are recycled through a ViewHolder in the view tag.
 */
package com.ixmerex.shangou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.shangou.activity.HomeActivity;

import hezi.shangou.R;

public class HuangAdp extends BaseAdapter {
	private int[] imgSrc = { R.drawable.ssgou, R.drawable.lanjiu, R.drawable.tg, R.drawable.jrjkj,
			R.drawable.jrzdm };
	/**
	 * Field initialisers run when the adapter is constructed, so HomeActivity.r must already be
	 * set. Both arrays need at least five entries because getCount follows imgSrc.
	 */
	private String[] title = HomeActivity.r.getStringArray(R.array.title);
	private String[] info = HomeActivity.r.getStringArray(R.array.info);

	@Override
	public int getCount() {
		return imgSrc.length;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = HomeActivity.inflater.inflate(R.layout.more_list_item, null);
			holder = new ViewHolder();
			holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder.text_info = (TextView) convertView.findViewById(R.id.text_info);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every bound field is overwritten on each call, so a recycled row never shows an earlier
		// row's content.
		holder.list_item_img.setBackgroundResource(imgSrc[index]);
		holder.text_title.setText(title[index]);
		holder.text_info.setText(info[index]);
		// Only the first row's divider is transparent. Other rows, recycled ones too, take the
		// layout's own colour.
		if (index == 0){
			// 0xffffff has a zero alpha byte, so this colour is fully transparent.
			holder.line.setBackgroundColor(0xffffff);
		} else {
			// The opaque light grey is set explicitly for recycled views: a row view once used for
			// row 0 would otherwise stay transparent.
			holder.line.setBackgroundColor(0xffdddddd);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout list_img_spc;
		ImageView list_item_img;
		TextView text_title, text_info;
		TextView line;
	}
}
