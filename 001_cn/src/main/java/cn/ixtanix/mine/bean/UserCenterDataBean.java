/*
 * Holds the data for one user's page: counts, a notice, order logistics with transit steps, a link
 * list, header styling, the user profile and two sources of membership data. From these it derives
 * the membership panel's link, button text, text list, remaining time and level. Every accessor
 * first checks its class's static $ipChange. When that holds an IpChange, the call goes to
 * ipc$dispatch with a signature string, the receiver and the arguments, and the result is cast
 * back; otherwise the local field logic runs. In the derived VIP getters, isVip() or
 * isArtistVip(), both read from userInfo, decide whether userVipInfo or vipCardInfo supplies the
 * value, so userInfo must be set before those getters give member results.
 */
package cn.ixtanix.mine.bean;

import android.text.TextUtils;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.model.RealNameAuthStatusBean;
import cn.ixtanix.mine.fragment.MineVipPanel;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mostly a plain holder: apart from the derived VIP getters, each method stores or returns one
 * field with no validation, so null, empty and negative values pass through unchanged.
 * Implementing MineVipPanel.VipTextListProvider is what lets that panel pull getVipTextList from
 * this bean.
 */
public class UserCenterDataBean implements MineVipPanel.VipTextListProvider {
    /**
     * Static, so it is shared by every instance of this class; each nested class has its own
     * separate field. While it is null or not an IpChange, instanceof is false and each method
     * runs its own body; once set, every method here forwards to ipc$dispatch and ignores the
     * instance fields. The transient modifier changes nothing for serialization, because static
     * fields are never serialized.
     */
    public static transient IpChange $ipChange;
    /**
     * Stored and returned as given; no logic in this class inspects it.
     */
    private RealNameAuthStatusBean certificateInfo;
    /**
     * The four int counters are kept exactly as set, with no range or sign check.
     */
    private int commentCount;
    private int couponCount;
    /**
     * Held only for getDynamicMenu; none of the derived getters read it.
     */
    private UserCenterDynamicMenu dynamicMenu;
    /**
     * Stored by reference, so a caller that later changes the list it passed in also changes what
     * getLinkAddr returns.
     */
    private List<LinkAddress> linkAddr;
    private LogisticsInfo logistics;
    private int myFollowCount;
    /**
     * The header image and colour are raw Strings, with no format check in this class.
     */
    private String myHeadAreaBgImg;
    private String myHeadAreaSlidingColor;
    /**
     * Plain flag, returned unchanged by isNeedReversalColor.
     */
    private boolean needReversalColor;
    private String notice;
    private int seeShowCount;
    private boolean showVip;
    /**
     * This is the only source for isVip, isArtistVip, getVipLevel and getVipLevelIcon; when it is
     * null they return false, false, 0 and null.
     */
    private UserInfo userInfo;
    /**
     * The derived VIP getters use this only when isVip() or isArtistVip() is true; otherwise they
     * ignore it, even when it is set.
     */
    private UserVipInfo userVipInfo;
    /**
     * The derived VIP getters use this only when neither membership flag is true; getRemainTime
     * reads it whatever the flags are.
     */
    private VipCardInfo vipCardInfo;

    /**
     * A title and url pair kept in the linkAddr list; its accessors follow the same dispatch check
     * against LinkAddress's own $ipChange.
     */
    public static class LinkAddress {
        public static transient IpChange $ipChange;
        private String title;
        private String url;

