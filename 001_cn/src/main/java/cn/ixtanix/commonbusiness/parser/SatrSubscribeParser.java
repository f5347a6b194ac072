/*
 * Deserializes a JSON response into a SatrSubscribe using the inherited gson and keeps it in
 * satrSubscribe.
 */
package cn.ixtanix.commonbusiness.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;

/**
 * 预约解析类
 */
public class SatrSubscribeParser extends BaseJsonParser {

    public SatrSubscribe satrSubscribe;
    @Override
    public int parser(String result) {
        try {
            satrSubscribe = gson.fromJson(result, SatrSubscribe.class);
            return 1;
        } catch (Exception e) {
            LogUtil.e(e);
            // A failed parse is logged and reported as 0, and satrSubscribe keeps whatever value
            // it held before.
            return 0 ;
        }
    }
}
