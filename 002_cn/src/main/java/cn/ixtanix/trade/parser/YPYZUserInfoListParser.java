package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The buyer's saved ticket holders of one id type (Order/YPYZInfo.aspx): a list of people, each
 * with name, id type and the masked id number and its hash.
 */
public class YPYZUserInfoListParser extends BaseJsonParser {

    public ArrayList<YPYZInfo> infoList;

    /**
     * Returns 1 when the body was read and 0 when it was not; infoList then keeps its value.
     */
    @Override
    public int parser(String result) {
        try {
            infoList = gson.fromJson(result, new TypeToken<ArrayList<YPYZInfo>>() {
            }.getType());
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
