/*
 * App update details: version number, download string, message and the forced-update flag.
 */
package cn.ixtanix.model;

/**
 * 版本更新的信息
 *
 * 
 */
public class UpdateInfo {

	public int version;
	public String download;
	public String message;
	public int isForcedUpdate;//0 正常更新   1 为强制更新 
}
