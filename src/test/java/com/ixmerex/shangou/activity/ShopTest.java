package com.ixmerex.shangou.activity;

import static com.ixmerex.shangou.activity.ValueSpecialTest.tapItem;
import static com.ixmerex.shangou.activity.ValueSpecialTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hezi.shangou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shop tab: category blocks, sub-category grids and item lists, search box. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Activity shop;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		HomeActivity home = AppHarness.startApp();
		home.findViewById(R.id.btn_guangjie).performClick();
		shop = home.getLocalActivityManager().getActivity("guangjie");
	}

	private LinearLayout waitForBlocks() {
		LinearLayout cats = (LinearLayout) shop.findViewById(R.id.cats_view);
		AppHarness.waitFor("the shop categories", () -> cats.getChildCount() == 6);
		return cats;
	}

	@Test
	public void shopTabShowsOneBlockPerCategoryWithItsSubCategories() {
		LinearLayout cats = waitForBlocks();
		String[] names = shop.getResources().getStringArray(R.array.guang_cats);
		for (int i = 0; i < names.length; i++) {
			View block = cats.getChildAt(i);
			assertEquals(names[i], ((TextView) block.findViewById(R.id.cat_title)).getText().toString());
			GridView grid = (GridView) block.findViewById(R.id.guang_gridview);
			assertEquals(3, grid.getAdapter().getCount());
			// One row of ImageSize for each three sub-categories, plus 15.
			assertEquals(GuangjieAty.ImageSize + 15, grid.getLayoutParams().height);
		}
		GridView women = (GridView) cats.getChildAt(0).findViewById(R.id.guang_gridview);
		View dress = women.getAdapter().getView(0, null, women);
		assertEquals("连衣裙", ((TextView) dress.findViewById(R.id.txt)).getText().toString());
	}

	@Test
	public void subCategoryOpensItsItemsWhoseTapOpensTheBrowser() {
		LinearLayout cats = waitForBlocks();
		GridView women = (GridView) cats.getChildAt(0).findViewById(R.id.guang_gridview);
		women.getAdapter().getView(0, null, women).performClick();
		Intent intent = AppHarness.nextStarted();
		assertEquals("连衣裙", intent.getStringExtra("title"));
		assertEquals("101", intent.getStringExtra("cid"));
		GuangItemInfoAty items = (GuangItemInfoAty) AppHarness.open(intent);
		assertEquals("连衣裙", text(items, R.id.title_text));
		GridView grid = (GridView) items.findViewById(R.id.good_gridView);
		AppHarness.waitFor("the sub-category's items", () -> grid.getAdapter() != null);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("￥89.0", ((TextView) first.findViewById(R.id.text_price)).getText().toString());
		tapItem(items, R.id.good_gridView, 0);
		Intent browser = AppHarness.nextStarted();
		assertEquals(TaobaoActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(HomeActivity.tao_url + "10005" + HomeActivity.ixmerex_url, browser.getStringExtra("url"));
	}

	private void enter(String words) {
		EditText edit = (EditText) shop.findViewById(R.id.guang_edit);
		edit.setText(words);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void enterSearchesTheTypedWordsAndAnEmptyBoxNothing() {
		waitForBlocks();
		enter("");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		enter("充电宝 快充");
		Intent browser = AppHarness.nextStarted();
		assertEquals(TaobaoActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://cloud.vendor.example/searchtb/search.php?q=%E5%85%85%E7%94%B5%E5%AE%9D+%E5%BF%AB%E5%85%85",
				browser.getStringExtra("url"));
	}
}
