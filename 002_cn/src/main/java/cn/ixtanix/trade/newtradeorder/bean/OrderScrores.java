/*
 * Points deduction option for an order: the available user points, the amount they can deduct, a
 * privilegeId and the pay groups it is limited to. All of it is reached through plain getters and
 * setters.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

/**
 * class describe：积分字段
 */
public class OrderScrores {

    private String privilegeId;//优惠券使用
    /**
     * Held as a double, unlike the float amounts in OrderActivities and OrderFreightBody.
     */
    private double deductionAmount;//可抵扣金额
    private int userScore;//可用积分
    private List<String> limitPayGroups;//限制支付方案

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public List<String> getLimitPayGroups() {
        return limitPayGroups;
    }

    public void setLimitPayGroups(List<String> limitPayGroups) {
        this.limitPayGroups = limitPayGroups;
    }
}
