/*
 * Serializable record of one calendar day holding its date, selection state, tag and id strings,
 * and display flags.
 */
package cn.ixtanix.trade.sku.widget;

import java.io.Serializable;

public class DayEntity implements Serializable {
    /**
     * A fixed id keeps saved instances readable across builds while the fields stay compatible.
     */
    private static final long serialVersionUID = 5156852305176208854L;
    public int day;
    public int month;
    public int year;
    public boolean isSelected;
    public String topTag;
    public String dateId;
    public String bottomTag;

    //是否有演出
    public boolean hasPerform = false;
    //是否有权限
    public boolean hasPermission = false;

    public boolean alwaysRed;

}
