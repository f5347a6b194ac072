package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;

/**
 * 按票价确认订单：the order confirm answer for tickets bought by price.
 */
public class OrderConfirmBuyNowParser extends BaseJsonParser {

    public OrderConfirmResult ocr;

    @Override
    public int parser(String result) {
        try {
            ocr = gson.fromJson(result, OrderConfirmResult.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
