/*
 * Holds one item entry of a result, carrying only its click URL.
 */
package com.jalbelia.cloakroom.bean.taobao;

public class Item {
	public String click_url;//商品地址
}
