/*
 * Holds one record that pairs a userCode with a slaveCode and, for seven areas (coupon, delivery
 * address, growth value, order, score, subscribe, wallet), a count together with an int status. It
 * also carries createTime and modifyTime as plain strings. Callers fill it through the setters,
 * and it can be nested inside an AccountQueryResult next to mergeStatus. No method checks a value
 * or ties one field to another, so the whole state is whatever the setters last stored.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class AccountMegreMappingDto implements Serializable {
    /**
     * The fourteen count and status ints come in one pair per area, each named by its area prefix;
     * each one stays 0 until its setter is called.
     */
    private int couponCount;
    private int couponMegreStatus;
    /**
     * Kept as a raw string; nothing here parses it or compares it with modifyTime.
     */
    private String createTime;
    private int deliveryAddressCount;
    private int deliveryAddressMegreStatus;
    private int growthValueCount;
    private int growthValueMegreStatus;
    private String modifyTime;
    private int orderCount;
    private int orderMegreStatus;
    private int scoreCount;
    private int scoreMegreStatus;
    /**
     * slaveCode and userCode are the two string keys of the record, and either one stays null
     * until it is set.
     */
    private String slaveCode;
    private int subscribeCount;
    private int subscribeMegreStatus;
    private String userCode;
    private int walletCount;
    private int walletMegreStatus;

    public int getCouponCount() {
        return this.couponCount;
    }

    /**
     * Like every setter in this class, it stores its argument as given, so negative or
     * out-of-range ints are kept as they are.
     */
    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getCouponMegreStatus() {
        return this.couponMegreStatus;
    }

    public void setCouponMegreStatus(int couponMegreStatus) {
        this.couponMegreStatus = couponMegreStatus;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeliveryAddressCount() {
        return this.deliveryAddressCount;
    }

    public void setDeliveryAddressCount(int deliveryAddressCount) {
        this.deliveryAddressCount = deliveryAddressCount;
    }

    public int getDeliveryAddressMegreStatus() {
        return this.deliveryAddressMegreStatus;
    }

    public void setDeliveryAddressMegreStatus(int deliveryAddressMegreStatus) {
        this.deliveryAddressMegreStatus = deliveryAddressMegreStatus;
    }

    public int getGrowthValueCount() {
        return this.growthValueCount;
    }

    public void setGrowthValueCount(int growthValueCount) {
        this.growthValueCount = growthValueCount;
    }

    public int getGrowthValueMegreStatus() {
        return this.growthValueMegreStatus;
    }

    public void setGrowthValueMegreStatus(int growthValueMegreStatus) {
        this.growthValueMegreStatus = growthValueMegreStatus;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getOrderCount() {
        return this.orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderMegreStatus() {
        return this.orderMegreStatus;
    }

    public void setOrderMegreStatus(int orderMegreStatus) {
        this.orderMegreStatus = orderMegreStatus;
    }

    public int getScoreCount() {
        return this.scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public int getScoreMegreStatus() {
        return this.scoreMegreStatus;
    }

    public void setScoreMegreStatus(int scoreMegreStatus) {
        this.scoreMegreStatus = scoreMegreStatus;
    }

    public String getSlaveCode() {
        return this.slaveCode;
    }

    public void setSlaveCode(String slaveCode) {
        this.slaveCode = slaveCode;
    }

    public int getSubscribeCount() {
        return this.subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getSubscribeMegreStatus() {
        return this.subscribeMegreStatus;
    }

    public void setSubscribeMegreStatus(int subscribeMegreStatus) {
        this.subscribeMegreStatus = subscribeMegreStatus;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getWalletCount() {
        return this.walletCount;
    }

    public void setWalletCount(int walletCount) {
        this.walletCount = walletCount;
    }

    public int getWalletMegreStatus() {
        return this.walletMegreStatus;
    }

    public void setWalletMegreStatus(int walletMegreStatus) {
        this.walletMegreStatus = walletMegreStatus;
    }

    @Override
    public String toString() {
        // The four string fields are wrapped in single quotes and the ints are printed bare,
        // following field declaration order. For a fresh instance, the output starts with
        // couponCount=0, couponMegreStatus=0, createTime='null', because string concatenation
        // turns a null reference into the text null.
        return "AccountMegreMappingDto{couponCount=" + this.couponCount + ", couponMegreStatus=" + this.couponMegreStatus + ", createTime='" + this.createTime + '\'' + ", deliveryAddressCount=" + this.deliveryAddressCount + ", deliveryAddressMegreStatus=" + this.deliveryAddressMegreStatus + ", growthValueCount=" + this.growthValueCount + ", growthValueMegreStatus=" + this.growthValueMegreStatus + ", modifyTime='" + this.modifyTime + '\'' + ", orderCount=" + this.orderCount + ", orderMegreStatus=" + this.orderMegreStatus + ", scoreCount=" + this.scoreCount + ", scoreMegreStatus=" + this.scoreMegreStatus + ", slaveCode='" + this.slaveCode + '\'' + ", subscribeCount=" + this.subscribeCount + ", subscribeMegreStatus=" + this.subscribeMegreStatus + ", userCode='" + this.userCode + '\'' + ", walletCount=" + this.walletCount + ", walletMegreStatus=" + this.walletMegreStatus + '}';
    }
}
