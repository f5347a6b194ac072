/*
 * Groups the submit-order, real-pay and help-shopping submit-order components into one Component,
 * typed SYNTHETIC and reporting the topic "synthetic".
 */
package com.taobao.tao.purchase.model;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.HelpShoppingSubmitOrderComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.RealPayComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.SubmitOrderComponent;

public class BottomSyntheticComponent extends Component {
    /**
     * Nothing here sets the three public fields, so they stay null until the code that creates
     * this object fills them.
     */
    public SubmitOrderComponent submitOrderComponent;
    public RealPayComponent realPayComponent;
    public HelpShoppingSubmitOrderComponent helpShoppingSubmitOrderComponent;
    public BottomSyntheticComponent() {
        type = ComponentType.SYNTHETIC;
    }

    @Override
    public String getTopic() {
        return "synthetic";
    }
}
