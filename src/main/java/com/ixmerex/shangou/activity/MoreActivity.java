package com.ixmerex.shangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixmerex.shangou.adapter.HuangAdp;

import hezi.shangou.R;

/**
 * Lists entries from HuangAdp; a tap opens the matching URL from R.array.url in TaobaoActivity.
 */
public class MoreActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private HuangAdp adapter;
	private Intent intent;
	private ListView listView;
	/**
	 * Field initialiser: HomeActivity.initActivityPara must already have set r, or this throws
	 * when the activity is created.
	 */
	private String[] url = HomeActivity.r.getStringArray(R.array.url);
	private ImageView back_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_yingyonglb);
		listView = (ListView) findViewById(R.id.list);
		adapter = new HuangAdp();
		listView.setAdapter(adapter);
		back_image = (ImageView) findViewById(R.id.back_image);
		back_image.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes row n of the adapter lines up with entry n of R.array.url.
		String url = this.url[position];
		intent = new Intent(this, TaobaoActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_image) {
			v.startAnimation(HomeActivity.scale);
			finish();
		}

	}
}
