/*
 * Tells whether buying needs identity checks and which id types are accepted, with an int
 * licenseType.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderAuthenctionInfo {
    public boolean needAuthentication;
    public List<OrderIdTypes> idTypes;
    public int licenseType;
}
