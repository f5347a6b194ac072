/*
 * Pairs one month's name string with its list of day records.
 */
package cn.ixtanix.commonbusiness.calendar.model;

import java.io.Serializable;
import java.util.List;

/*
*月份实体类
*
* */
public class CalendarItemList implements Serializable {

    public String name;
    public List<CalendarItemListEntity> days;
}
