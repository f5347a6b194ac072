/*
 * Movie page data: three ProjectShow lists, MovieItme entries, top-level Coupon entries and a
 * single Cinema.
 */
package cn.ixtanix.model;

import java.util.List;

public class MainMovieProjectList {

	public List<ProjectShow> projShowList0;
	public List<ProjectShow> projShowList1;
	public List<ProjectShow> projShowList2;
	public List<MovieItme> movieList;
	public List<Coupon> couponList;
	public Cinema cinema;

}
