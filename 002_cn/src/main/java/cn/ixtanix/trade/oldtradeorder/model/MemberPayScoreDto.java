/*
 * Carries point-payment data for an order: the user's points, points and amount to deduct, allowed
 * pay groups and a result code.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import java.io.Serializable;
import java.util.List;

public class MemberPayScoreDto implements Serializable {
    public long payRuleId;//支付规则id
    public List<String>limitPayGroups;
    public long deductionScoreProject;
    public double deductionAmountProject;
    public long userScore;
    public int code;//:5101:可使用 5105:余额点数不足 5103 支付方式不符 5199：系统级别错误
}
