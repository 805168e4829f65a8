/*
 * A page of four buttons: open the URL from Tools in TaobaoActivity, clear cached files and
 * WebView databases, open AboutAty, or open the feedback screen. onClick sends each button to its
 * action by view id. The cache clear walks the cache directory through clearCacheFolder. Pressing
 * back twice within two seconds ends the process.
 */
package com.ixmerex.shangou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.feedback.UMFeedbackService;
import com.ixmerex.shangou.tools.Connect;
import com.ixmerex.shangou.tools.Tools;

import hezi.shangou.R;

import java.io.File;

public class WodeAty extends Activity implements OnClickListener {
	private Button btn_lijiqwFan,btn_bangding,btn_qingchu,btn_lijiqwWo;
	private static Boolean isExit = false;
	private static Boolean hasTask = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wode2);
		initialize();
		setListeners();
	}

	private void setListeners() {
		btn_bangding.setOnClickListener(this);
		btn_qingchu.setOnClickListener(this);
		btn_lijiqwWo.setOnClickListener(this);
		btn_lijiqwFan.setOnClickListener(this);
	}

	private void initialize() {
		btn_bangding = (Button) findViewById(R.id.btn_bangding);
		btn_qingchu = (Button) findViewById(R.id.btn_qingchu);
		btn_lijiqwWo = (Button) findViewById(R.id.btn_lijiqwWo);
		btn_lijiqwFan = (Button) findViewById(R.id.btn_lijiqwFan);
		
	}

	@Override
	public void onClick(View v) {
		// A single Intent is shared; only the first and third cases use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_bangding:
			String url=Tools.TAOBAO_URL;
			intent.setClass(WodeAty.this, TaobaoActivity.class);
			intent.putExtra("url", url);
			this.startActivity(intent);
			break;
		case R.id.btn_qingchu:
			// Passes the current time as the cutoff, so every cache entry last modified before
			// this call is removed.
			clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
			// Reads the message from HomeActivity.r, so HomeActivity must already have set it.
			Connect.createToast(this, HomeActivity.r.getString(R.string.clearcache));
	        break;
		case R.id.btn_lijiqwWo:
			intent.setClass(this, AboutAty.class);
			this.startActivity(intent);
	        break;
		case R.id.btn_lijiqwFan:
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	@SuppressLint("ShowToast")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(WodeAty.this, R.string.pressagain, Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					hasTask = true;
					tExit.postDelayed(task, 2000);
				}
			} else {
				finish();
				System.exit(0);
			}
		}
		return false;
	}
	
	 /**
	  * numDays is compared directly with lastModified, so it is a millisecond cutoff, not a day
	  * count. Children are handled before their parent's delete, which fails unless the directory
	  * is empty by then. The count covers files and directories alike. If an exception occurs, it
	  * is logged and the count reached so far is returned.
	  */
	 private int clearCacheFolder(File dir, long numDays) {
	        int deletedFiles = 0;
	        if (dir!= null && dir.isDirectory()) {
	            try {
	                for (File child:dir.listFiles()) {
	                    if (child.isDirectory()) {
	                        deletedFiles += clearCacheFolder(child, numDays);
	                    }
	                    // A subdirectory gets this delete attempt too, after its own contents were
	                    // cleared above.
	                    if (child.lastModified() < numDays) {
	                        if (child.delete()) {
	                            deletedFiles++;
	                        }
	                    }
	                }
	            } catch(Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return deletedFiles;
	    }
	 
	 Handler tExit = new Handler();
	Runnable task = new Runnable() {
		public void run() {
			isExit = false;
			hasTask = false;
		}
	};
}
