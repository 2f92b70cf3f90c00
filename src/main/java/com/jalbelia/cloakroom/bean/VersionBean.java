/*
 * Describes an app release: version name and code, date, download URL, notes, update prompt, check
 * frequency and size. FORCE (1) is the isForce value that marks a forced update.
 */
package com.jalbelia.cloakroom.bean;

public class VersionBean extends BaseBean {
	private static final long serialVersionUID = -5850450324697965706L;

	public static final int FORCE = 1;
	
	public int id;
	public String versionName;
	public int versionCode;
	public String versionDate;
	public String appUrl;
	public String mark;
	public int frequency;
	public int isForce;
	public String updatePrompt;
	
	public long appSize;
}
