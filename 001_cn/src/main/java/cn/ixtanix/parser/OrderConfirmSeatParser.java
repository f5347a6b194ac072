package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;

//选座确认订单
public class OrderConfirmSeatParser extends BaseJsonParser {
    public OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult;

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
