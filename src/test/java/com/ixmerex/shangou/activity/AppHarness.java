/*
 * Shared helpers that every test class calls. setUp starts one HTTP server for the whole JVM and
 * points the HTTP proxy properties at it. It also empties the app's static lists, resets its
 * static adapters and flags, and patches a framework flag. startApp then carries the splash
 * through to HomeActivity. Time passes in two ways: idle moves the main looper's clock forward,
 * while waitFor and letLoadsRun spend real time in 20 ms sleeps so background loads can finish.
 */
package com.ixmerex.shangou.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ixmerex.shangou.bean.ImageList;
import com.sun.net.httpserver.HttpServer;

import hezi.shangou.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import shopapi.ShopApiServer;

/**
 * Drives the app under Robolectric as a phone would: the shop API stand-in sits behind the
 * http.proxyHost/http.proxyPort setting, the app starts from its launcher activity, and each
 * screen the app starts is opened from the intent it sent.
 */
public class AppHarness {
	/**
	 * Created on the first setUp and kept for the rest of the JVM, so later tests reuse the same
	 * server and port.
	 */
	private static HttpServer server;

	/** Call before each test. */
	public static void setUp() throws Exception {
		if (server == null) {
			// The stub.port property chooses a fixed port. Without it, port 0 lets the system pick
			// a free one, which the proxy setting below reads back from the bound address.
			server = ShopApiServer.start(Integer.getInteger("stub.port", 0));
		}
		// These are set on every call, so that the app's plain HTTP requests go through the local
		// server and not to the real host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		allowActivityGroups();
		// The app keeps its state in static fields, which the process kill on exit clears; a test
		// JVM keeps them, so each test starts from a fresh process's values.
		for (Collection<?> list : new Collection<?>[] { ImageList.Array_ShowText_Info, ImageList.Array_Duibi_Info,
				ImageList.Array_Chaozhi_Info, ImageList.Array_Tejia_Info, ImageList.Array_Duibi_ALL_Info,
				ImageList.Array_Tuijian_ALL_Info, ImageList.Array_Duibi_ShowText_Info,
				ImageList.Array_GuangItem_Info, ImageList.Array_Yugao_Info }) {
			list.clear();
		}
		ReflectionHelpers.setStaticField(ChaoZhiAty.class, "adapter", null);
		ReflectionHelpers.setStaticField(TejiaAty.class, "adapter", null);
		ReflectionHelpers.setStaticField(HomeActivity.class, "isExit", false);
		HomeActivity.listTab = 1;
	}

	/**
	 * The host's SDK 35 framework routes LocalActivityManager through an SDK-sandbox check that
	 * fails under Robolectric; its feature flag is answered false, the rest as before.
	 */
	private static void allowActivityGroups() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		Object original = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
		// This check makes repeated setUp calls wrap the original flags object only once, instead
		// of stacking proxies around earlier proxies.
		if (!Proxy.isProxyClass(original.getClass())) {
			ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", Proxy.newProxyInstance(
					featureFlags.getClassLoader(), new Class<?>[] { featureFlags },
					(proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE
							: method.invoke(original, args)));
		}
	}

	/**
	 * Starts the launcher activity, lets the splash end, opens the screen it starts and waits for
	 * its first list.
	 */
	public static HomeActivity startApp() {
		HomeActivity home = (HomeActivity) open(endSplash());
		// The grid belongs to the hosted "chaozhi" activity. The wait needs two things: an adapter
		// on that grid, and a clickable btn_tejia button. Tests that switch tabs tap that button
		// next.
		GridView grid = (GridView) home.getLocalActivityManager().getActivity("chaozhi").findViewById(R.id.good_gridView);
		waitFor("the first list", () -> grid.getAdapter() != null && home.findViewById(R.id.btn_tejia).isClickable());
		return home;
	}

	/** Starts the launcher activity, lets the splash end and returns the intent it sent. */
	public static Intent endSplash() {
		Robolectric.buildActivity(WelcomeAty.class).setup();
		// 2.5 s of looper time covers the splash's 2000 ms fade, which AppStartTest checks, with
		// room to spare.
		idle(Duration.ofMillis(2500));
		return nextStarted();
	}

	/** The intent of the activity the app started last, which must exist. */
	public static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call takes the next
		// started activity in the order they were started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return intent;
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity open(Intent intent) {
		try {
			// The class is loaded from the intent's explicit component. An intent with no
			// component would fail here with a null component.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs create, start, postCreate, resume and visible in order, so the returned
			// activity is fully on screen.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper's tasks and frames for the given time. */
	public static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Runs the main looper until the app's background loads make the condition true. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Robolectric's clocks stand still, so the wait is counted in real 20 ms sleeps.
		for (int tries = 0; true; tries++) {
			// idle runs only the tasks already due and does not move the clock, so the work that
			// finished background loads posted runs here.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// 1000 tries of 20 ms sleeps give roughly 20 s of real time, plus the time the checks
			// take, before the test fails.
			if (tries > 1000) {
				fail("timed out waiting for " + what);
			}
			sleep20();
		}
	}

	/**
	 * Lets the app's background loads run for up to 1.5 s of real time, without running the main
	 * looper, so that what they hand to the screen waits there; it stops early once the condition
	 * holds.
	 */
	public static void letLoadsRun(BooleanSupplier condition) {
		// 75 tries of 20 ms make the 1.5 s limit. The condition is checked before each sleep, so a
		// condition that is already true returns at once.
		for (int tries = 0; tries < 75 && !condition.getAsBoolean(); tries++) {
			sleep20();
		}
	}

	/** One 20 ms step of real time, which Robolectric's standing clocks leave to the loads. */
	private static void sleep20() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Takes the phone off line (false) or back on line (true). */
	public static void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// false leaves no active network, which ConnectivityManager reports as no connection; true
		// installs a connected Wi-Fi network.
		shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	public static boolean shown(View view) {
		// Only VISIBLE counts. INVISIBLE and GONE both read as not shown, and the parents'
		// visibility is not checked.
		return view.getVisibility() == View.VISIBLE;
	}
}
