package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.anchor;

import java.util.EnumMap;

/**
 * The anchor tabs of the item page (detail, comment, notice, recommend), one per section that the
 * list holds; each keeps the name that OnGetAnchorName gives its type.
 */
public class AnchorManager {

    public enum AnchorType {
        DETAIL, COMMENT, NOTICE, RECOMMEND
    }

    public interface OnGetAnchorName {
        String onAnchorName(AnchorType anchorType);
    }

    private final OnGetAnchorName mOnGetAnchorName;
    private final EnumMap<AnchorType, AnchorBean> mAnchors = new EnumMap<>(AnchorType.class);

    private AnchorManager(OnGetAnchorName onGetAnchorName) {
        mOnGetAnchorName = onGetAnchorName;
    }

    public static AnchorManager getInstance(OnGetAnchorName onGetAnchorName) {
        return new AnchorManager(onGetAnchorName);
    }

    public void addAnchor(AnchorType type, int tabPosition, int startPosition, int endPosition) {
        mAnchors.put(type, new AnchorBean(mOnGetAnchorName.onAnchorName(type)));
    }

    public void removeAnchor(AnchorType type) {
        mAnchors.remove(type);
    }
}
