/*
 * One promotional activity, with its discount amount and the pay groups it is limited to.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderActivities {

    public String activityId;
    public String activityName;
    public String activityDesc;
    public float activityAmount;
    public List<String> limitPayGroups;
}
