package com.ixmerex.shangou.bean;

/**
 * An upcoming item (tomorrow_api.php). flag is 1 while its reminder is set, else 0.
 */
public class YugaoBean extends ExchangeBean {
	private String discount;
	private String start_discount;
	private String is_vip_price;
	private String is_onsale;
	private int flag;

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

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
