/*
 * Adds show_time, discount, start_discount, is_vip_price, is_onsale and total_love_number as
 * strings to the shared item fields. They have setters but no getters, so parsing can store them
 * while only the inherited fields can be read back. YugaoBean and TejiaBean build on this class.
 */
package com.ixmerex.shangou.bean;

/**
 * An item of the value list (list_api.php).
 */
public class MiaoShaBean extends ExchangeBean {
	private String show_time;
	private String discount;
	private String start_discount;
	private String is_vip_price;
	private String is_onsale;
	private String total_love_number;

	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setStart_discount(String start_discount) {
		this.start_discount = start_discount;
	}

	public void setIs_vip_price(String is_vip_price) {
		this.is_vip_price = is_vip_price;
	}

	public void setIs_onsale(String is_onsale) {
		this.is_onsale = is_onsale;
	}

	public void setTotal_love_number(String total_love_number) {
		this.total_love_number = total_love_number;
	}
}
