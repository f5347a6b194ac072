package cn.ixtanix.trade.oldtradeorder.model;

import java.util.List;

/**
 * One privilege (discount policy) the old order page offers: the shared
 * cn.ixtanix.model.OrderSelectYhzcItem, plus the privilege's display name the old trade screens show.
 */
public class OrderSelectYhzcItem extends cn.ixtanix.model.OrderSelectYhzcItem {
    public String PrivilegeName;
    public List<String> activityLimits;
}
