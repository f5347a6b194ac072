/*
 * Serializable AfterLoginObject result with a fixed serialVersionUID. It holds the product name,
 * freight, product and total amounts as doubles, a long tradeNO, EWallet a, order time, an int
 * pinCode and two boolean flags.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class PayParamsResult  extends AfterLoginObject implements Serializable {
    private static final long serialVersionUID = -8059055902858630445L;

    public String proname;
    public double Freight;
    public double ProductAmount;
    public double Amount;
    public boolean IsSuportEpay;

    public long tradeNO;
    public String t;
    public EWallet a;
    public String ordertime;
    public String fig;
    public int pinCode;
    public boolean IsActive;
}
