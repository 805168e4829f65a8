/*
 * Posts a status-bar notification when the incoming broadcast carries the extra "isopen" equal to
 * "1". Tapping the notification opens HomeActivity. SetAlarm schedules a one-off wake-up alarm
 * that broadcasts back to this receiver at the next 12:15 local time, passing the given flag along
 * as that same extra.
 */
package com.ixmerex.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixmerex.shangou.activity.HomeActivity;

import hezi.shangou.R;

import java.util.Calendar;

public class JuReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String isopen = intent.getStringExtra("isopen");
	    // Only the exact string "1" shows a notification; any other value does nothing.
	    if(isopen.equals("1")){	
	    	showNoti(context);
	    }
	}
	
	private void showNoti(Context ct) {
		NotificationManager notificationManager = (NotificationManager) ct
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// 点击提示后，自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.icon;
		notification.tickerText = ct.getResources().getString(R.string.app_name);
		String bartext = ct.getResources().getString(R.string.app_name);
		String center = ct.getResources().getString(R.string.receivercont);
		String bottom = bartext + center;
		// 默认效果
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		// 点击提示后打开首页
		Intent notificationIntent = new Intent(ct, HomeActivity.class);
		// FLAG_ONE_SHOT lets this pending intent launch HomeActivity only once.
		PendingIntent contentIntent = PendingIntent.getActivity(ct, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		// The title is the app name, and the body is the app name followed by the receivercont
		// text.
		notification.setLatestEventInfo(ct, bartext, bottom, contentIntent);
		// The fixed id 0 makes each new notification replace the previous one instead of stacking.
		notificationManager.notify(0, notification);
	}
	
	
	private void SetAlarm(Context context, String isopen) {
		// 开启Alarm
		AlarmManager mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 15);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long now = System.currentTimeMillis();
		long nexttime = calendar.getTimeInMillis();
		// If 12:15 has already passed today, the alarm moves to tomorrow. For example, at 13:00
		// today's 12:15 is in the past, so one day is added.
		if (now > nexttime) {
			nexttime += AlarmManager.INTERVAL_DAY;
		}
		Intent i = new Intent(context, JuReceiver.class);
		i.putExtra("isopen", isopen);
		// With request code 0 and FLAG_UPDATE_CURRENT, a repeated call reuses the same pending
		// intent with the new extra, so a later alarm replaces the earlier one.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ (nexttime - now), pi);
	}
}
