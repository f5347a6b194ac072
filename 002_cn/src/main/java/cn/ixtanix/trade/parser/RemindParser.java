package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.model.RemindObject;

/**
 * The answer to a sale or booking reminder (proj/Reming.aspx): whether it was kept, or the error.
 */
public class RemindParser extends BaseJsonParser {

    public RemindObject remindResult;

    /**
     * Returns 1 when the body was read and 0 when it was not; remindResult then keeps its value.
     */
    @Override
    public int parser(String result) {
        try {
            remindResult = gson.fromJson(result, RemindObject.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
