/*
 * AfterLoginObject result with deliverypolicy and message strings plus the PayMethods list.
 */
package cn.ixtanix.model;

import java.util.List;

public class OrderConfirmAmountAndPayWay extends AfterLoginObject {
    public String deliverypolicy ;
    public String message ;
    public List<PayMethod>  PayMethods;

}
