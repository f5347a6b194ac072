/*
 * Full venue record with picture, id, name, address, pinyin, coordinates, description, photo and
 * 360 picture lists, and a flag string.
 */
package cn.ixtanix.model;

import java.util.List;

public class Venue {

	public String Pic;
	public long VenueID;
	public String Name;
	public String AddRess;
	public String PY;//拼音
	public double Lat;//纬度
	public double Lng;//经度
	public String Text;// 描述
	public List<String> picList;//实景图列表
	public List<Venue360Pic> pic360List;//360全景图列表
	public String flag;
}
