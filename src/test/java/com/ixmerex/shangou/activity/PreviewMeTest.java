package com.ixmerex.shangou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixmerex.receiver.JuReceiver;
import com.ixmerex.shangou.bean.ImageList;
import com.ixmerex.shangou.tools.Tools;

import hezi.shangou.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Preview tab reminders, Me tab, reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class PreviewMeTest {
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	private Activity openTab(int button, String name) {
		home = AppHarness.startApp();
		home.findViewById(button).performClick();
		return home.getLocalActivityManager().getActivity(name);
	}

	private static int reminderIcon(GridView grid, int position) {
		ImageView icon = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_naoling);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void previewItemTapSetsThenClearsItsReminder() {
		Activity preview = openTab(R.id.btn_yugao, "yugao");
		GridView grid = (GridView) preview.findViewById(R.id.good_gridView);
		AppHarness.waitFor("the upcoming items", () -> grid.getAdapter() != null);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(R.drawable.btn_remind_off, reminderIcon(grid, 1));
		ValueSpecialTest.tapItem(preview, R.id.good_gridView, 1);
		assertEquals("已设置开抢提醒", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ImageList.Array_Yugao_Info.get(1).getFlag());
		assertEquals(R.drawable.btn_remind_on, reminderIcon(grid, 1));
		assertEquals(R.drawable.btn_remind_off, reminderIcon(grid, 0));
		ValueSpecialTest.tapItem(preview, R.id.good_gridView, 1);
		assertEquals("已取消开抢提醒", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_remind_off, reminderIcon(grid, 1));
	}

	@Test
	public void meTabBindsAccountShowsAboutAndAsksForFeedback() {
		Activity me = openTab(R.id.btn_wode, "wode");
		me.findViewById(R.id.btn_bangding).performClick();
		Intent bind = AppHarness.nextStarted();
		assertEquals(TaobaoActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(Tools.TAOBAO_URL, bind.getStringExtra("url"));
		me.findViewById(R.id.btn_lijiqwWo).performClick();
		assertEquals(AboutAty.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
		me.findViewById(R.id.btn_lijiqwFan).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("UMFeedbackService").size());
	}

	@Test
	public void clearCacheDeletesFilesInTheCacheAndItsFolders() throws Exception {
		Activity me = openTab(R.id.btn_wode, "wode");
		File folder = new File(me.getCacheDir(), "images");
		folder.mkdirs();
		File top = new File(me.getCacheDir(), "page.html");
		File inner = new File(folder, "10001.png");
		for (File file : new File[] { top, inner }) {
			file.createNewFile();
			file.setLastModified(System.currentTimeMillis() - 60000);
		}
		me.findViewById(R.id.btn_qingchu).performClick();
		assertFalse(top.exists());
		assertFalse(inner.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reminderBroadcastPostsTheNotificationOnlyForIsopenOne() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.sendBroadcast(new Intent(app, JuReceiver.class).putExtra("isopen", "0"));
		AppHarness.idle(Duration.ofMillis(100));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
		app.sendBroadcast(new Intent(app, JuReceiver.class).putExtra("isopen", "1"));
		AppHarness.idle(Duration.ofMillis(100));
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("闪购", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("闪购：你关注的宝贝开抢啦，快去看看吧！", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}
}
