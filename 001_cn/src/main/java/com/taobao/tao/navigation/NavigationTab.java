/*
 * Value object for one navigation tab: title, icon pair, label message count or dot, target URL,
 * activity class name, text colors, and whether the title shows in each state. The constructor is
 * private, so instances come from the nested Builder. Each Builder setter writes straight into a
 * single tab and returns the Builder for chaining. Fields stay mutable after build, which lets
 * Navigation update message counts on tabs already handed out.
 */
package com.taobao.tao.navigation;

import android.graphics.Color;
import android.util.Pair;

public class NavigationTab {
    private String title;
    /**
     * The getter and setter use a raw Pair, so callers must cast the elements. Navigation fills
     * both sides with drawable resource ids.
     */
    private Pair<Object, Object> icon; //unselected,selected
    private boolean dot = false;
    private int messageCount;
    private String navUrl;
    private String activityClassName;
    /**
     * Parsed per instance into ARGB ints; "#444444" has no alpha part, so it yields the opaque
     * value 0xFF444444.
     */
    private int unSelectTextColor = Color.parseColor("#444444");
    private int selectTextColor = Color.parseColor("#ff5000");
    /**
     * Both default to true, so a Builder that never sets them shows the title in both states.
     */
    private boolean showTitleSelected = true;
    private boolean showTitleUnSelected = true;

    /**
     * Private so that new tabs are created only by Builder.
     */
    private NavigationTab() {

    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public boolean isDot() {
        return dot;
    }

    public void setDot(boolean isDot) {
        this.dot = isDot;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw Pair, so element types are not checked here.
     */
    public Pair getIcon() {
        return icon;
    }

    public void setIcon(Pair icon) {
        this.icon = icon;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }


    public boolean isShowTitleSelected() {
        return showTitleSelected;
    }

    public void setShowTitleSelected(boolean showTitleSelected) {
        this.showTitleSelected = showTitleSelected;
    }

    public boolean isShowTitleUnSelected() {
        return showTitleUnSelected;
    }

    public void setShowTitleUnSelected(boolean showTitleUnSelected) {
        this.showTitleUnSelected = showTitleUnSelected;
    }

    /**
     * Owns exactly one tab, created when the Builder is constructed.
     */
    public static class Builder {
        private NavigationTab mNavigationTab = new NavigationTab();

        public Builder setTitle(String title) {
            mNavigationTab.setTitle(title);
            return this;
        }

        public Builder setIcon(Pair<Object, Object> icon) {
            mNavigationTab.setIcon(icon);
            return this;
        }

        public Builder setNavUrl(String url) {
            mNavigationTab.setNavUrl(url);
            return this;
        }

        /**
         * Writes the same dot flag that isDot reads; the Builder name differs from the field name.
         */
        public Builder setLabelShowAsDot(boolean isDot) {
            mNavigationTab.setDot(isDot);
            return this;
        }

        public Builder setLabelMessageCount(int messageCount) {
            mNavigationTab.setMessageCount(messageCount);
            return this;
        }

        public Builder setActivityClassName(String activityClassName) {
            mNavigationTab.setActivityClassName(activityClassName);
            return this;
        }

        public Builder setShowTitleSelected(boolean showTitleSelected) {
            mNavigationTab.setShowTitleSelected(showTitleSelected);
            return this;
        }

        public Builder setShowTitleUnSelected(boolean showTitleUnSelected) {
            mNavigationTab.setShowTitleUnSelected(showTitleUnSelected);
            return this;
        }

        /**
         * Returns the same object each time, so calling a setter after build, or calling build
         * twice, changes and shares that one tab.
         */
        public NavigationTab build() {
            return mNavigationTab;
        }
    }
}
