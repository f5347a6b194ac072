/*
 * Serializable VIP card data: avatar and background images, description lines, a name, two VIP
 * flags and one button.
 */
package cn.ixtanix.user.star.club.bean;

import java.io.Serializable;
import java.util.List;

public class ArtistVipBean implements Serializable {
    // 头像图片
    public String headPic;
    // 背景图片
    public String bgImage;
    // 文案描述
    public List<String> desc;
    // 是否为大麦vip
    public boolean damaiVip;
    // 是否为艺人vip
    public boolean artistVip;
    // 按钮
    public ArtistVIpBtnBean button;
    // 名字
    public String name;
}
