package cn.ixtanix.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user centre's server-given entries (UserCenterDataBean.dynamicMenu,
 * VipCardInfoWrap.dynamicMenu): each a title, an icon, an optional bubble and the page it opens.
 */
public class UserCenterDynamicMenu implements Serializable {
    private List<DynamicMenuItem> itemList;

    public List<DynamicMenuItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<DynamicMenuItem> itemList) {
        this.itemList = itemList;
    }

    public static class DynamicMenuItem implements Serializable {
        private String title;
        private String iconUrl;
        private String bubbleText;
        private String targetUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getBubbleText() {
            return bubbleText;
        }

        public void setBubbleText(String bubbleText) {
            this.bubbleText = bubbleText;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
