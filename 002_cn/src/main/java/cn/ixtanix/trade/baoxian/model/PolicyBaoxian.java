/*
 * Serializable holder for one attached insurance choice: its id, name and amount.
 */
package cn.ixtanix.trade.baoxian.model;

import java.io.Serializable;

/***
 * 选择保险
 */
public class PolicyBaoxian implements Serializable {
    public int attachInsuranceId;
    public String inscuranceName;
    public float policyAmount;
}
