/*
 * Holds the text of a title row wrapped by ItemSeatInfo.
 */
package cn.ixtanix.seat.bean;

public class ItemTitle {
    public String title;
    public ItemTitle(String title){
        this.title = title;
    }
}
