/*
 * Gson target for MainChooseMovieParser: an error code kept as text and a list of cityList
 * entries.
 */
package cn.ixtanix.movie.model;

import java.util.List;

import cn.ixtanix.model.cityList;

public class MainChooseMovieList {
	public String errCode;
	public List<cityList> cityList;
}
