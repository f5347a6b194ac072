/*
 * Pairs a yyyy-MM-dd date string with a short holiday description.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;

public class HolidayBean implements Serializable {

    private static final long serialVersionUID = 4648665742827969616L;
    public String dateStr; //日期，yyyy-MM-dd
    public String desc; //描述，短
}
