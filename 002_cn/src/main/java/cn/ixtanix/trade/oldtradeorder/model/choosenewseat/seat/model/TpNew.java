package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model;

/**
 * One package (season) ticket of a stand list, as read from a tp element: id, name (nm), package
 * price (p), seats in the package (num), and its cts / olsl flags, all kept as the strings read.
 */
public class TpNew {
    public String id;
    public String nm;
    public String p;
    public String num;
    public String pots;
    public String olsl;
}
