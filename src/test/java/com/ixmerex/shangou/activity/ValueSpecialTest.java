package com.ixmerex.shangou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.bean.MiaoShaBean;

import hezi.shangou.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** Value and Special tabs: item grids, count bar, side menu of categories, offline retry. */
@RunWith(RobolectricTestRunner.class)
public class ValueSpecialTest {
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	private Activity tab(String name) {
		return home.getLocalActivityManager().getActivity(name);
	}

	/** Waits until the tab's grid shows the given number of items and the tabs answer again. */
	static void waitForGrid(HomeActivity home, Activity tab, int count) {
		GridView grid = (GridView) tab.findViewById(R.id.good_gridView);
		AppHarness.waitFor(count + " items", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == count
				&& home.findViewById(R.id.btn_chaozhi).isClickable());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View cell(Activity tab, int position) {
		GridView grid = (GridView) tab.findViewById(R.id.good_gridView);
		return grid.getAdapter().getView(position, null, grid);
	}

	static void tapItem(Activity activity, int listId, int position) {
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void valueTabShowsAllItemsWithPriceDiscountAndCount() {
		home = AppHarness.startApp();
		Activity value = tab("chaozhi");
		waitForGrid(home, value, 30);
		View first = cell(value, 0);
		assertEquals("￥59.0", ((TextView) first.findViewById(R.id.text_price)).getText().toString());
		assertEquals("仅6.0折", ((TextView) first.findViewById(R.id.text_zk)).getText().toString());
		assertEquals("30", text(value, R.id.show_bar_text));
		assertTrue(ChaoZhiAty.animation.hasStarted());
		assertFalse(AppHarness.shown(home.findViewById(R.id.loading_bar)));
	}

	@Test
	public void sideMenuPicksACategoryAndCloses() {
		home = AppHarness.startApp();
		Activity value = tab("chaozhi");
		waitForGrid(home, value, 30);
		home.findViewById(R.id.menu_image).performClick();
		assertFalse(ChaoZhiAty.slideMenu.isMainScreenShowing());
		ListView categories = (ListView) value.findViewById(R.id.connect_list);
		assertEquals(11, categories.getAdapter().getCount());
		View digital = categories.getAdapter().getView(1, null, categories);
		assertEquals("数码", ((TextView) digital.findViewById(R.id.slidemenu_text)).getText().toString());
		tapItem(value, R.id.connect_list, 1);
		assertTrue(ChaoZhiAty.slideMenu.isMainScreenShowing());
		waitForGrid(home, value, 5);
		assertEquals("5", text(value, R.id.show_bar_text));
		home.findViewById(R.id.menu_image).performClick();
		home.findViewById(R.id.menu_image).performClick();
		assertTrue(ChaoZhiAty.slideMenu.isMainScreenShowing());
	}

	@Test
	public void emptyCategoryEmptiesTheGrid() {
		home = AppHarness.startApp();
		Activity value = tab("chaozhi");
		waitForGrid(home, value, 30);
		tapItem(value, R.id.connect_list, 10);
		waitForGrid(home, value, 0);
		assertEquals("0", text(value, R.id.show_bar_text));
	}

	@Test
	public void offlineShowsNetworkErrorAndATapRetries() {
		android.content.Intent start = AppHarness.endSplash();
		AppHarness.network(false);
		home = (HomeActivity) AppHarness.open(start);
		Activity value = tab("chaozhi");
		View error = value.findViewById(R.id.networkerror);
		assertTrue(AppHarness.shown(error));
		tapItem(value, R.id.connect_list, 1);
		assertTrue(ChaoZhiAty.slideMenu.isMainScreenShowing());
		home.findViewById(R.id.btn_tejia).performClick();
		tapItem(tab("tejia"), R.id.connect_list, 1);
		assertTrue(TejiaAty.slideMenu.isMainScreenShowing());
		home.findViewById(R.id.btn_chaozhi).performClick();
		AppHarness.network(true);
		error.performClick();
		assertFalse(AppHarness.shown(error));
		waitForGrid(home, value, 30);
	}

	@Test
	public void specialTabShowsCheapItemsAndOwnsTheMenuIcon() {
		home = AppHarness.startApp();
		home.findViewById(R.id.btn_tejia).performClick();
		Activity special = tab("tejia");
		waitForGrid(home, special, 8);
		assertEquals("8", text(special, R.id.show_bar_text));
		assertEquals("￥9.9", ((TextView) cell(special, 0).findViewById(R.id.text_price)).getText().toString());
		home.findViewById(R.id.menu_image).performClick();
		assertFalse(TejiaAty.slideMenu.isMainScreenShowing());
		assertTrue(ChaoZhiAty.slideMenu.isMainScreenShowing());
		tapItem(special, R.id.connect_list, 9);
		waitForGrid(home, special, 2);
	}

	@Test
	public void anItemTappedWhileAnotherCategoryLoadsIsTheOneShown() {
		home = AppHarness.startApp();
		waitForGrid(home, tab("chaozhi"), 30);
		tapLastWhileLoading(tab("chaozhi"), ImageList.Array_Chaozhi_Info, 1);
		waitForGrid(home, tab("chaozhi"), 5);
		home.findViewById(R.id.btn_tejia).performClick();
		waitForGrid(home, tab("tejia"), 8);
		tapLastWhileLoading(tab("tejia"), ImageList.Array_Tejia_Info, 9);
		waitForGrid(home, tab("tejia"), 2);
	}

	/** Picks a category and, before its items are shown, taps the last item the grid still shows. */
	private static void tapLastWhileLoading(Activity tab, List<? extends MiaoShaBean> items, int category) {
		int count = items.size();
		String last = items.get(count - 1).getNum_iid();
		tapItem(tab, R.id.connect_list, category);
		AppHarness.letLoadsRun(() -> items.size() != count);
		tapItem(tab, R.id.good_gridView, count - 1);
		assertEquals(last, ImageList.Array_Duibi_Info.getFirst().getNum_iid());
	}

	@Test
	public void rotatingTheHomeScreenKeepsTheAppAndFillsTheNewGrids() {
		ActivityController<HomeActivity> rotating = Robolectric.buildActivity(HomeActivity.class, AppHarness.endSplash()).setup();
		home = rotating.get();
		waitForGrid(home, tab("chaozhi"), 30);
		home.findViewById(R.id.btn_tejia).performClick();
		waitForGrid(home, tab("tejia"), 8);
		home = rotating.recreate().get();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		waitForGrid(home, tab("chaozhi"), 30);
		home.findViewById(R.id.btn_tejia).performClick();
		waitForGrid(home, tab("tejia"), 8);
	}
}
