package cn.ixtanix.model;

import java.io.Serializable;

/**
 * One show of an artist's tour: the show's id, name, city, venue and time.
 */
public class StarTravelList implements Serializable {
	private long projectID;
	private String name;
	private String cityname;
	private String venName;
	private String showTime;

	public long getProjectID() {
		return projectID;
	}

	public String getName() {
		return name;
	}

	public String getCityname() {
		return cityname;
	}

	public String getVenName() {
		return venName;
	}

	public String getShowTime() {
		return showTime;
	}
}
