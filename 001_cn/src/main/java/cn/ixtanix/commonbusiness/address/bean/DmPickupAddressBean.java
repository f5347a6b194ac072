package cn.ixtanix.commonbusiness.address.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The places where an order's tickets are picked up.
 */
public class DmPickupAddressBean implements Serializable {
    public List<DmPickupAddressEntry> dmPickupAddressEntryList;
}
