package com.youku.arch.v2.view;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;

/**
 * A pre-render of one item: what it prepares comes from the item's raw JSON, in the item's page.
 */
public abstract class AbsPreRender<I extends ItemValue> extends AbsBasePreRender<I> {

    public IContext getPageContext() {
        return iItem != null ? iItem.getPageContext() : null;
    }

    /** The item's raw JSON, as its page data gave it. */
    public JSONObject getDesireRawJson() {
        return iItem != null && iItem.getProperty() != null ? iItem.getProperty().getRawJson() : null;
    }
}
