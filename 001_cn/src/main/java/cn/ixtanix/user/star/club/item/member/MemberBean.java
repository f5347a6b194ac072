/*
 * Serializable plain data holder for one member entry, with no behavior.
 */
package cn.ixtanix.user.star.club.item.member;

import java.io.Serializable;

public class MemberBean implements Serializable {
    public String damaiId;
    public String headPic;
    public int index;
    public String name;
    public String type;
}
