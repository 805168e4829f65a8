/*
 * Checks two screens. MoreActivity opens from the home screen's app icon, and its rows open pages
 * in TaobaoActivity. TaobaoActivity's toolbar is tested on its own. The browser test opens that
 * activity straight from an intent, so it needs no home screen. ShadowWebView records the loads
 * and the back, forward and reload calls, and the history the test pushes into it.
 */
package com.ixmerex.shangou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import hezi.shangou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** More apps list and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserMoreTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	@Test
	public void appIconListsMoreAppsWhoseRowOpensItsPage() {
		HomeActivity home = AppHarness.startApp();
		home.findViewById(R.id.app_image).performClick();
		MoreActivity more = (MoreActivity) AppHarness.open(AppHarness.nextStarted());
		ListView list = (ListView) more.findViewById(R.id.list);
		// The list has five rows; row 2 is checked by binding it directly through the adapter.
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("团购", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
		assertEquals("身边的团购优惠", ((TextView) row.findViewById(R.id.text_info)).getText().toString());
		assertEquals(R.drawable.tg, shadowOf(row.findViewById(R.id.list_item_img).getBackground()).getCreatedFromResId());
		// The tap goes through the helper shared with ValueSpecialTest. It must start
		// TaobaoActivity with the row's page in the url extra.
		ValueSpecialTest.tapItem(more, R.id.list, 2);
		Intent page = AppHarness.nextStarted();
		assertEquals(TaobaoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://apps.vendor.example/tg.html", page.getStringExtra("url"));
		more.findViewById(R.id.back_image).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void browserLoadsTheUrlAndEachButtonDoesItsWork() {
		String url = "http://cloud.shop.example/goto/item.php?id=10001";
		TaobaoActivity browser = (TaobaoActivity) AppHarness.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				TaobaoActivity.class).putExtra("url", url));
		WebView web = (WebView) browser.findViewById(R.id.tao_web);
		ShadowWebView page = shadowOf(web);
		assertEquals(url, page.getLastLoadedUrl());
		// The host's web engine keeps the history of the pages followed.
		page.pushEntryToHistory(url);
		page.pushEntryToHistory("http://cloud.shop.example/shop.php");
		browser.findViewById(R.id.web_back).performClick();
		assertEquals(1, page.getGoBackInvocations());
		// getOriginalUrl reads the current history entry, so it shows where each step moved to.
		assertEquals(url, web.getOriginalUrl());
		browser.findViewById(R.id.web_forward).performClick();
		assertEquals(1, page.getGoForwardInvocations());
		assertEquals("http://cloud.shop.example/shop.php", web.getOriginalUrl());
		browser.findViewById(R.id.web_refresh).performClick();
		assertEquals(1, page.getReloadInvocations());

		browser.findViewById(R.id.web_share).performClick();
		Intent chooser = AppHarness.nextStarted();
		// createChooser wraps the share intent in EXTRA_INTENT, so the inner intent is unpacked to
		// check its action and text.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the page reached after going back and forward, not the address the
		// screen opened with.
		assertEquals("http://cloud.shop.example/shop.php", share.getStringExtra(Intent.EXTRA_TEXT));

		browser.findViewById(R.id.web_exit).performClick();
		assertTrue(browser.isFinishing());
	}
}
