package cn.ixtanix.mine.bean;

import cn.ixtanix.common.util.ListUtil;

import java.io.Serializable;
import java.util.List;

/**
 * The user centre for a signed-out user (UnloginVipInfoRequest): the VIP offer, the header's
 * picture and colours, and the server-given entries.
 */
public class VipCardInfoWrap implements Serializable {
    public boolean showVip;
    private VipCardInfo vipCardInfo;
    private boolean needReversalColor;
    private String myHeadAreaBgImg;
    private String myHeadAreaSlidingColor;
    private UserCenterDynamicMenu dynamicMenu;

    /** The countdown of the only card, or 0, as UserCenterDataBean.getRemainTime. */
    public long getRemainTime() {
        List<VipCard> cards = vipCardInfo == null ? null : vipCardInfo.getCardList();
        if (cards == null || cards.size() != 1 || cards.get(0) == null || ListUtil.isEmpty(cards.get(0).remainTime)) {
            return 0;
        }
        return Long.parseLong(cards.get(0).remainTime);
    }

    public List<String> getVipTextList() {
        return vipCardInfo == null ? null : vipCardInfo.getVipTextList();
    }

    public String getVipButtonList() {
        return vipCardInfo == null ? null : vipCardInfo.getButtonText();
    }

    public String getTargetUrl() {
        return vipCardInfo == null ? null : vipCardInfo.getTargetUrl();
    }

    public VipCardInfo getVipCardInfo() {
        return vipCardInfo;
    }

    public void setVipCardInfo(VipCardInfo vipCardInfo) {
        this.vipCardInfo = vipCardInfo;
    }

    public boolean isNeedReversalColor() {
        return needReversalColor;
    }

    public void setNeedReversalColor(boolean needReversalColor) {
        this.needReversalColor = needReversalColor;
    }

    public String getMyHeadAreaBgImg() {
        return myHeadAreaBgImg;
    }

    public void setMyHeadAreaBgImg(String myHeadAreaBgImg) {
        this.myHeadAreaBgImg = myHeadAreaBgImg;
    }

    public String getMyHeadAreaSlidingColor() {
        return myHeadAreaSlidingColor;
    }

    public void setMyHeadAreaSlidingColor(String myHeadAreaSlidingColor) {
        this.myHeadAreaSlidingColor = myHeadAreaSlidingColor;
    }

    public UserCenterDynamicMenu getDynamicMenu() {
        return dynamicMenu;
    }

    public void setDynamicMenu(UserCenterDynamicMenu dynamicMenu) {
        this.dynamicMenu = dynamicMenu;
    }
}
