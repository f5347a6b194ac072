package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;

/**
 * The order confirm answer for a chosen delivery address (its pk id).
 */
public class OrderConfirmByPKIdParser extends BaseJsonParser {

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
