/*
 * Serializable list of film cities; its nested CityEntity uses cityId and cityName, unlike the
 * top-level CityEntity.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class FilmCityData implements Serializable {
	public List<CityEntity> cityList;

	public static class CityEntity implements Serializable {
		public int cityId;
		public String cityName;
	}

}
