/*
 * A plain mutable holder whose five fields are all strings as received, prices included, so any
 * arithmetic or formatting happens where they are shown. Each list's subclass adds its own fields.
 * Every field stays null until its setter runs.
 */
package com.ixmerex.shangou.bean;

/**
 * One item shown on the detail screen: the fields every item list of the shop API has in common.
 */
public class ExchangeBean {
	private String num_iid;
	private String title;
	private String pic_url;
	private String now_price;
	private String origin_price;

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}
}
