/*
 * Serializable data holder pairing a user code with two short-named values and a list of track
 * info entries.
 */
package cn.ixtanix.trade.refund.model;

import cn.ixtanix.trade.model.TrackInfoList;

import java.io.Serializable;
import java.util.List;

public class Refund implements Serializable{
	public int us;
	public boolean os;
	public long usercode;
	public List<TrackInfoList> trackInfoList;
}
