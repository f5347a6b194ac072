/*
 * Serializable holder of one city's string fields, read by the city list adapter when a city is
 * picked.
 */
package cn.ixtanix.commonbusiness.city;

import java.io.Serializable;

public class CityItem implements Serializable {

    /**
     * i: 城市 id
     * n: 城市名称
     */

    public String i;
    public String n;
    public String lng;
    public String PinYin;
    public String s;
    public String lat;

}
