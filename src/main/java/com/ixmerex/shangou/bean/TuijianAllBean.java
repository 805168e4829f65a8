package com.ixmerex.shangou.bean;

/**
 * An item of the same-shop list (dbck.php?type=3), which has the compare list's fields.
 */
public class TuijianAllBean extends DuiBiAllBean {
}
