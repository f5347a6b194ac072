/*
 * Serializable holder of a projId with url and context strings.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class OrderReward implements Serializable  {
	public long projId;
	public String url;
	public String context;
}
