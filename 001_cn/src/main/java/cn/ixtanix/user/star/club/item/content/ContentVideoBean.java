/*
 * Serializable holder for a video's picture URL, id and exclusivity flag.
 */
package cn.ixtanix.user.star.club.item.content;

import java.io.Serializable;

public class ContentVideoBean implements Serializable {
    public String picUrl;
    /** 视频id */
    public String vid;
    /** 是否独播 */
    public String exclusive;
}
