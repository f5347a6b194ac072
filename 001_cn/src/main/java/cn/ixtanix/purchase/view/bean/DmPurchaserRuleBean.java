package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * One purchaser rule (购票人规则协议) handed on with the purchaser list; the list only passes the
 * rules on to its adapter.
 */
public class DmPurchaserRuleBean implements Serializable {
}
