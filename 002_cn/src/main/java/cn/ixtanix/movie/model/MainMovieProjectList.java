/*
 * Gson target that MainMovieProjectParser fills with one cinema, three lists of its shows, its
 * coupons and movie items.
 */
package cn.ixtanix.movie.model;

import java.util.List;

public class MainMovieProjectList {

	public Cinema cinema;
	/** 当天场次 */
	public List<ProjectShow> projShowList0;
	/** 明天场次 */
	public List<ProjectShow> projShowList1;
	/** 后天场次 */
	public List<ProjectShow> projShowList2;
	public List<Coupon> couponList;
	public List<MovieItme> movieList;
}
