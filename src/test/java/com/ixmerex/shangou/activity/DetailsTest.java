/*
 * Tests BabyDetails, the item screen opened from a grid. It checks the item's fields, the buy and
 * share buttons, the hosted compare ("duibi") and same-shop ("tuijian") grids, and the back and
 * forward history arrows. It also covers rotation and the key text left on the value and special
 * tabs after leaving. Every test starts the app in setUp and opens details through openDetails.
 * Each ends by waiting for the hosted grid's load, so no background work outlives it. The expected
 * titles and prices are those the local shop API server returns.
 */
package com.ixmerex.shangou.activity;

import static com.ixmerex.shangou.activity.ValueSpecialTest.tapItem;
import static com.ixmerex.shangou.activity.ValueSpecialTest.text;
import static com.ixmerex.shangou.activity.ValueSpecialTest.waitForGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.shangou.bean.ImageList;

import hezi.shangou.R;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Item details, compare and same-shop tabs, history arrows, title-text search. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		// The app is started before each test, so every test begins on the value tab with its grid
		// loaded.
		home = AppHarness.startApp();
	}

	private Activity tab(String name) {
		// The tabs are activities hosted by HomeActivity's LocalActivityManager under these names.
		return home.getLocalActivityManager().getActivity(name);
	}

	/** Taps a grid item of the tab and opens the details screen that it starts. */
	private BabyDetails openDetails(String tab, int position) {
		tapItem(tab(tab), R.id.good_gridView, position);
		// The tap only queues an intent, and open builds the screen from it.
		return (BabyDetails) AppHarness.open(AppHarness.nextStarted());
	}

	/**
	 * Waits until the hosted compare or same-shop grid has loaded; each load shows its loading bar
	 * at once and hides it when the items have come.
	 */
	private static Activity waitForOthers(BabyDetails details, String screen) {
		Activity others = details.getLocalActivityManager().getActivity(screen);
		GridView grid = (GridView) others.findViewById(R.id.good_gridView);
		// All three must hold: the bar is hidden, the adapter is set, and it has at least one
		// item.
		AppHarness.waitFor(screen, () -> !AppHarness.shown(others.findViewById(R.id.loading_bar))
				&& grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return others;
	}

	@Test
	public void valueItemOpensDetailsWithPricesBuyAndShare() {
		BabyDetails details = openDetails("chaozhi", 0);
		assertEquals("小米 充电宝 10000毫安 快充 便携", text(details, R.id.text_title));
		assertEquals("￥59.0", text(details, R.id.now_price));
		TextView old = (TextView) details.findViewById(R.id.old_price);
		assertEquals("￥99.0", old.getText().toString());
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		ImageView picture = (ImageView) details.findViewById(R.id.img_datu);
		// The picture starts as the loading drawable and counts as loaded once it comes from
		// anything else.
		AppHarness.waitFor("the picture", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.loading_detail);

		details.findViewById(R.id.btn_goumai).performClick();
		Intent buy = AppHarness.nextStarted();
		assertEquals(TaobaoActivity.class.getName(), buy.getComponent().getClassName());
		// Both URL parts are static fields on HomeActivity, and the item id goes between them. The
		// next check pins what they join to for item 10001.
		assertEquals(HomeActivity.tao_url + "10001" + HomeActivity.ixmerex_url, buy.getStringExtra("url"));
		assertTrue(buy.getStringExtra("url").startsWith("http://cloud.shop.example/goto/item.php?id=10001&app_id="));

		details.findViewById(R.id.btn_fenxiang).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The compare load that started when the screen opened is waited for, so it ends inside
		// this test.
		waitForOthers(details, "duibi");
	}

	@Test
	public void compareItemBecomesTheShownItemAndArrowsStepThroughTheHistory() {
		BabyDetails details = openDetails("chaozhi", 0);
		Activity compare = waitForOthers(details, "duibi");
		// For this item the server gives four compare items.
		assertEquals(4, ((GridView) compare.findViewById(R.id.good_gridView)).getAdapter().getCount());
		// Tapping a compare item replaces the shown item in place and reloads the compare grid for
		// it, adding a second step to the history.
		tapItem(compare, R.id.good_gridView, 0);
		assertEquals("漫步者 蓝牙 耳机 降噪 运动", text(details, R.id.text_title));
		waitForOthers(details, "duibi");

		details.findViewById(R.id.back_image).performClick();
		assertEquals("小米 充电宝 10000毫安 快充 便携", text(details, R.id.text_title));
		waitForOthers(details, "duibi");
		// The history is now [first item, compare item] and the index is on the first item, so
		// stepping back finds nothing before it and only shows a toast.
		details.findViewById(R.id.back_image).performClick();
		assertEquals("前面没有数据了", ShadowToast.getTextOfLatestToast());
		// Past either end the index stays one step beyond it, so the first step back shows the
		// same item again.
		details.findViewById(R.id.forw_image).performClick();
		assertEquals("小米 充电宝 10000毫安 快充 便携", text(details, R.id.text_title));
		waitForOthers(details, "duibi");
		details.findViewById(R.id.forw_image).performClick();
		assertEquals("漫步者 蓝牙 耳机 降噪 运动", text(details, R.id.text_title));
		waitForOthers(details, "duibi");
		// Forward past the last item shows the warning toast and keeps the last item shown.
		details.findViewById(R.id.forw_image).performClick();
		assertEquals("后面没有数据了", ShadowToast.getTextOfLatestToast());
		assertEquals("漫步者 蓝牙 耳机 降噪 运动", text(details, R.id.text_title));
	}

	@Test
	public void rotatingDetailsKeepsTheShownItemAndItsHistory() {
		tapItem(tab("chaozhi"), R.id.good_gridView, 0);
		// The screen is built with its own controller so the same activity can be recreated as it
		// would be on rotation.
		ActivityController<BabyDetails> rotating = Robolectric.buildActivity(BabyDetails.class, AppHarness.nextStarted()).setup();
		tapItem(waitForOthers(rotating.get(), "duibi"), R.id.good_gridView, 0);
		waitForOthers(rotating.get(), "duibi");
		// recreate destroys the activity and builds it again from its saved state. Both the shown
		// item and the history must survive this.
		BabyDetails details = rotating.recreate().get();
		assertEquals("漫步者 蓝牙 耳机 降噪 运动", text(details, R.id.text_title));
		details.findViewById(R.id.back_image).performClick();
		assertEquals("小米 充电宝 10000毫安 快充 便携", text(details, R.id.text_title));
		waitForOthers(details, "duibi");
	}

	@Test
	public void anItemTappedWhileItsListReloadsIsTheOneShown() {
		BabyDetails details = openDetails("chaozhi", 0);
		// The check runs for both hosted grids; text_tuijian switches to the same-shop grid in
		// between.
		tapFirstTwiceWhileItReloads(details, "duibi", ImageList.Array_Duibi_ALL_Info);
		details.findViewById(R.id.text_tuijian).performClick();
		tapFirstTwiceWhileItReloads(details, "tuijian", ImageList.Array_Tuijian_ALL_Info);
	}

	/**
	 * Taps the first item, which reloads the list for it, and taps the first item again before the
	 * new list is shown: the item the grid still shows stays the shown item.
	 */
	private static void tapFirstTwiceWhileItReloads(BabyDetails details, String screen, LinkedList<?> items) {
		Activity others = waitForOthers(details, screen);
		tapItem(others, R.id.good_gridView, 0);
		String title = text(details, R.id.text_title);
		// The first element is compared by identity, so a different object there means the reload
		// has stored its new items while the grid still shows the old ones.
		Object first = items.peekFirst();
		// The main looper is not run here, so the grid keeps its old adapter while the static list
		// changes.
		AppHarness.letLoadsRun(() -> items.peekFirst() != first);
		tapItem(others, R.id.good_gridView, 0);
		// The title is unchanged, so the second tap used the item the grid showed, not what is now
		// first in the refreshed list.
		assertEquals(title, text(details, R.id.text_title));
		// Both loads end before their lists are shown.
		AppHarness.letLoadsRun(() -> false);
		waitForOthers(details, screen);
	}

	@Test
	public void sameShopTabShowsTheShopsOtherItems() {
		BabyDetails details = openDetails("chaozhi", 0);
		waitForOthers(details, "duibi");
		details.findViewById(R.id.text_tuijian).performClick();
		Activity shop = waitForOthers(details, "tuijian");
		GridView grid = (GridView) shop.findViewById(R.id.good_gridView);
		// The same-shop tab shows two items and hides img_zuo.
		assertEquals(2, grid.getAdapter().getCount());
		assertFalse(AppHarness.shown(details.findViewById(R.id.img_zuo)));
		tapItem(shop, R.id.good_gridView, 0);
		assertEquals("小米 蓝牙 耳机 青春版 无线", text(details, R.id.text_title));
		assertEquals(2, ImageList.Array_Duibi_Info.size());
		waitForOthers(details, "tuijian");
	}

	@Test
	public void anotherItemStartsTheHistoryAfresh() {
		BabyDetails first = openDetails("chaozhi", 0);
		Activity compare = waitForOthers(first, "duibi");
		tapItem(compare, R.id.good_gridView, 0);
		waitForOthers(first, "duibi");
		tapItem(compare, R.id.good_gridView, 1);
		waitForOthers(first, "duibi");
		// Back leaves the first details screen, which at that point holds three items in its
		// history.
		first.onBackPressed();

		// Opening a different item must begin with an empty history, so back warns at once and
		// keeps its title.
		BabyDetails second = openDetails("chaozhi", 5);
		String title = text(second, R.id.text_title);
		second.findViewById(R.id.back_image).performClick();
		assertEquals("前面没有数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(title, text(second, R.id.text_title));
		waitForOthers(second, "duibi");
	}

	@Test
	public void leavingDetailsShowsTheKeyTextOnTheValueTabWhoseTapSearchesIt() {
		BabyDetails details = openDetails("chaozhi", 0);
		waitForOthers(details, "duibi");
		// back_home_image finishes details and leaves the item's key text in the value tab's
		// floating title bar.
		details.findViewById(R.id.back_home_image).performClick();
		assertTrue(details.isFinishing());
		Activity value = tab("chaozhi");
		AppHarness.waitFor("the title bar", () -> AppHarness.shown(value.findViewById(R.id.floatingRelayout)));
		// Here the key text is the first three space-separated words of the item's title.
		assertEquals("小米 充电宝 10000毫安", text(value, R.id.showTitleText));

		value.findViewById(R.id.showTitleText).performClick();
		// Tapping the key text hides the bar and starts the search, with the item's num_iid in the
		// numid extra.
		assertFalse(AppHarness.shown(value.findViewById(R.id.floatingRelayout)));
		Intent search = AppHarness.nextStarted();
		assertEquals("10001", search.getStringExtra("numid"));
		BabyShowTextAty results = (BabyShowTextAty) AppHarness.open(search);
		assertEquals("小米 充电宝 10000毫安", text(results, R.id.title_text));
		GridView grid = (GridView) results.findViewById(R.id.good_gridView);
		AppHarness.waitFor("the search results", () -> grid.getAdapter() != null);
		// The search returns one result, and tapping it opens details for the same item.
		assertEquals(1, grid.getAdapter().getCount());
		tapItem(results, R.id.good_gridView, 0);
		BabyDetails found = (BabyDetails) AppHarness.open(AppHarness.nextStarted());
		assertEquals("小米 充电宝 10000毫安 快充 便携", text(found, R.id.text_title));
		assertEquals("￥59.0", text(found, R.id.now_price));
		waitForOthers(found, "duibi");
	}

	@Test
	public void keyTextGoesToTheSpecialTabWhenItWasOpenedLastAndCloses() {
		// The special tab is opened first so it becomes the list opened last, and the key text
		// then goes there and not to the value tab.
		home.findViewById(R.id.btn_tejia).performClick();
		waitForGrid(home, tab("tejia"), 8);
		BabyDetails details = openDetails("tejia", 0);
		waitForOthers(details, "duibi");
		details.findViewById(R.id.back_home_image).performClick();
		Activity special = tab("tejia");
		AppHarness.waitFor("the title bar", () -> AppHarness.shown(special.findViewById(R.id.floatingRelayout)));
		assertEquals("苹果 手机壳 透明", text(special, R.id.showTitleText));
		assertFalse(AppHarness.shown(tab("chaozhi").findViewById(R.id.floatingRelayout)));
		// removeFloating closes the bar without starting a search.
		special.findViewById(R.id.removeFloating).performClick();
		assertFalse(AppHarness.shown(special.findViewById(R.id.floatingRelayout)));
	}
}
