/*
 * Keeps one ShowText string in a static field, shared by every caller.
 */
package com.ixmerex.shangou.bean;

public class ShowTextBean {
	
	private static String ShowText;

	public static String getShowText() {
		return ShowText;
	}

	public static void setShowText(String showText) {
		ShowText = showText;
	}

	
}
