/*
 * Gson target holding the District list that MainDistrictParser fills.
 */
package cn.ixtanix.movie.model;

import java.util.List;

public class MainDistrictList {
	public List<District> districtList;
}
