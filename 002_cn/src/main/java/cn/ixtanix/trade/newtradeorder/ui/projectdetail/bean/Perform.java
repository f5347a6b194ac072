package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One session (场次) of a project and its price levels, as mtop.damai.wireless.project.getprojectperform
 * answers it; selected / pos are the detail page's own pick state.
 */
public class Perform implements Serializable {
    public long performId;
    public String performName;
    /** Start time, epoch milliseconds. */
    public long performDate;
    /** The most seats one order may choose in this session. */
    public int seatPickSum;
    public boolean seatPickFlag;
    public boolean prePayFlag;
    /** The most tickets one order may buy in this session. */
    public int buyNuwSum;
    public List<PerformPrice> priceList;
    public boolean selected;
    public int pos;

    public int getBuyNuwSum() {
        return buyNuwSum;
    }

    public long getPerformId() {
        return performId;
    }

    public String getPerformName() {
        return performName;
    }

    public void setPerformName(String performName) {
        this.performName = performName;
    }

    public long getPerformDate() {
        return performDate;
    }

    public int getSeatPickSum() {
        return seatPickSum;
    }

    public boolean isSeatPickFlag() {
        return seatPickFlag;
    }

    public boolean isPrePayFlag() {
        return prePayFlag;
    }

    public List<PerformPrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PerformPrice> priceList) {
        this.priceList = priceList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
