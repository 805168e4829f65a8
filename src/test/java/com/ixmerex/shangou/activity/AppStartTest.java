/*
 * Tests the start of the app from end to end through AppHarness. It covers the splash's timing and
 * its need for a network, switching between the five home tabs, the options menu's About and Exit
 * items, and leaving the app with a double back press. Every test begins with AppHarness.setUp.
 * Most reach the home screen through startApp, which returns once the first value list is shown.
 */
package com.ixmerex.shangou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import hezi.shangou.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Splash, home tabs, home menu and exit, About. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	@Test
	public void splashFadesInThenOpensHome() {
		// Only create runs at first, so the fade can be read before start and resume let it play.
		ActivityController<WelcomeAty> controller = Robolectric.buildActivity(WelcomeAty.class).create();
		WelcomeAty welcome = controller.get();
		Animation fade = welcome.findViewById(R.id.img_welcome).getAnimation();
		assertEquals(2000, fade.getDuration());
		// After 2500 ms of looper time, well past the 2000 ms fade, the fade has ended and the
		// splash has started HomeActivity and finished itself.
		controller.start().postCreate(null).resume().visible();
		AppHarness.idle(Duration.ofMillis(2500));
		assertTrue(fade.hasEnded());
		assertEquals(HomeActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void splashStaysWithoutNetwork() {
		// The phone goes off line before the splash is built, so the splash finds no network from
		// its very start.
		AppHarness.network(false);
		WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
		AppHarness.idle(Duration.ofMillis(2500));
		// The shadow is queried directly because nextStarted would fail the test on the null that
		// is expected here.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void eachTabShowsItsScreenTitleButtonAndIcons() {
		HomeActivity home = AppHarness.startApp();
		// Each row gives the tab button, the hosted activity's name, the title text, the selected
		// background, and whether the menu and app icons show.
		assertTab(home, R.id.btn_chaozhi, "chaozhi", "超值·全部", R.drawable.btn_value, true, true);
		assertTab(home, R.id.btn_tejia, "tejia", "特价·全部", R.drawable.btn_sale, true, false);
		assertTab(home, R.id.btn_guangjie, "guangjie", "逛街", R.drawable.btn_shop, false, false);
		assertTab(home, R.id.btn_yugao, "yugao", "预告", R.drawable.btn_preview, false, false);
		assertTab(home, R.id.btn_wode, "wode", "我的", R.drawable.btn_user, false, false);
		// The value tab is checked again last, to show that coming back after the other tabs
		// restores its title, background and icons.
		assertTab(home, R.id.btn_chaozhi, "chaozhi", "超值·全部", R.drawable.btn_value, true, true);
		// Opening the other tabs started their loads. The test waits for all of them to finish so
		// no background work runs on into the next test: six category views on guangjie, and
		// adapters on the yugao and tejia grids.
		AppHarness.waitFor("the tabs' loads", () -> ((ViewGroup) tabView(home, "guangjie", R.id.cats_view)).getChildCount() == 6
				&& ((android.widget.GridView) tabView(home, "yugao", R.id.good_gridView)).getAdapter() != null
				&& ((android.widget.GridView) tabView(home, "tejia", R.id.good_gridView)).getAdapter() != null);
	}

	private static View tabView(HomeActivity home, String screen, int id) {
		return home.getLocalActivityManager().getActivity(screen).findViewById(id);
	}

	private static void assertTab(HomeActivity home, int button, String screen, String title, int selected,
			boolean menuIcon, boolean appIcon) {
		home.findViewById(button).performClick();
		// The 100 ms idle lets the work posted by the click run before anything is checked.
		AppHarness.idle(Duration.ofMillis(100));
		ViewGroup middle = (ViewGroup) home.findViewById(R.id.main_middle_spc);
		Activity tab = home.getLocalActivityManager().getActivity(screen);
		// There must be exactly one child, so switching tabs has to remove the previous tab's
		// decor view before it adds the new one.
		assertEquals(1, middle.getChildCount());
		assertSame(tab.getWindow().getDecorView(), middle.getChildAt(0));
		assertEquals(title, ((TextView) home.findViewById(R.id.title_text)).getText().toString());
		for (int id : new int[] { R.id.btn_chaozhi, R.id.btn_tejia, R.id.btn_guangjie, R.id.btn_yugao, R.id.btn_wode }) {
			// getCreatedFromResId gives the drawable resource a background came from, so a button
			// has the selected drawable exactly when it is the button that was tapped.
			int background = shadowOf(((Button) home.findViewById(id)).getBackground()).getCreatedFromResId();
			assertEquals(id == button, background == selected);
		}
		assertEquals(menuIcon, AppHarness.shown(home.findViewById(R.id.menu_image)));
		assertEquals(appIcon, AppHarness.shown(home.findViewById(R.id.app_image)));
	}

	@Test
	public void menuAboutOpensAboutWhoseBackIconClosesIt() {
		HomeActivity home = AppHarness.startApp();
		// Item 0 of the options menu is About and item 1 is Exit, as the two menu tests use them.
		assertTrue(shadowOf(home).clickMenuItem(0));
		AboutAty about = (AboutAty) AppHarness.open(AppHarness.nextStarted());
		View text = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// In the About layout, the content root's first child is a group whose second child holds
		// the text.
		assertTrue(((TextView) ((ViewGroup) text).getChildAt(1)).getText().toString().startsWith("闪购每天"));
		about.findViewById(R.id.back_home_image).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void menuExitAsksAndCancelKeepsTheApp() {
		HomeActivity home = AppHarness.startApp();
		assertTrue(shadowOf(home).clickMenuItem(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出闪购吗？", shadowOf(dialog).getMessage().toString());
		// The negative button cancels the exit. After the idle the dialog is closed and
		// HomeActivity is still running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle(Duration.ofMillis(100));
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void firstBackPressWarnsAndIsForgottenAfterTwoSeconds() {
		// hasTask is reset here directly because AppHarness.setUp leaves it alone, and an earlier
		// test's value would carry over in the shared JVM.
		ReflectionHelpers.setStaticField(HomeActivity.class, "hasTask", false);
		HomeActivity home = AppHarness.startApp();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// After 2.5 s of looper time, longer than the two seconds the warning lasts, isExit must
		// be false again, so the next press warns again instead of leaving.
		AppHarness.idle(Duration.ofMillis(2500));
		assertFalse((Boolean) ReflectionHelpers.getStaticField(HomeActivity.class, "isExit"));
	}
}
