package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * One price level (票档) of a session: its id, name, price, sale status and how many one order may
 * buy; num and selected are the pick the user makes on the detail page.
 */
public class PerformPrice implements Serializable {
    public long priceId;
    public String priceName;
    public double price;
    public int priceStatus;
    public int buyNowSum;
    public boolean packagesFlag;
    public int num;
    public boolean selected;

    public long getPriceId() {
        return priceId;
    }

    public String getPriceName() {
        return priceName;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public int getBuyNowSum() {
        return buyNowSum;
    }

    public boolean isPackagesFlag() {
        return packagesFlag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
