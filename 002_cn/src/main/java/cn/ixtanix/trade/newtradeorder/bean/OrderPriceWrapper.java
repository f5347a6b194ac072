/*
 * mtop response whose data payload is an OrderPrice, read through getData.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderPriceWrapper extends BaseOutDo {
    public OrderPrice data;

    @Override
    public OrderPrice getData() {
        return data;
    }
}
