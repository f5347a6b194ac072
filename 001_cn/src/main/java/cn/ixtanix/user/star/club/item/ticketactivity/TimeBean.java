/*
 * Plain holder for day and hour counts and an hms string.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

public class TimeBean {
    public long day;
    public long hour;
    public String hms;
}
