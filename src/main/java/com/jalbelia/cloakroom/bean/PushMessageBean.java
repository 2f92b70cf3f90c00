/*
 * Holds one push notification as public fields: title, content, icon, message type, download path,
 * size, page address and delivery limits. The full constructor assigns id, texts, icon, type,
 * paths and the two delivery limits; the empty one leaves all fields at defaults.
 */
package com.jalbelia.cloakroom.bean;

public class PushMessageBean extends BaseBean {
	private static final long serialVersionUID = 5123294179864644615L;
	public int id;
	public String pushtitle;//push通知标题
	public String pushcontent;//push通知内容
	public String icon;//图集为apk的icon图标地址
	public String messagetype;//通知类型（TX表示通知，TP表示图片下载）
	public String filepath;//图片下载地址（如果为apk则是图片所在网站Service）
	
	public String filesize;//文件大小
	public String url;//图片所在网站地址
	 
	public int divideTime;//每次推送消息时间
	public int mostMessageReceive;//每次最多接收信息条数
	
	public PushMessageBean(int id, String filepath, String icon, int filesize,
			String pushtitle, String pushcontent, String messagetype,
			String url, int totalpage, int divideTime, int mostMessageReceive) {
		super();
		this.id = id;
		this.pushtitle = pushtitle;
		this.pushcontent = pushcontent;
		this.icon = icon;
		this.messagetype = messagetype;
		this.filepath = filepath;
		this.url = url;
		this.divideTime = divideTime;
		this.mostMessageReceive = mostMessageReceive;
	}

	public PushMessageBean() {
		super();
	}
	
	

}
