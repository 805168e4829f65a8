/*
 * flag is a primitive int, so it reads 0 until setFlag runs; every other field comes from
 * MiaoShaBean.
 */
package com.ixmerex.shangou.bean;

/**
 * An upcoming item (tomorrow_api.php), which has the value list's fields. flag is 1 while its
 * reminder is set, else 0.
 */
public class YugaoBean extends MiaoShaBean {
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
