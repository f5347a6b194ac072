/*
 * Serializable refund status with us, os and usercode fields, plus a list of TrackInfoList time
 * and info entries.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class Refund implements Serializable{

	public int us;
	public long usercode;
	public boolean os;
	public List<TrackInfoList> trackInfoList;
}
