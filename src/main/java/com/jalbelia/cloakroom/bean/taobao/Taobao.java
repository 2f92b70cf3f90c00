/*
 * Carries the result count and the ResultItem wrapper that holds the items, with setters that just
 * assign each field.
 */
package com.jalbelia.cloakroom.bean.taobao;

public class Taobao {

	public long total_results;//结果数量
	public ResultItem tbk_items;
	
	public void setTotal_results(long total_results) {
		this.total_results = total_results;
	}
	public void setTbk_items(ResultItem tbk_items) {
		this.tbk_items = tbk_items;
	}
	
}
