package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;

/**
 * 选座确认订单：the order confirm answer after seats are picked.
 */
public class OrderConfirmSeatParser extends BaseJsonParser {

    public OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult;

    @Override
    public int parser(String result) {
        try {
            orderConfirmInChooseSeatResult = gson.fromJson(result, OrderConfirmInChooseSeatResult.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
