package cn.ixtanix.commonbusiness.address.bean;

import java.io.Serializable;

/** One place to pick tickets up: its address, business hours and phone. */
public class DmPickupAddressEntry implements Serializable {
    public String address;
    public String businessHours;
    public String tel;
}
