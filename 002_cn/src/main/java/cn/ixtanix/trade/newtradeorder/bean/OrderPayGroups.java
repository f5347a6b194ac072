/*
 * One payment group offered for an order, with id, sort index, selection state, name, and a
 * display color and description.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderPayGroups {

    public int groupId;//支付组id
    public boolean isSelected;//是否选中
    public int index;//支付组排序
    public String groupName;//支付组名称
    public String payColor;
    public String payDesc;
}
