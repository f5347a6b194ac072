/*
 * A serializable bean holding a button's name, destination, integer type and two membership flags.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

import java.io.Serializable;

public class ActivityBtnBean implements Serializable{
    public String name;
    public String destination;
    public int type;
    public boolean damaiVip;
    public boolean artistVip;
}
