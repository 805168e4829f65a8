/*
 * Fills a grid from a JSONArray of sub-category objects. Each cell is inflated with HomeActivity's
 * shared inflater and made a square of GuangjieAty.ImageSize. It gets its picture through
 * UrlImageViewHelper and its title, and a click listener that starts the item-list screen. getItem
 * and getItemId both return the position itself, so callers get indexes and never the JSON
 * objects.
 */
package com.ixmerex.shangou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixmerex.shangou.activity.GuangItemInfoAty;
import com.ixmerex.shangou.activity.GuangjieAty;
import com.ixmerex.shangou.activity.HomeActivity;

import hezi.shangou.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid adapter over one shop category's sub-categories ({title, cid, pic_url}). A tap opens
 * GuangItemInfoAty with the sub-category's title and cid.
 */
public class GuangAdp extends BaseAdapter {
	private JSONArray items;
	private Context context;

	public GuangAdp(JSONArray items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.length();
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
		// Only a new row needs inflating; recycled rows are reused as they are.
		// HomeActivity.inflater must already be set before the grid draws its first cell.
		if (convertView == null) {
			convertView = HomeActivity.inflater.inflate(R.layout.guang_img_layout, null);
		}
		final JSONObject cat = items.optJSONObject(index);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		TextView txt = (TextView) convertView.findViewById(R.id.txt);
		img.setLayoutParams(new LinearLayout.LayoutParams(GuangjieAty.ImageSize, GuangjieAty.ImageSize));
		// The loading_detail drawable is shown while the picture is fetched from pic_url.
		UrlImageViewHelper.setUrlDrawable(img, cat.optString("pic_url"), R.drawable.loading_detail);
		txt.setText(cat.optString("title"));
		// The listener is replaced on every bind, so a recycled row always opens the sub-category
		// of its current position; cat is final so the inner class can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GuangItemInfoAty.class);
				intent.putExtra("title", cat.optString("title"));
				intent.putExtra("cid", cat.optString("cid"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
