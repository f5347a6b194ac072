/*
 * Holds the values of one card click for tracking: card and item titles, item schema, card and
 * item positions, city, tag, pvid and performId. Plain setters store each value, and two getters
 * join fields into derived strings.
 */
package cn.ixtanix.homepage.ut;

import android.text.TextUtils;

/**
 * 首页点击参数
 * 
 */
public class UTPageCardClickParams {

    /**
     * Each field stays null, or 0 for the positions, until its setter is called.
     */
    private String pageCardTitle;
    private String itemTitle;
    private String itemSchema;
    private int cardPosition;
    private int itemPosition;
    private String cityName;
    private String tag;
    private String pvid;
    private String performId;

    public String getPageCardTitle() {
        return pageCardTitle;
    }

    public void setPageCardTitle(String pageCardTitle) {
        this.pageCardTitle = pageCardTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemSchema() {
        return itemSchema;
    }

    public void setItemSchema(String itemSchema) {
        this.itemSchema = itemSchema;
    }

    public int getCardPosition() {
        return cardPosition;
    }

    public void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContentLabel() {
        // A null title or schema shows up as the text "null". For example, title "Show" with no
        // schema gives "Show&null".
        return itemTitle + "&" + itemSchema;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getAlg() {
        // Unlike getContentLabel, this also maps an empty value to the literal "null" before
        // joining with "_". For example, pvid "p1" with an empty tag gives "p1_null".
        return (TextUtils.isEmpty(pvid) ? "null" : pvid) + "_" + (TextUtils.isEmpty(tag) ? "null" : tag);
    }

    public String getPerformId() {
        return performId;
    }

    public void setPerformId(String performId) {
        this.performId = performId;
    }

}
