package cn.ixtanix.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP offer shown to a user who is no member (UserCenterDataBean.vipCardInfo): its lines,
 * button, target page and cards, one of which may run a countdown.
 */
public class VipCardInfo implements Serializable {
    private String targetUrl;
    private List<String> vipTextList;
    private String buttonText;
    private List<VipCard> cardList;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public List<String> getVipTextList() {
        return vipTextList;
    }

    public void setVipTextList(List<String> vipTextList) {
        this.vipTextList = vipTextList;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public List<VipCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<VipCard> cardList) {
        this.cardList = cardList;
    }
}
