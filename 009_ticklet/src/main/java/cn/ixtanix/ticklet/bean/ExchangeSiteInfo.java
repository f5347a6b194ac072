package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * A place near the venue where paper tickets are picked up (or, for the park and traffic tabs, a
 * car park or a station). lat and lng are decimal degrees; distance is in metres.
 */
public class ExchangeSiteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String address;
    public String lat;
    public String lng;
    public String distance;
    public String businessHours;
    public String phone;
}
