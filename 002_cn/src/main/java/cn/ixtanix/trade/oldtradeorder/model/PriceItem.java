/*
 * One price entry: id, name, price as text and as double, counts and pack settings.
 */
package cn.ixtanix.trade.oldtradeorder.model;

public class PriceItem {
    public long priceId;
    public String priceName;
    public int tickSum;
    public String sellPrice;
    public boolean isPack;
    public int sum;
    public double price;
    public int comboQuantity;
}
