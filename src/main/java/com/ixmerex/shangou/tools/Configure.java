/*
 * Static holders for the display's width and height in pixels. Both read 0 until init has run with
 * a live Activity, so init must be called before any code sizes views from them.
 */
package com.ixmerex.shangou.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the display once init has run.
 */
public class Configure {
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
}
