package com.ixmerex.shangou.bean;

/**
 * An item of a shop sub-category (tmzk_api.php?cid=), which has the keyword search's fields.
 */
public class GuangItemInfoBean extends DuibiShowTextBean {
}
