/*
 * Serializable wallet data nested in UserEWallet as field a; both amounts are doubles.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

public class EWallet implements Serializable {

    private static final long serialVersionUID = -1734096578391056712L;

    /**
     * 2：冻结
     */
    public int s;
    /**
     * 可用余额
     */
    public double ab;
    /**
     * 临时不可提现金额
     */
    public double af;
}
