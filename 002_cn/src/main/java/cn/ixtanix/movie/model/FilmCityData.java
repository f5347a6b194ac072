/*
 * Serializable wrapper for a city list, each nested entry pairing an int id with a name.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;
import java.util.List;

public class FilmCityData implements Serializable {

    public List<CityEntity> cityList;
    
    public static class CityEntity implements Serializable{
        public int cityId;
        public String cityName;
        
    }

}
