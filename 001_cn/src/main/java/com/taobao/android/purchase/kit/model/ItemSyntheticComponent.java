package com.taobao.android.purchase.kit.model;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemInfoComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemPayComponent;

/**
 * One row for a bought item, joined from its item, item info and item pay components.
 */
public class ItemSyntheticComponent extends Component {

    public ItemComponent itemComponent;
    public ItemInfoComponent itemInfoComponent;
    public ItemPayComponent itemPayComponent;

    public ItemSyntheticComponent() {
        this.type = ComponentType.SYNTHETIC;
    }
}
