/*
 * Wraps one Star together with the os, us and usercode status fields.
 */
package cn.ixtanix.model;

public class StarInfo {
    public Star artist;
    public boolean os;
    public int us;
    public String usercode;
}
