/*
 * Builds and caches tab anchor entries for four anchor kinds, where each entry has a string
 * resource id, a tab position and two index values. getAnchorItemByType lazily creates both maps
 * and returns the cached item for a type, creating it on the first request. The four known types
 * are also indexed by tab position, while any other type gets a bare item that is cached by type
 * only. getInstance returns a new manager on each call, so the caches and the selected item belong
 * to one instance and are not shared.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper;

import cn.ixtanix.trade.R;

import java.util.HashMap;

public class AnchorManager {
    /**
     * Each call creates a fresh instance, so two callers get separate maps and separate
     * selections.
     */
    public static AnchorManager getInstance() {
        return new AnchorManager();
    }

    /**
     * Keyed by anchor type and filled only inside getAnchorItemByType.
     */
    private HashMap<Integer, AnchorItem> mAnchorTypeMap;
    /**
     * Keyed by tab position; only the four known types are added here.
     */
    private HashMap<Integer, AnchorItem> mAnchorPositionMap;
    private AnchorItem mSelectedAnchorItem;

    private AnchorManager() {
    }

    /**
     * A null argument is ignored and the previous selection is kept. The selection stays null
     * until the first non-null call.
     */
    public void setSelectedAnchorItem(AnchorItem anchorItem) {
        if (anchorItem != null) {
            mSelectedAnchorItem = anchorItem;
        }
    }

    public AnchorItem getSelectedAnchorItem() {
        return mSelectedAnchorItem;
    }

    /**
     * Returns the live map, which is null until getAnchorItemByType has run at least once.
     */
    public HashMap<Integer, AnchorItem> getAnchorTypeMap() {
        return mAnchorTypeMap;
    }
    public HashMap<Integer, AnchorItem> getAnchorPositionMap() {
        return mAnchorPositionMap;
    }

    /**
     * Creates both maps on first use, so the map getters return non-null only after this call.
     * Repeated calls with the same type skip the switch and return the same object, along with any
     * changes made to it.
     */
    public AnchorItem getAnchorItemByType(int type) {
        if (mAnchorTypeMap == null) {
            mAnchorTypeMap = new HashMap<>();
        }
        if (mAnchorPositionMap == null) {
            mAnchorPositionMap = new HashMap<>();
        }
        AnchorItem item = mAnchorTypeMap.get(type);
        if (item == null) {
            item = new AnchorItem();
            item.setType(type);
            switch (type) {
                case Anchor.ANCHOR_TYPE_INTRODUCE:
                    item.setTextResId(Anchor.ANCHOR_TEXT_INTRODUCE);
                    item.setTabPosition(Anchor.ANCHOR_POSITION_INTRODUCE);
                    // Introduce sets both indices to 0 explicitly; the other types keep the int
                    // default, which is also 0.
                    item.setAnchorIndex(0);
                    item.setAnchorLastIndex(0);
                    // For example, getAnchorItemByType(0) gives an item with the introduce text,
                    // tab position 0 and both indices 0, stored under key 0 in both maps.
                    mAnchorPositionMap.put(Anchor.ANCHOR_POSITION_INTRODUCE, item);
                    break;
                case Anchor.ANCHOR_TYPE_NOTICE:
                    item.setTextResId(Anchor.ANCHOR_TEXT_NOTICE);
                    item.setTabPosition(Anchor.ANCHOR_POSITION_NOTICE);
                    mAnchorPositionMap.put(Anchor.ANCHOR_POSITION_NOTICE, item);
                    break;
                case Anchor.ANCHOR_TYPE_DETAIL:
                    item.setTextResId(Anchor.ANCHOR_TEXT_DETAIL);
                    item.setTabPosition(Anchor.ANCHOR_POSITION_DETAIL);
                    mAnchorPositionMap.put(Anchor.ANCHOR_POSITION_DETAIL, item);
                    break;
                case Anchor.ANCHOR_TYPE_RECOMMEND:
                    item.setTextResId(Anchor.ANCHOR_TEXT_RECOMMEND);
                    item.setTabPosition(Anchor.ANCHOR_POSITION_RECOMMEND);
                    mAnchorPositionMap.put(Anchor.ANCHOR_POSITION_RECOMMEND, item);
                    break;
                // An unknown type keeps textResId and tabPosition at 0 and is absent from the
                // position map.
                default:
                    break;
            }
            // Caching happens after the switch, so unknown types are also remembered and are not
            // rebuilt on later calls.
            mAnchorTypeMap.put(type, item);
        }
        return item;
    }

    /**
     * One anchor entry; visible defaults to false and is changed only through setVisible.
     */
    public static class AnchorItem {
        private int type;
        private int textResId;
        private int tabPosition;
        private int anchorIndex;//实时最新的锚点位置
        /**
         * Only stored and returned here; this class never copies anchorIndex into it.
         */
        private int anchorLastIndex;//缓存上次
        private boolean visible;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTextResId() {
            return textResId;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public int getTabPosition() {
            return tabPosition;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }

        public int getAnchorIndex() {
            return anchorIndex;
        }

        public void setAnchorIndex(int anchorIndex) {
            this.anchorIndex = anchorIndex;
        }

        public int getAnchorLastIndex() {
            return anchorLastIndex;
        }

        public void setAnchorLastIndex(int anchorLastIndex) {
            this.anchorLastIndex = anchorLastIndex;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Type and position constants share the values 0 to 3, and in both sets detail is 1 and notice
     * is 2.
     */
    public static final class Anchor {
        public static final int ANCHOR_TEXT_INTRODUCE = R.string.str_project_detail_tab_introduce;
        public static final int ANCHOR_TEXT_DETAIL = R.string.str_project_detail_tab_detail;
        public static final int ANCHOR_TEXT_NOTICE = R.string.str_project_detail_tab_notice;
        public static final int ANCHOR_TEXT_RECOMMEND = R.string.str_project_detail_tab_recommend;

        public static final int ANCHOR_TYPE_INTRODUCE = 0;
        public static final int ANCHOR_TYPE_DETAIL = 1;
        public static final int ANCHOR_TYPE_NOTICE = 2;
        public static final int ANCHOR_TYPE_RECOMMEND = 3;

        /**
         * Used both as tab positions on the items and as keys in mAnchorPositionMap.
         */
        public static final int ANCHOR_POSITION_INTRODUCE = 0;
        public static final int ANCHOR_POSITION_DETAIL = 1;
        public static final int ANCHOR_POSITION_NOTICE = 2;
        public static final int ANCHOR_POSITION_RECOMMEND = 3;

    }


}
