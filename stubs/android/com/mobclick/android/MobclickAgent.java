package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics and update-check service, which is not rebuilt here: the members the
 * app calls, doing nothing.
 */
public class MobclickAgent {
	public static boolean updateAutoPopup;

	public static void onError(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void update(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
