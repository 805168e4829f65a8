package com.ixmerex.shangou.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import hezi.shangou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	@Test
	public void splashOpensHomeOnValueTab() {
		HomeActivity home = AppHarness.startApp();
		assertEquals("超值·全部", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
	}
}
