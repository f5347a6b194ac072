package cn.ixtanix.trade.sku.ui;

import android.support.v4.util.LongSparseArray;

/**
 * The sku panel's pick of each show (by item id), kept while the app runs so the seat page opened
 * from it reads the same session and price.
 */
public class SkuSelectManager {
    private static final SkuSelectManager INSTANCE = new SkuSelectManager();
    private final LongSparseArray<SkuSelection> mSelections = new LongSparseArray<>();

    public static SkuSelectManager getInstance() {
        return INSTANCE;
    }

    /** The show's pick, or null when nothing was picked. */
    public synchronized SkuSelection getSkuSelection(long itemId) {
        return mSelections.get(itemId);
    }

    /** The show's pick, made empty on first use. */
    public synchronized SkuSelection getSelection(long itemId) {
        SkuSelection selection = mSelections.get(itemId);
        if (selection == null) {
            selection = new SkuSelection();
            mSelections.put(itemId, selection);
        }
        return selection;
    }
}
