/*
 * Gson target filled by GetCityByLatLngParser; holds a single public int.
 */
package cn.ixtanix.location.model;

public class CityEntity {

	public  int i;

}
