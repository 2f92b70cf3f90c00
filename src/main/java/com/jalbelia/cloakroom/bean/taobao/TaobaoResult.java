/*
 * Top-level holder whose one field leads to Taobao, then ResultItem, then each Item.
 */
package com.jalbelia.cloakroom.bean.taobao;

public class TaobaoResult {

	public Taobao tbk_mobile_items_convert_response;
	
}
