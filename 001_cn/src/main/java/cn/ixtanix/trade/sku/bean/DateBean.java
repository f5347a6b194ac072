/*
 * Describes one selectable date: its id, whether it is checked and may be bought, and tags such as
 * weather or holidays.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

public class DateBean implements Serializable {

    private static final long serialVersionUID = -789241642248404939L;
    public List<TagBean> tags; //dateId天气、节假日等信息tag，可动态增加
    public boolean buyPermission; //	是否有购买权限
    public boolean checked; //	是否已选中
    public String dateId; //日期
}
