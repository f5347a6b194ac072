/*
 * Serializable banner with an int type and picurl and context strings.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class MaitianBanner implements Serializable {
	public int type;
	public String picurl;
	public String context;
	
}
