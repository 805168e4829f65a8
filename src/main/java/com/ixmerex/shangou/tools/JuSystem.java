/*
 * Caches device, package and display info in static fields shared by the whole process, and adds
 * network and tablet checks. setContext must run first: it fills every cache, and the getters and
 * checks read those fields or the stored context without null checks. The screen-size getters are
 * instance methods, but they read the static metrics, so any instance returns the same values.
 */
package com.ixmerex.shangou.tools;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class JuSystem extends Application {
	private static Context context;
	private static TelephonyManager mphoneManager;
	private static PackageManager mPackageManager;
	private static PackageInfo mPackageInfo;
	private static DisplayMetrics mDisplayMetrics;

	public int getScreen_width() {
		return mDisplayMetrics.widthPixels;
	}

	public int getScreen_height() {
		return mDisplayMetrics.heightPixels;
	}

	/**
	 * Replaces only the shared phone manager that getImei reads. The other cached values stay as
	 * setContext left them.
	 */
	public void setMphoneManager(TelephonyManager mphoneManager) {
		JuSystem.mphoneManager = mphoneManager;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Each call rebuilds all caches from the given context. Calling it again with another context
	 * overwrites the shared state for every caller.
	 */
	public static void setContext(Context context) {
		JuSystem.context = context;
		mphoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mPackageManager = context.getPackageManager();
		try {
			// Flags 0 request only the basic package info, which is enough for versionName.
			mPackageInfo = mPackageManager.getPackageInfo(context
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mDisplayMetrics = context.getResources().getDisplayMetrics();
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connectivity service is queried on each call and not cached. No active network gives
		// null, which is reported as false.
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.isAvailable();
		}
		return false;
	}

	public static boolean isTabletDevice() {
		boolean result = false;
		// Below Honeycomb (API 11) the check is skipped and the result is false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Configuration con = context.getResources().getConfiguration();
			Boolean isLayoutSizeAtLeast = false;
			try {
				// The method is looked up and invoked by reflection. Any failure is printed and
				// leaves the flag false, so the device counts as not a tablet.
				Method mIsLayoutSizeAtLeast = con.getClass().getMethod(
						"isLayoutSizeAtLeast", int.class);
				isLayoutSizeAtLeast = (Boolean) mIsLayoutSizeAtLeast.invoke(
						con, Configuration.SCREENLAYOUT_SIZE_XLARGE);
			} catch (Exception x) {
				x.printStackTrace();
			}

			result = isLayoutSizeAtLeast;
		}
		return result;
	}

	public static String getImei() {
		return mphoneManager.getDeviceId();
	}

	public static String getAppVersionName() {
		return mPackageInfo.versionName;
	}
}
