/*
 * Groups a brand list and a style list in one bean with no logic.
 */
package com.jalbelia.cloakroom.bean;

import java.util.List;

public class InitDataBean extends BaseBean {
	private static final long serialVersionUID = -3162915307140412956L;
	public List<BrandBean> brands;
	public List<StyleBean> styles;
}
