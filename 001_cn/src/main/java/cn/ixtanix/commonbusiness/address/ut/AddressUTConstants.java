/*
 * Holds the page name string used for the add-address page.
 */
package cn.ixtanix.commonbusiness.address.ut;

public final class AddressUTConstants {

    /**
     * add address
     */
    public static final String PAGE_ADD_ADDRESS="addaddress";
}
