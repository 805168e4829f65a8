/*
 * Holds one numid string, set and read through its accessor pair.
 */
package com.ixmerex.shangou.bean;

public class DuibiBean {
	private String numid;

	public String getNumid() {
		return numid;
	}

	public void setNumid(String numid) {
		this.numid = numid;
	}

	
}
