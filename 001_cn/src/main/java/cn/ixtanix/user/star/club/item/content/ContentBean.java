/*
 * One content post, holding its text, images or video and the flags that ContentItemViewHolder
 * reads to choose between the locked panel and the full view and to hide the last divider.
 */
package cn.ixtanix.user.star.club.item.content;

import cn.ixtanix.user.star.club.item.ticketactivity.ActivityBtnBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentBean implements Serializable {
    private static final long serialVersionUID = 1436837887016241320L;

    public String content;//内容
    public ArrayList<String> images;//多张图
    public ContentVideoBean video;
    public String releaseTime;
    public String contentId;//内容唯一id
    public boolean vipContent;//是否为vip内容
    public boolean artistVip;//是否vip
    public boolean endIndex;//是否是最后一个
    public int index;//角标
    public ActivityBtnBean button;//按钮
}
