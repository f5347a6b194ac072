/*
 * MTOP output object whose getData returns the OrderPrice payload held in data, unless a set
 * $ipChange supplies the answer.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderPriceWrapper extends BaseOutDo {
    public static transient IpChange $ipChange;
    public OrderPrice data;

    @Override
    public OrderPrice getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.data;
        }
        return (OrderPrice) ipChange.ipc$dispatch("getData.()Lcn/ixtanix/trade/newtradeorder/bean/OrderPrice;", new Object[]{this});
    }
}
