/*
 * Deserializes a star detail JSON string into a StarInfo using the inherited gson; parser returns
 * 1 on success, or 0 after logging if deserialization throws.
 */
package cn.ixtanix.star.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.model.StarInfo;

/**
 * 文件描述： 明星详情解析
 *
 */
public class StarDetailParser extends BaseJsonParser {


    /**
     * Keeps its previous value when a parse fails, because the assignment only happens after
     * fromJson returns.
     */
    public StarInfo starInfo;

    @Override
    public int parser(String json) {

        int parse_result = 0;

        try {

            starInfo = gson.fromJson(json, StarInfo.class);

            parse_result = 1;


        } catch (Exception e) {

            LogUtil.e(e);

        }
        return parse_result;
    }


}
