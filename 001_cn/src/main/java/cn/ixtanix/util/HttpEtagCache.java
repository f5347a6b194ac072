/*
 * Plain holder pairing an eTag string with cached content text.
 */
package cn.ixtanix.util;

public class HttpEtagCache {
	public String eTag;
	public String cacheContent;
}
