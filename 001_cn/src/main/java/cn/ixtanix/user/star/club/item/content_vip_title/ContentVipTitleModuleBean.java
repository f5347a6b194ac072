/*
 * Serializable model whose only field, title, starts with a fixed heading.
 */
package cn.ixtanix.user.star.club.item.content_vip_title;

import java.io.Serializable;

public class ContentVipTitleModuleBean implements Serializable {
    public String title = "以下为会员专区";
}
