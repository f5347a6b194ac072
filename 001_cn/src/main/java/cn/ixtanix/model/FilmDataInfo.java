/*
 * Movie detail response holding one FilmInfoEntity; all its fields are Strings, including film_id,
 * duration and pageView, so numeric use needs parsing.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class FilmDataInfo {
	public FilmInfoEntity movieInfo;

	public static class FilmInfoEntity implements Serializable {
		public String film_id;
		public String name;
		public String desc;
		public String director;
		public String duration;
		public String pageView;
		public String pic;
		public String showTime;
		public String area;
		public String sort;
		public String mainPerson;
	}
}
