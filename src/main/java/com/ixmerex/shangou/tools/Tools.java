/*
 * Sizes and aligns a view inside a RelativeLayout using the screen size stored in Configure, and
 * holds a login redirect URL constant.
 */
package com.ixmerex.shangou.tools;

import android.view.View;
import android.widget.RelativeLayout;

public class Tools {

	/**
	 * @param v
	 *            需要修改位置的控件
	 * @param proportion
	 *            修改的比例大小
	 * @param alignWay
	 *            对齐方式
	 */
	public static void setLayoutPos(View v, int proportion, int alignWay) {
		// The width is the full screen. The height uses integer division, so a 1920-pixel screen
		// with proportion 4 gives 480. A proportion of 0 throws ArithmeticException.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				Configure.screenWidth, Configure.screenHeight / proportion);
		// alignWay must be a RelativeLayout rule verb, such as ALIGN_PARENT_TOP.
		params2.addRule(alignWay);
		v.setLayoutParams(params2);
	}

	/**
	 * 用于淘宝登陆 重定向
	 */
	public static String TAOBAO_URL = "http://login.m.taobao.com/login.htm?redirectURL=http%3A%2F%2Fmy.m.taobao.com%2FmyTaobao.htm%3Ftarget%3Dpush%26ttid%3DYOUR_TTID%26sid%3DYOUR_SID&sid=YOUR_SID&ttid=YOUR_TTID";

}
