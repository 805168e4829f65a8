/*
 * Supplies the rows of a slide menu, one per label in Connect.CHAOZHI_FIELD. Each row gets a fixed
 * icon from imageSrc and a bottom bar coloured from Connect.ColorBottom at the same position.
 */
package com.ixmerex.shangou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.shangou.tools.Connect;

import hezi.shangou.R;

//继承baseAdapter
public class ConnectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This array is indexed by position, so it needs at least as many icons as CHAOZHI_FIELD has
	 * labels, or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] imageSrc={R.drawable.ico_all ,R.drawable.ico_digital,R.drawable.ico_women,R.drawable.ico_man,R.drawable.ico_home,R.drawable.ico_kids,R.drawable.ico_shoe,R.drawable.ico_acc,R.drawable.ico_cos,R.drawable.ico_food,R.drawable.ico_other};
	private LayoutInflater inflater;
	public ConnectAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return Connect.CHAOZHI_FIELD.length;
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
		// No holder is kept, so the three child views are looked up again on every call. This
		// works because each call sets all three of them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_slidemenu_item, null);
		}
		// ColorBottom is read at the same position and must be at least as long as CHAOZHI_FIELD.
		int ColorBottom = Connect.ColorBottom[position];
		TextView textBottom=(TextView) convertView.findViewById(R.id.slidemenu_bottom);
		TextView textview = (TextView) convertView.findViewById(R.id.slidemenu_text);
		ImageView imageView=(ImageView) convertView.findViewById(R.id.slidemenu_image);
		imageView.setBackgroundResource(imageSrc[position]);
		textview.setText(Connect.CHAOZHI_FIELD[position]);
		textBottom.setBackgroundColor(ColorBottom);
		return convertView;
	}
}
