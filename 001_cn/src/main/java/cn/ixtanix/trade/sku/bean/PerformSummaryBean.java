package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

public class PerformSummaryBean implements Serializable {

    private static final long serialVersionUID = 3947675173450040553L;
    public int chooseSeatType; //选座类型
    /**
     * Has no description here.
     */
    public int index;
    public long performId; //场次id
    public String performName; //	场次名
    public String performBeginDTStr; //演出开始时间，yyyy-MM-dd HH:mm:ss
    /**
     * Independent of buyPermission, and false until set.
     */
    public boolean salable; //	可售/不可售
    public boolean buyPermission; //	是否有购买权限
    public boolean checked; //	是否已选中
    /** Tappable on the panel; one that isn't is drawn faded. */
    public boolean clickable;

    public List<TagBean> tags; //实名制、选座、特权等tag，可动态增加

}
