package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.anchor;

/**
 * One anchor tab of the item page: its name.
 */
public class AnchorBean {
    private final String mName;

    public AnchorBean(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
