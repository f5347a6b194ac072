/*
 * Serializable record of one day: a date string and an integer count.
 */
package cn.ixtanix.commonbusiness.calendar.model;

import java.io.Serializable;

public class CalendarItemListEntity  implements Serializable {

    public String date;//时间
    public int sum;//可用票张数
}
