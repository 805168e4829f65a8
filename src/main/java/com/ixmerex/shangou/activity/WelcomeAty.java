/*
 * Splash screen that sets up MobclickAgent error reporting, update checking and online config,
 * then gives JuSystem its context. It fades the welcome image in over 2000 ms. When the fade ends,
 * it opens HomeActivity and finishes itself only if the network is connected; otherwise it stays
 * on the splash.
 */
package com.ixmerex.shangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.mobclick.android.MobclickAgent;
import com.ixmerex.shangou.tools.JuSystem;

import hezi.shangou.R;

public class WelcomeAty extends Activity {
	private ImageView img_welcome;
	private Animation animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//友盟更新
		MobclickAgent.onError(this);
		MobclickAgent.setUpdateOnlyWifi(false);
		MobclickAgent.setDebugMode( false );
		MobclickAgent.updateAutoPopup = true;
		MobclickAgent.update( this );
		
		setContentView(R.layout.welcome);
		MobclickAgent.updateOnlineConfig(this);
		// Must come before onAnimationEnd, where JuSystem.isNetworkConnected runs.
		JuSystem.setContext(this);
		img_welcome = (ImageView) findViewById(R.id.img_welcome);

		animation = new AlphaAnimation(0, 1.0f);
		animation.setDuration(2000);//设置动画持续时间
		img_welcome.setAnimation(animation);

		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When offline, nothing further is scheduled and the splash remains on screen.
				if(JuSystem.isNetworkConnected()){
					Intent intent = new Intent(WelcomeAty.this, HomeActivity.class);
					startActivity(intent);
					WelcomeAty.this.finish();
					// 添加Activity切换动画
					WelcomeAty.this.overridePendingTransition(R.anim.main_in,R.anim.main_out);
				}
			}
		});
	}
}
