/*
 * Response holding entries of the cityList type, with errCode kept as a String.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainChooseMovieList {

	public List<cityList> cityList;
	public String errCode;
}
