/*
 * Declares three setup hooks for an activity to implement. The interface itself sets no call
 * order.
 */
package com.ixmerex.shangou.interfaces;

public interface initActivity {
	public void initActivityPara();

	public void initialize();

	public void setListeners();
}
