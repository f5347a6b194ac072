package cn.ixtanix.trade.sku.widget;

import java.io.Serializable;
import java.util.List;

public class MonthEntity implements Serializable {
    private static final long serialVersionUID = -8894216253807048535L;
    public int year;
    public int month;
    /**
     * Never initialized here, so this may be null.
     */
    public List<DayEntity> days;
    public boolean isSelected;
    /** The month's place in the strip, and whether its chip shows the year. */
    public int index;
    public boolean isShowYear;
}
