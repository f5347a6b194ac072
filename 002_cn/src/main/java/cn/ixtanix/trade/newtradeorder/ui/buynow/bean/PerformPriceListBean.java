/*
 * Plain data holder for one perform and its list of prices; each nested entry holds one price's
 * name, id, amount, status code and flags, and nothing here has any logic.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.bean;

import java.util.List;

public class PerformPriceListBean {

    public String performName;
    public long performId;
    public String performDate;
    public String performTime;
    public int seatPickSum;
    public int buyNuwSum;
    public boolean seatPickFlag;
    public boolean prePayFlag;
    public List<PriceListBean> priceList;

    public static class PriceListBean {

        public String priceName;
        public long priceId;
        public double price;
        public int priceStatus;
        public boolean packagesFlag;
        public int buyNowSum;
    }
}
