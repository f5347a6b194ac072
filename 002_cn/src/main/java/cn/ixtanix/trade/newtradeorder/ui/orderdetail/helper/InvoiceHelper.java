package cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper;

import cn.ixtanix.commonbusiness.address.bean.AddressBean;

/**
 * Display text of an invoice's delivery address.
 */
public class InvoiceHelper {

    /**
     * Province, city, county, street and detail joined; a null part is left out, null input gives "".
     */
    public static String getDetailAddress(AddressBean address) {
        StringBuilder text = new StringBuilder();
        if (address != null) {
            String[] parts = {address.getProvince(), address.getCity(), address.getCounty(), address.getStreet(), address.getAddressDetail()};
            for (String part : parts) {
                if (part != null) {
                    text.append(part);
                }
            }
        }
        return text.toString();
    }
}
