/*
 * Shows the about screen. Its one action is the back image, which plays HomeActivity's shared
 * scale animation and closes the activity.
 */
package com.ixmerex.shangou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import hezi.shangou.R;

public class AboutAty extends Activity implements View.OnClickListener{

	private ImageView back_home_image;
	public ScaleAnimation scale;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		
		scale = HomeActivity.scale;
		// initialize must run before setListeners, because setListeners uses the view that
		// initialize looks up.
		initialize();
		
		setListeners();
	}
	private void setListeners() {
		back_home_image.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_image:
			v.startAnimation(scale);
			finish();
			break;
		}
	}
	private void initialize(){
		back_home_image =(ImageView)this.findViewById(R.id.back_home_image);
	}

}
