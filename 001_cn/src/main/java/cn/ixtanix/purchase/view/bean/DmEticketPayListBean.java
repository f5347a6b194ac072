package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * A line of the e-ticket payment: the ticket price, the number and the amount, as shown.
 */
public class DmEticketPayListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String priceTip;
    public String numTip;
    public String amountTip;
}
