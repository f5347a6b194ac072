/*
 * Serializable button data: a type, its label text and a destination string.
 */
package cn.ixtanix.user.star.club.bean;

import java.io.Serializable;

public class ArtistVIpBtnBean implements Serializable {
    // 类型
    public int type;
    // 文案
    public String name;
    // 跳转目标
    public String destination;
}
