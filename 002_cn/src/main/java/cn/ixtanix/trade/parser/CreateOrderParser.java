package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.model.OrderCreateResult;

/**
 * The answer to creating an order (the order id and the pay parameters, or the error).
 */
public class CreateOrderParser extends BaseJsonParser {

    public OrderCreateResult orderCreateResult;

    /**
     * Returns 1 when the body was read and 0 when it was not; orderCreateResult then keeps its
     * value.
     */
    @Override
    public int parser(String result) {
        try {
            orderCreateResult = gson.fromJson(result, OrderCreateResult.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
