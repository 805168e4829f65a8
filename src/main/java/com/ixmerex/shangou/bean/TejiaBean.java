package com.ixmerex.shangou.bean;

/**
 * An item of the special-price list (tmzk19_9_api.php), which has the value list's fields.
 */
public class TejiaBean extends MiaoShaBean {
}
