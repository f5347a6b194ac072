/*
 * Serializable pair of a time string and an info text.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class TrackInfo implements Serializable {

	public String Time;
	public String Info;

}
