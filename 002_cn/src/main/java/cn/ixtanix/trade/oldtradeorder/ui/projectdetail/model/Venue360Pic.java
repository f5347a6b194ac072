/*
 * Name and picture string pair, used as the element type of Venue.pic360List.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

public class Venue360Pic {
    public String name;
    public String pic;
}
