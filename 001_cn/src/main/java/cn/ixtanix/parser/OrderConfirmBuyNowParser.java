package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.OrderConfirmResult;

//按票价确认订单
public class OrderConfirmBuyNowParser extends BaseJsonParser {
    public OrderConfirmResult ocr;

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
