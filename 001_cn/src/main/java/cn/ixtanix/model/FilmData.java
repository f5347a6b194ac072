/*
 * Serializable movie list; each nested FilmEntity has a long id, name, grade, director,
 * mainPerson, show time and two picture strings, pic and s_pic.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class FilmData implements Serializable {
	public List<FilmEntity> movieList;

	public static class FilmEntity implements Serializable {
		public long id;
		public String name;
		public String grade;
		public String rightTopData;
		public String director;
		public String mainPerson;
		public String showTime;
		public String pic;
		public String s_pic;
	}

}
