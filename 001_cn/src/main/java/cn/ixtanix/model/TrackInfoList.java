/*
 * Serializable time and info entry; Refund keeps a list of these in trackInfoList.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class TrackInfoList implements Serializable{

	public String Time;
	public String Info;

}
