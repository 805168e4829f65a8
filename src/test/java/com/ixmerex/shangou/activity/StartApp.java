package com.ixmerex.shangou.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import hezi.shangou.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would (README): the shop API stand-in, the launcher activity, the
 * splash, then the home screen; waits for the first list, prints the title and item count and
 * writes a picture of the screen to target/home.png. Run on its own, not in the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		AppHarness.setUp();
		HomeActivity home = AppHarness.startApp();
		GridView grid = (GridView) home.getLocalActivityManager().getActivity("chaozhi").findViewById(R.id.good_gridView);
		AppHarness.idle(java.time.Duration.ofSeconds(1));
		System.out.println("title: " + ((TextView) home.findViewById(R.id.title_text)).getText());
		System.out.println("items: " + grid.getAdapter().getCount());
		screenshot(home.getWindow().getDecorView(), "target/home.png");
		System.out.println("screen: target/home.png");
	}

	static void screenshot(View root, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
