/*
 * Holds references to four other components (terms, pay detail, submit order and order pay) so
 * they travel together as one Component. The fields are public and nothing here sets them, so each
 * stays null until assigned from outside.
 */
package cn.ixtanix.purchase.view.component;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;

public class DmBottomComponent extends Component {

    //条款
    public DmTermComponent dmTermComponent;
    //付款信息
    public DmPayDetailComponent dmPayDetailComponent;
    //提交订单
    public DmSubmitOrderComponent dmSubmitOrderComponent;
    //订单支付
    public DmOrderPayComponent dmOrderPayComponent;

    public DmTermComponent getDmTermComponent() {
        return dmTermComponent;
    }

    public DmPayDetailComponent getDmPayDetailComponent() {
        return dmPayDetailComponent;
    }

    public DmSubmitOrderComponent getDmSubmitOrderComponent() {
        return dmSubmitOrderComponent;
    }

    public DmOrderPayComponent getDmOrderPayComponent() {
        return dmOrderPayComponent;
    }


}
