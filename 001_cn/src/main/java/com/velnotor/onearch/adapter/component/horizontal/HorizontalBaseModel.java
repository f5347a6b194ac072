/*
 * Default model for the horizontal component that parses nothing and always reports an empty extra
 * map.
 */
package com.velnotor.onearch.adapter.component.horizontal;

import com.youku.arch.v2.IItem;
import com.youku.arch.v2.view.AbsModel;

import java.util.HashMap;
import java.util.Map;

public class HorizontalBaseModel extends AbsModel<IItem> implements HorizontalBaseContract.Model<IItem> {

    @Override
    public void parseModel(IItem data) {

    }

    @Override
    public Map<String, String> getExtraExtend() {
        // Returns a new map on each call, so edits to it are not kept.
        return new HashMap<>();
    }
}
