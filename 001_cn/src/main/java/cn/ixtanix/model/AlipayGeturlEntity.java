/*
 * Serializable wrapper around a single url string.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class AlipayGeturlEntity implements Serializable {
	public String url;
}
