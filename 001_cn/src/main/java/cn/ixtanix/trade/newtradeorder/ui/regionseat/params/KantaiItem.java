package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

/**
 * A title row of the chosen-seat list: a stand's name, or the promotions' heading.
 */
public class KantaiItem {
    public final String name;

    public KantaiItem(String name) {
        this.name = name;
    }
}
