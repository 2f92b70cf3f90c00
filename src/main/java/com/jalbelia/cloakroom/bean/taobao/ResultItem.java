/*
 * Wraps the list of Item entries nested inside a Taobao result; the setter replaces the whole
 * list.
 */
package com.jalbelia.cloakroom.bean.taobao;

import java.util.List;

public class ResultItem {
	public List<Item> tbk_item;

	public void setTbk_item(List<Item> tbk_item) {
		this.tbk_item = tbk_item;
	}
	
}
