package com.taobao.tao.navigation;

import android.util.Pair;

import java.util.ArrayList;

/**
 * The tabs of the navigation bar, in their order.
 */
public class NavigationData {

    private ArrayList<NavigationItem> navigationData;

    public void setNavigationData(ArrayList<NavigationItem> navigationData) {
        this.navigationData = navigationData;
    }

    public ArrayList<NavigationItem> getNavigationData() {
        return navigationData;
    }

    /**
     * One tab: its title and page link, its icons (normal, selected), its message count or dot,
     * whether its title shows (selected, unselected), and the screen it stands for.
     */
    public static class NavigationItem {
        private final String title;
        private final String url;
        private final Pair<Object, Object> icon;
        private final int messageCount;
        private final boolean dot;
        private final Pair<Boolean, Boolean> showTitle;
        private final String className;

        public NavigationItem(String title, String url, Pair<Object, Object> icon, int messageCount, boolean dot,
                Pair<Boolean, Boolean> showTitle, String className) {
            this.title = title;
            this.url = url;
            this.icon = icon;
            this.messageCount = messageCount;
            this.dot = dot;
            this.showTitle = showTitle;
            this.className = className;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public Pair<Object, Object> getIcon() {
            return icon;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public boolean isDot() {
            return dot;
        }

        public Pair<Boolean, Boolean> getShowTitle() {
            return showTitle;
        }

        public String getClassName() {
            return className;
        }
    }
}
