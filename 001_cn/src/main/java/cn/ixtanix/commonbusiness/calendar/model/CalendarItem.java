/*
 * Serializable holder for a parsed list of month entries.
 */
package cn.ixtanix.commonbusiness.calendar.model;

import java.io.Serializable;
import java.util.List;

public class CalendarItem implements Serializable {

    public List<CalendarItemList> item;
}
