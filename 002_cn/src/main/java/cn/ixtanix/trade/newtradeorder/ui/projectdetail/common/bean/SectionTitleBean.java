/*
 * Holds what a section header shows: styled title text, its level and subtitle kind, whether a
 * "more" entry is visible and its text, and the section it belongs to. Every field has a plain
 * getter and setter with no checks.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean;

import android.text.SpannableString;

/**
 * 描述：section title bean
 */
public class SectionTitleBean {
    /**
     * Unset int fields read 0, the value Section gives to SECTION_LEVEL_MAIN, TYPE_PROJECT_DETAIL
     * and TYPE_SUB_TITLE_NOTICE, so these fields must be set explicitly for any other meaning.
     */
    private int sectionTitleLevel;
    private int subTitleType;
    private SpannableString sectionTitle;
    private boolean hasMoreVisible;
    private String moreContent;
    private int sectionType;

    public int getSectionTitleLevel() {
        return sectionTitleLevel;
    }

    public void setSectionTitleLevel(int sectionTitleLevel) {
        this.sectionTitleLevel = sectionTitleLevel;
    }

    public int getSubTitleType() {
        return subTitleType;
    }

    public void setSubTitleType(int subTitleType) {
         this.subTitleType = subTitleType;
    }

    public SpannableString getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(SpannableString sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public boolean hasMoreVisible() {
        return hasMoreVisible;
    }

    /**
     * Setter for the flag, overloaded on the getter's name instead of using a setX form.
     */
    public void hasMoreVisible(boolean moreVisible) {
        this.hasMoreVisible = moreVisible;
    }

    public String getMoreContent() {
        return moreContent;
    }

    public void setMoreContent(String moreContent) {
        this.moreContent = moreContent;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int type) {
        this.sectionType = type;
    }
}
