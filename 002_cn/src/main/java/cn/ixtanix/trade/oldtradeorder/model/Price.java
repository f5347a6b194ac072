package cn.ixtanix.trade.oldtradeorder.model;

import java.io.Serializable;

/**
 * One ticket price of a session as the buy pages keep it while the user picks a quantity; it
 * travels inside OrderPreview.priceList to the order page. Same short names as
 * cn.ixtanix.model.Price (i id, n name, p price, s state, t whether a package), plus the
 * session it belongs to, the chosen number and whether + / - may still be pressed.
 */
public class Price implements Serializable {
    public long i;
    public String n;
    public double p;
    public int s;
    public boolean t;
    public int buyNowSum;
    public long performId;
    public int number;
    public boolean addClick;
    public boolean reduceClick;
}
