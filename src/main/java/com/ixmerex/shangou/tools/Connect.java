/*
 * Holds shared static data for the app: a string array read from resources, three 11-entry ARGB
 * color tables, and helpers for short toasts and UTF-8 URL encoding. CHAOZHI_FIELD is filled when
 * the class is first loaded, so HomeActivity.r must already be set before any member of Connect is
 * touched.
 */
package com.ixmerex.shangou.tools;

import android.content.Context;
import android.widget.Toast;

import com.ixmerex.shangou.activity.HomeActivity;

import hezi.shangou.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Connect {
	/**
	 * 超值 viewPager显示信息
	 * */

	public static String[] CHAOZHI_FIELD = HomeActivity.r
			.getStringArray(R.array.chaozhiArray);

	/**
	 * Every entry starts with 0xff, so all colors are fully opaque.
	 */
	public static int[] ColorCenter = { 0xff70489d, 0xff574b96, 0xffa14682,
			0xffde4b72, 0xffd05134, 0xffd36d2e, 0xffd36d2e, 0xfff6a600,
			0xfff5cf00, 0xffabeb3e, 0xff7dcf97 };

	public static int[] ColorTop = { 0xff7c52a7,
			0xff6454a7, 0xffa54b8c, 0xffdb547a, 0xffdc5b42, 0xffda7339,
			0xfff38325, 0xfff6a80f, 0xfff7ce00, 0xffb4ee46, 0xff97e196 };

	public static int[] ColorBottom = { 0xffc8c8c8, 0xffc8c8c8, 0xffc8c8c8,
			0xffc8c8c8, 0xffc8c8c8, 0xffc8c8c8, 0xffc8c8c8, 0xffc8c8c8,
			0xffc8c8c8, 0xffc8c8c8, 0xffffffff };

	/**
	 * 制作消息提醒并显示
	 * 
	 * @param context
	 * @param str
	 */
	public static void createToast(Context context, String str) {
		Toast toast1 = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast1.show();
	}

	/**
	 * @param str
	 *            需要编码的字符串
	 * @return 编码好的字符串
	 */
	public static String GetEncode(String str) {
		try {
			// URLEncoder turns spaces into "+" and escapes reserved characters, so "a b&c" becomes
			// "a+b%26c". If the charset is rejected, the input is returned unchanged.
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

}