        /**
         * Returns the field itself, or whatever ipc$dispatch returns cast to String; null when
         * never set.
         */
        public String getTitle() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title);
        }

        /**
         * Plain assignment with no trimming or empty check, so an empty title is kept as it is.
         */
        public void setTitle(String title) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            } else {
                this.title = title;
            }
        }

        /**
         * Returns the stored url unchanged; nothing in this class validates it as a link.
         */
        public String getUrl() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this}) : this.url);
        }

        public void setUrl(String url) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            } else {
                this.url = url;
            }
        }
    }

    /**
     * Order and waybill identifiers, a status, image and detail URLs, and an ordered list of
     * transit steps. Every field is a String or a list, and none is checked here.
     */
    public static class LogisticsInfo {
        public static transient IpChange $ipChange;
        private String orderDetailUrl;
        private String orderId;
        private String performImageUrl;
        private String status;
        /**
         * The order of the list is kept as received; nothing here sorts it by statusTime.
         */
        private List<TransitStepInfo> transitStepInfos;
        private String waybillId;
        private String waybillName;

        public String getOrderId() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getOrderId.()Ljava/lang/String;", new Object[]{this}) : this.orderId);
        }

        public void setOrderId(String orderId) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setOrderId.(Ljava/lang/String;)V", new Object[]{this, orderId});
            } else {
                this.orderId = orderId;
            }
        }

        public String getWaybillId() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getWaybillId.()Ljava/lang/String;", new Object[]{this}) : this.waybillId);
        }

        public void setWaybillId(String waybillId) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setWaybillId.(Ljava/lang/String;)V", new Object[]{this, waybillId});
            } else {
                this.waybillId = waybillId;
            }
        }

        public String getWaybillName() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getWaybillName.()Ljava/lang/String;", new Object[]{this}) : this.waybillName);
        }

        public void setWaybillName(String waybillName) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setWaybillName.(Ljava/lang/String;)V", new Object[]{this, waybillName});
            } else {
                this.waybillName = waybillName;
            }
        }

        public String getPerformImageUrl() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getPerformImageUrl.()Ljava/lang/String;", new Object[]{this}) : this.performImageUrl);
        }

        public void setPerformImageUrl(String performImageUrl) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setPerformImageUrl.(Ljava/lang/String;)V", new Object[]{this, performImageUrl});
            } else {
                this.performImageUrl = performImageUrl;
            }
        }

        public String getOrderDetailUrl() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getOrderDetailUrl.()Ljava/lang/String;", new Object[]{this}) : this.orderDetailUrl);
        }

        public void setOrderDetailUrl(String orderDetailUrl) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setOrderDetailUrl.(Ljava/lang/String;)V", new Object[]{this, orderDetailUrl});
            } else {
                this.orderDetailUrl = orderDetailUrl;
            }
        }

        /**
         * status is free text; this class compares it with nothing.
         */
        public String getStatus() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this}) : this.status);
        }

        public void setStatus(String status) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, status});
            } else {
                this.status = status;
            }
        }

        /**
         * Returns the stored list reference, not a copy, and null if it was never set.
         */
        public List<TransitStepInfo> getTransitStepInfos() {
            IpChange iPatchData = $ipChange;
            return (List) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getTransitStepInfos.()Ljava/util/List;", new Object[]{this}) : this.transitStepInfos);
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getTransitStepInfos.
         */
        public void setTransitStepInfos(List<TransitStepInfo> transitStepInfos) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setTransitStepInfos.(Ljava/util/List;)V", new Object[]{this, transitStepInfos});
            } else {
                this.transitStepInfos = transitStepInfos;
            }
        }
    }

    /**
     * One step in the logistics list; statusTime is kept as text and never parsed here.
     */
    public static class TransitStepInfo {
        public static transient IpChange $ipChange;
        private String action;
        private String statusDesc;
        private String statusTime;

        public String getStatusDesc() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getStatusDesc.()Ljava/lang/String;", new Object[]{this}) : this.statusDesc);
        }

        public void setStatusDesc(String statusDesc) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setStatusDesc.(Ljava/lang/String;)V", new Object[]{this, statusDesc});
            } else {
                this.statusDesc = statusDesc;
            }
        }

        /**
         * The raw time text; any ordering by time would need parsing that this class does not do.
         */
        public String getStatusTime() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getStatusTime.()Ljava/lang/String;", new Object[]{this}) : this.statusTime);
        }

        public void setStatusTime(String statusTime) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setStatusTime.(Ljava/lang/String;)V", new Object[]{this, statusTime});
            } else {
                this.statusTime = statusTime;
            }
        }

        public String getAction() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[]{this}) : this.action);
        }

        public void setAction(String action) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[]{this, action});
            } else {
                this.action = action;
            }
        }
    }

    /**
     * Profile fields for the user. The outer class reads isVip, artistVip, vipLevel and
     * vipLevelIcon straight from the fields rather than through these getters.
     */
    public static class UserInfo {
        public static transient IpChange $ipChange;
        /**
         * Read directly by the outer isArtistVip; only consulted when isVip is false, in the
         * derived getters that pick a text source.
         */
        private boolean artistVip;
        private String imgUrl;
        /**
         * The field is named isVip, while its accessors are isVip and setVip; the outer class
         * reads the field directly.
         */
        private boolean isVip;
        /**
         * Kept as an int with no range check; no constants for its values are defined here.
         */
        private int sex;
        private String userNick;
        private String userNickStatus;
        /**
         * Kept as a String; the outer getVipLevel turns it into an int, giving 0 when it is empty.
         */
        private String vipLevel;
        private String vipLevelIcon;
        private String vtag;

        public String getVipLevelIcon() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getVipLevelIcon.()Ljava/lang/String;", new Object[]{this}) : this.vipLevelIcon);
        }

        public void setVipLevelIcon(String vipLevelIcon) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setVipLevelIcon.(Ljava/lang/String;)V", new Object[]{this, vipLevelIcon});
            } else {
                this.vipLevelIcon = vipLevelIcon;
            }
        }

        /**
         * The ternary mixes Object and boolean, so the field is boxed to Boolean and then unboxed
         * with booleanValue.
         */
        public boolean isVip() {
            IpChange iPatchData = $ipChange;
            return ((Boolean) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("isVip.()Z", new Object[]{this}) : this.isVip)).booleanValue();
        }

        /**
         * Writes the isVip field; the setter name drops the "is" prefix.
         */
        public void setVip(boolean vip) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setVip.(Z)V", new Object[]{this, Boolean.valueOf(vip)});
            } else {
                this.isVip = vip;
            }
        }

        public boolean isArtistVip() {
            IpChange iPatchData = $ipChange;
            return ((Boolean) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("isArtistVip.()Z", new Object[]{this}) : this.artistVip)).booleanValue();
        }

        public void setArtistVip(boolean artistVip) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setArtistVip.(Z)V", new Object[]{this, Boolean.valueOf(artistVip)});
            } else {
                this.artistVip = artistVip;
            }
        }

        public String getVipLevel() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getVipLevel.()Ljava/lang/String;", new Object[]{this}) : this.vipLevel);
        }

        public void setVipLevel(String vipLevel) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setVipLevel.(Ljava/lang/String;)V", new Object[]{this, vipLevel});
            } else {
                this.vipLevel = vipLevel;
            }
        }

        public String getUserNickStatus() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getUserNickStatus.()Ljava/lang/String;", new Object[]{this}) : this.userNickStatus);
        }

        public void setUserNickStatus(String userNickStatus) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setUserNickStatus.(Ljava/lang/String;)V", new Object[]{this, userNickStatus});
            } else {
                this.userNickStatus = userNickStatus;
            }
        }

        public String getUserNick() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getUserNick.()Ljava/lang/String;", new Object[]{this}) : this.userNick);
        }

        public void setUserNick(String userNick) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setUserNick.(Ljava/lang/String;)V", new Object[]{this, userNick});
            } else {
                this.userNick = userNick;
            }
        }

        /**
         * Boxes the field with Integer.valueOf so that both branches share the Number cast and
         * intValue.
         */
        public int getSex() {
            IpChange iPatchData = $ipChange;
            return ((Number) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getSex.()I", new Object[]{this}) : Integer.valueOf(this.sex))).intValue();
        }

        public void setSex(int sex) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setSex.(I)V", new Object[]{this, Integer.valueOf(sex)});
            } else {
                this.sex = sex;
            }
        }

        public String getImgUrl() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getImgUrl.()Ljava/lang/String;", new Object[]{this}) : this.imgUrl);
        }

        public void setImgUrl(String imgUrl) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setImgUrl.(Ljava/lang/String;)V", new Object[]{this, imgUrl});
            } else {
                this.imgUrl = imgUrl;
            }
        }

        public String getVtag() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getVtag.()Ljava/lang/String;", new Object[]{this}) : this.vtag);
        }

        public void setVtag(String vtag) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                iPatchData.ipc$dispatch("setVtag.(Ljava/lang/String;)V", new Object[]{this, vtag});
            } else {
                this.vtag = vtag;
            }
        }
    }

    /**
     * Returns false when userInfo is null. It reads the field directly, so UserInfo's own
     * $ipChange is not consulted here.
     */
    public boolean isVip() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return ((Boolean) iPatchData.ipc$dispatch("isVip.()Z", new Object[]{this})).booleanValue();
        }
        UserInfo info = this.userInfo;
        return info != null && info.isVip;
    }

    /**
     * Same shape as isVip: false when userInfo is null, otherwise the artistVip field of UserInfo.
     */
    public boolean isArtistVip() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return ((Boolean) iPatchData.ipc$dispatch("isArtistVip.()Z", new Object[]{this})).booleanValue();
        }
        UserInfo info = this.userInfo;
        return info != null && info.artistVip;
    }

    /**
     * Picks the source by membership. For example, with isVip false, artistVip true and
     * userVipInfo null, it returns null even when vipCardInfo is set, because the card is read
     * only when neither flag is true.
     */
    public String getVipTargetUrl() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return (String) iPatchData.ipc$dispatch("getVipTargetUrl.()Ljava/lang/String;", new Object[]{this});
        }
        // Either flag alone is enough to take the member path.
        if (isVip() || isArtistVip()) {
            UserVipInfo vipInfo = this.userVipInfo;
            if (vipInfo != null) {
                return vipInfo.getTargetUrl();
            }
            // The member path does not fall back to vipCardInfo.
            return null;
        }
        // Non-member path: the link comes only from the card data, and is null when vipCardInfo is
        // null.
        VipCardInfo cardInfo = this.vipCardInfo;
        if (cardInfo != null) {
            return cardInfo.getTargetUrl();
        }
        return null;
    }

    /**
     * Same source choice as getVipTargetUrl, but for members both flags are passed on, so
     * UserVipInfo can decide between coupon and artist-card texts.
     */
    @Override
    public List<String> getVipTextList() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return (List) iPatchData.ipc$dispatch("getVipTextList.()Ljava/util/List;", new Object[]{this});
        }
        if (isVip() || isArtistVip()) {
            UserVipInfo vipInfo = this.userVipInfo;
            if (vipInfo != null) {
                // Passing isVip() first means a user with both flags true gets coupon texts, not
                // artist-card texts.
                return vipInfo.getVipTextList(isVip(), isArtistVip());
            }
            // Here the result is null, while the UserVipInfo path gives a list that may be empty,
            // so callers must handle both null and empty.
            return null;
        }
        VipCardInfo cardInfo = this.vipCardInfo;
        if (cardInfo != null) {
            return cardInfo.getVipTextList();
        }
        return null;
    }

    /**
     * Same selection as the other derived getters: userVipInfo's buttonText for members, otherwise
     * the card's button text, and null when the chosen source is missing.
     */
    public String getVipButtonText() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return (String) iPatchData.ipc$dispatch("getVipButtonText.()Ljava/lang/String;", new Object[]{this});
        }
        if (isVip() || isArtistVip()) {
            UserVipInfo vipInfo = this.userVipInfo;
            if (vipInfo != null) {
                return vipInfo.getButtonText();
            }
            return null;
        }
        VipCardInfo cardInfo = this.vipCardInfo;
        if (cardInfo != null) {
            return cardInfo.getButtonText();
        }
        return null;
    }

    /**
     * Reads only the card data, whatever the membership flags are. It gives a value only when
     * exactly one card exists: with a single card whose remainTime is "3600" it returns 3600, with
     * two cards it returns 0.
     */
    public long getRemainTime() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return ((Number) iPatchData.ipc$dispatch("getRemainTime.()J", new Object[]{this})).longValue();
        }
        if (this.vipCardInfo != null) {
            List<VipCard> cardList = this.vipCardInfo.getCardList();
            // A null list, an empty list or more than one card all give 0.
            if (cardList == null || cardList.size() != 1) {
                return 0;
            }
            VipCard vipCard = cardList.get(0);
            // A null card or an empty remainTime drops through to the final return 0. Any
            // non-numeric text reaches Long.parseLong, which throws NumberFormatException out of
            // this method.
            if (!(vipCard == null || ListUtil.isEmpty(vipCard.remainTime))) {
                return Long.parseLong(vipCard.remainTime);
            }
        }
        return 0;
    }

    /**
     * The instanceof test is negated here, but the effect matches the other methods. A null
     * userInfo or an empty vipLevel gives 0 without parsing; otherwise the text, for example "3",
     * goes to ListUtil.parseInt with 0 as its second argument.
     */
    public int getVipLevel() {
        IpChange iPatchData = $ipChange;
        if (!(iPatchData instanceof IpChange)) {
            return (this.userInfo == null || TextUtils.isEmpty(this.userInfo.vipLevel)) ? 0 : ListUtil.parseInt(this.userInfo.vipLevel, 0);
        }
        return ((Number) iPatchData.ipc$dispatch("getVipLevel.()I", new Object[]{this})).intValue();
    }

    /**
     * Returns the icon field straight from userInfo, or null when userInfo is null; it adds no
     * membership check.
     */
    public String getVipLevelIcon() {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            return (String) iPatchData.ipc$dispatch("getVipLevelIcon.()Ljava/lang/String;", new Object[]{this});
        } else if (this.userInfo != null) {
            return this.userInfo.vipLevelIcon;
        } else {
            return null;
        }
    }

    /**
     * Stored only; none of the derived VIP getters in this class read showVip, so it does not gate
     * their results.
     */
    public void setShowVip(boolean showVip) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setShowVip.(Z)V", new Object[]{this, Boolean.valueOf(showVip)});
        } else {
            this.showVip = showVip;
        }
    }

    public boolean isShowVip() {
        IpChange iPatchData = $ipChange;
        return ((Boolean) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("isShowVip.()Z", new Object[]{this}) : Boolean.valueOf(this.showVip))).booleanValue();
    }

    /**
     * Returns the stored reference; changes made to it change what the derived non-member getters
     * and getRemainTime return.
     */
    public VipCardInfo getVipCardInfo() {
        IpChange iPatchData = $ipChange;
        return (VipCardInfo) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getVipCardInfo.()Lcn/ixtanix/mine/bean/VipCardInfo;", new Object[]{this}) : this.vipCardInfo);
    }

    /**
     * Replacing this changes the non-member link, text list and button text, and getRemainTime.
     */
    public void setVipCardInfo(VipCardInfo vipCardInfo) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setVipCardInfo.(Lcn/ixtanix/mine/bean/VipCardInfo;)V", new Object[]{this, vipCardInfo});
        } else {
            this.vipCardInfo = vipCardInfo;
        }
    }

    public UserVipInfo getUserVipInfo() {
        IpChange iPatchData = $ipChange;
        return (UserVipInfo) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getUserVipInfo.()Lcn/ixtanix/mine/bean/UserCenterDataBean$UserVipInfo;", new Object[]{this}) : this.userVipInfo);
    }

    /**
     * Replacing this changes the results of the derived getters only while isVip() or
     * isArtistVip() is true.
     */
    public void setUserVipInfo(UserVipInfo userVipInfo) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setUserVipInfo.(Lcn/ixtanix/mine/bean/UserCenterDataBean$UserVipInfo;)V", new Object[]{this, userVipInfo});
        } else {
            this.userVipInfo = userVipInfo;
        }
    }

    /**
     * The count is stored as given; zero or negative values are not rejected.
     */
    public void setCommentCount(int commentCount) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setCommentCount.(I)V", new Object[]{this, Integer.valueOf(commentCount)});
        } else {
            this.commentCount = commentCount;
        }
    }

    public int getCommentCount() {
        IpChange iPatchData = $ipChange;
        return ((Number) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getCommentCount.()I", new Object[]{this}) : Integer.valueOf(this.commentCount))).intValue();
    }

    /**
     * Same plain int storage as the other counters.
     */
    public void setMyFollowCount(int myFollowCount) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setMyFollowCount.(I)V", new Object[]{this, Integer.valueOf(myFollowCount)});
        } else {
            this.myFollowCount = myFollowCount;
        }
    }

    public int getMyFollowCount() {
        IpChange iPatchData = $ipChange;
        return ((Number) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getMyFollowCount.()I", new Object[]{this}) : Integer.valueOf(this.myFollowCount))).intValue();
    }

    /**
     * Same plain int storage as the other counters.
     */
    public void setCouponCount(int couponCount) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setCouponCount.(I)V", new Object[]{this, Integer.valueOf(couponCount)});
        } else {
            this.couponCount = couponCount;
        }
    }

    public int getCouponCount() {
        IpChange iPatchData = $ipChange;
        return ((Number) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getCouponCount.()I", new Object[]{this}) : Integer.valueOf(this.couponCount))).intValue();
    }

    /**
     * Same plain int storage as the other counters.
     */
    public void setSeeShowCount(int seeShowCount) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setSeeShowCount.(I)V", new Object[]{this, Integer.valueOf(seeShowCount)});
        } else {
            this.seeShowCount = seeShowCount;
        }
    }

    public int getSeeShowCount() {
        IpChange iPatchData = $ipChange;
        return ((Number) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getSeeShowCount.()I", new Object[]{this}) : Integer.valueOf(this.seeShowCount))).intValue();
    }

    /**
     * The text is stored unchanged; an empty notice is kept as empty, not turned into null.
     */
    public void setNotice(String notice) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setNotice.(Ljava/lang/String;)V", new Object[]{this, notice});
        } else {
            this.notice = notice;
        }
    }

    public String getNotice() {
        IpChange iPatchData = $ipChange;
        return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getNotice.()Ljava/lang/String;", new Object[]{this}) : this.notice);
    }

    /**
     * Stores the reference; its nested step list is shared the same way.
     */
    public void setLogistics(LogisticsInfo logistics) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setLogistics.(Lcn/ixtanix/mine/bean/UserCenterDataBean$LogisticsInfo;)V", new Object[]{this, logistics});
        } else {
            this.logistics = logistics;
        }
    }

    public LogisticsInfo getLogistics() {
        IpChange iPatchData = $ipChange;
        return (LogisticsInfo) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getLogistics.()Lcn/ixtanix/mine/bean/UserCenterDataBean$LogisticsInfo;", new Object[]{this}) : this.logistics);
    }

    /**
     * Setting or replacing userInfo flips isVip and isArtistVip, and so which source the derived
     * VIP getters use; set it before reading them.
     */
    public void setUserInfo(UserInfo userInfo) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setUserInfo.(Lcn/ixtanix/mine/bean/UserCenterDataBean$UserInfo;)V", new Object[]{this, userInfo});
        } else {
            this.userInfo = userInfo;
        }
    }

    public UserInfo getUserInfo() {
        IpChange iPatchData = $ipChange;
        return (UserInfo) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getUserInfo.()Lcn/ixtanix/mine/bean/UserCenterDataBean$UserInfo;", new Object[]{this}) : this.userInfo);
    }

    /**
     * Kept as the RealNameAuthStatusBean given; this class reads none of its fields.
     */
    public void setCertificateInfo(RealNameAuthStatusBean certificateInfo) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setCertificateInfo.(Lcn/ixtanix/commonbusiness/model/RealNameAuthStatusBean;)V", new Object[]{this, certificateInfo});
        } else {
            this.certificateInfo = certificateInfo;
        }
    }

    public RealNameAuthStatusBean getCertificateInfo() {
        IpChange iPatchData = $ipChange;
        return (RealNameAuthStatusBean) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getCertificateInfo.()Lcn/ixtanix/commonbusiness/model/RealNameAuthStatusBean;", new Object[]{this}) : this.certificateInfo);
    }

    /**
     * The list and its LinkAddress items are shared with the caller, not copied.
     */
    public void setLinkAddr(List<LinkAddress> linkAddr) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setLinkAddr.(Ljava/util/List;)V", new Object[]{this, linkAddr});
        } else {
            this.linkAddr = linkAddr;
        }
    }

    public List<LinkAddress> getLinkAddr() {
        IpChange iPatchData = $ipChange;
        return (List) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getLinkAddr.()Ljava/util/List;", new Object[]{this}) : this.linkAddr);
    }

    /**
     * Stored unchanged; no URL or empty check is done.
     */
    public void setMyHeadAreaBgImg(String myHeadAreaBgImg) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setMyHeadAreaBgImg.(Ljava/lang/String;)V", new Object[]{this, myHeadAreaBgImg});
        } else {
            this.myHeadAreaBgImg = myHeadAreaBgImg;
        }
    }

    public String getMyHeadAreaBgImg() {
        IpChange iPatchData = $ipChange;
        return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getMyHeadAreaBgImg.()Ljava/lang/String;", new Object[]{this}) : this.myHeadAreaBgImg);
    }

    /**
     * The colour stays a String here; it is not converted to a colour value.
     */
    public void setMyHeadAreaSlidingColor(String myHeadAreaSlidingColor) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setMyHeadAreaSlidingColor.(Ljava/lang/String;)V", new Object[]{this, myHeadAreaSlidingColor});
        } else {
            this.myHeadAreaSlidingColor = myHeadAreaSlidingColor;
        }
    }

    public String getMyHeadAreaSlidingColor() {
        IpChange iPatchData = $ipChange;
        return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getMyHeadAreaSlidingColor.()Ljava/lang/String;", new Object[]{this}) : this.myHeadAreaSlidingColor);
    }

    /**
     * Plain flag with no link to the colour fields above.
     */
    public void setNeedReversalColor(boolean needReversalColor) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setNeedReversalColor.(Z)V", new Object[]{this, Boolean.valueOf(needReversalColor)});
        } else {
            this.needReversalColor = needReversalColor;
        }
    }

    public boolean isNeedReversalColor() {
        IpChange iPatchData = $ipChange;
        return ((Boolean) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("isNeedReversalColor.()Z", new Object[]{this}) : Boolean.valueOf(this.needReversalColor))).booleanValue();
    }

    /**
     * Stored by reference and returned unchanged by getDynamicMenu.
     */
    public void setDynamicMenu(UserCenterDynamicMenu dynamicMenu) {
        IpChange iPatchData = $ipChange;
        if (iPatchData instanceof IpChange) {
            iPatchData.ipc$dispatch("setDynamicMenu.(Lcn/ixtanix/mine/bean/UserCenterDynamicMenu;)V", new Object[]{this, dynamicMenu});
        } else {
            this.dynamicMenu = dynamicMenu;
        }
    }

    public UserCenterDynamicMenu getDynamicMenu() {
        IpChange iPatchData = $ipChange;
        return (UserCenterDynamicMenu) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getDynamicMenu.()Lcn/ixtanix/mine/bean/UserCenterDynamicMenu;", new Object[]{this}) : this.dynamicMenu);
    }

    /**
     * Membership data with public fields and Serializable nested types, so its lists can be
     * serialized along with it as long as the List objects themselves are serializable. The static
     * $ipChange is not part of the serialized state.
     */
    public static class UserVipInfo implements Serializable {
        public static transient IpChange $ipChange;
        /**
         * Read only in the artist branch of getVipTextList.
         */
        public List<ArtistCard> artistCardList;
        public String buttonText;
        /**
         * Fallback text, added only when the chosen list yields no non-empty entries.
         */
        public String optionalMsg;
        public String targetUrl;
        /**
         * Read only in the VIP branch of getVipTextList.
         */
        public List<Coupon> userCommonCouponList;

        /**
         * Holds one description; a null card or an empty cardDesc is skipped when texts are
         * collected.
         */
        public static class ArtistCard implements Serializable {
            public String cardDesc;
        }

        /**
         * Only showMsg is read here; couponId is carried but not used by any method in this class.
         */
        public static class Coupon implements Serializable {
            public String couponId;
            public String showMsg;
        }

        /**
         * Returns the public field; callers may also read buttonText directly and skip the
         * dispatch check.
         */
        public String getButtonText() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getButtonText.()Ljava/lang/String;", new Object[]{this}) : this.buttonText);
        }

        /**
         * Returns the public targetUrl field, or the dispatched result, with no null fallback.
         */
        public String getTargetUrl() {
            IpChange iPatchData = $ipChange;
            return (String) (iPatchData instanceof IpChange ? iPatchData.ipc$dispatch("getTargetUrl.()Ljava/lang/String;", new Object[]{this}) : this.targetUrl);
        }

        /**
         * Builds a new list on each call. For example, with isVip true and coupons [null, showMsg
         * "", showMsg "A"], the result is ["A"]. If no coupon has text and optionalMsg is "B", the
         * result is ["B"]. If both flags are false, the result is an empty list, not null.
         */
        public List<String> getVipTextList(boolean isVip, boolean isArtistVip) {
            IpChange iPatchData = $ipChange;
            if (iPatchData instanceof IpChange) {
                return (List) iPatchData.ipc$dispatch("getVipTextList.(ZZ)Ljava/util/List;", new Object[]{this, Boolean.valueOf(isVip), Boolean.valueOf(isArtistVip)});
            }
            // This counter is used only by the artist-card loop.
            int i = 0;
            ArrayList arrayList = new ArrayList(0);
            // The VIP branch is checked first, so when both flags are true only coupon texts are
            // gathered.
            if (isVip) {
                int couponSize = ListUtil.size(this.userCommonCouponList);
                if (couponSize > 0) {
                    for (int index = 0; index < couponSize; index++) {
                        Coupon coupon = this.userCommonCouponList.get(index);
                        // TextUtils.isEmpty is true for null and for a zero-length string, so both
                        // are skipped along with null coupons.
                        if (!(coupon == null || TextUtils.isEmpty(coupon.showMsg))) {
                            arrayList.add(coupon.showMsg);
                        }
                    }
                }
                // The fallback applies only when no coupon text was collected, and an empty
                // optionalMsg is not added.
                if (ListUtil.size(arrayList) <= 0 && !TextUtils.isEmpty(this.optionalMsg)) {
                    arrayList.add(this.optionalMsg);
                }
            } else if (isArtistVip) {
                int cardSize = ListUtil.size(this.artistCardList);
                if (cardSize > 0) {
                    while (i < cardSize) {
                        ArtistCard artistCard = this.artistCardList.get(i);
                        // Same skip rule as for coupons: a null card or an empty cardDesc adds
                        // nothing.
                        if (!(artistCard == null || TextUtils.isEmpty(artistCard.cardDesc))) {
                            arrayList.add(artistCard.cardDesc);
                        }
                        i++;
                    }
                }
                // Same fallback as the VIP branch, using the shared optionalMsg.
                if (ListUtil.size(arrayList) <= 0 && !TextUtils.isEmpty(this.optionalMsg)) {
                    arrayList.add(this.optionalMsg);
                }
            }
            // A fresh ArrayList, so callers may change it without affecting this object.
            return arrayList;
        }
    }
}
