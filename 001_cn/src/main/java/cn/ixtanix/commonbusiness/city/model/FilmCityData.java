/*
 * Serializable holder for a list of cities, each with a name and a numeric id.
 */
package cn.ixtanix.commonbusiness.city.model;

import java.io.Serializable;
import java.util.List;

public class FilmCityData implements Serializable {

    public List<CityEntity> cityList;

    public static class CityEntity implements Serializable {

        public String cityName;
        public int cityId;
    }
}
