/*
 * Serializable holder for a city-list response: an errorCode with error text, manual items each
 * carrying a url, and city groups keyed by spellCode.
 */
package cn.ixtanix.commonbusiness.city;

import java.io.Serializable;
import java.util.List;

public class CityNewModel implements Serializable {

    public int errorCode;
    public String error;
    public List<ManualItem> manual;
    public List<CityData> groups;

    public static class ManualItem implements Serializable {
        public String i;
        public String url;

    }

    public static class CityData implements Serializable {
        public String spellCode;
        public List<CityItem> sites;
    }
}
