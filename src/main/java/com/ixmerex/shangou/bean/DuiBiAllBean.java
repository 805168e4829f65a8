/*
 * Adds five string fields (volume, discount, comment, credit, is_mall) to ExchangeBean's shared
 * fields. They have setters only, so parsing can fill them but nothing can read them back through
 * this class.
 */
package com.ixmerex.shangou.bean;

/**
 * An item of the compare list (dbck.php?type=1).
 */
public class DuiBiAllBean extends ExchangeBean {
	private String volume;
	private String discount;
	private String comment;
	private String credit;
	private String is_mall;

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setIs_mall(String is_mall) {
		this.is_mall = is_mall;
	}
}
