/*
 * Data for a content module: the item list plus flags. isZhankai is set by
 * ContentNoVipListViewHolder once the user expands the module past its first two items.
 */
package cn.ixtanix.user.star.club.item.content;

import cn.ixtanix.user.star.club.bean.ModuleBean;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityBtnBean;

import java.util.List;

public class ContentModuleBean extends ModuleBean {
    private static final long serialVersionUID = -2308549129572809169L;
    public List<ContentBean> contents;

    public boolean hasNext;

    public boolean isZhankai;

    public ActivityBtnBean button;//按钮

    public boolean artistVip;//是否vip

}
