/*
 * Upload response that adds the returned url to the AfterLoginObject fields.
 */
package cn.ixtanix.model;

public class UploadResult extends AfterLoginObject{

	public String url;

}
