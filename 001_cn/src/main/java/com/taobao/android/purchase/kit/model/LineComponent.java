package com.taobao.android.purchase.kit.model;

import android.content.Context;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;

import java.util.List;

/**
 * A separator row the page puts between components: the lines it draws, one above the other.
 */
public abstract class LineComponent extends Component {

    public List<LineModel> lineModels;

    public LineComponent(Context context) {
        this.type = ComponentType.SYNTHETIC;
        initLineModels(context);
    }

    public abstract void initLineModels(Context context);
}
