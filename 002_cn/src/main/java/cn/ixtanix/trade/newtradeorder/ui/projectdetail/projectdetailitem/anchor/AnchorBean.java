package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.anchor;

/**
 * One anchor tab of the item page: its name, its tab index and the range of list positions that
 * the tab stands for.
 */
public class AnchorBean {
    private final AnchorManager.AnchorType mType;
    private final String mName;
    private final int mTabPosition;
    private final int mStartPosition;
    private final int mEndPosition;

    public AnchorBean(AnchorManager.AnchorType type, String name, int tabPosition, int startPosition, int endPosition) {
        mType = type;
        mName = name;
        mTabPosition = tabPosition;
        mStartPosition = startPosition;
        mEndPosition = endPosition;
    }

    public String getName() {
        return mName;
    }
}
