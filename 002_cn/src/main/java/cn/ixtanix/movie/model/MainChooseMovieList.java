package cn.ixtanix.movie.model;

import java.util.List;

public class MainChooseMovieList {
	/**
	 * errCode is a String here, unlike the int errCode in the other responses.
	 */
	public String errCode;
	public List<cityList> cityList;
}
