/*
 * Parses a JSON string into a CollectionListResult using the inherited gson. It returns 1 on
 * success and 0 on failure.
 */
package cn.ixtanix.mine.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.mine.model.CollectionListResult;

//我的收藏列表
public class MyCollectParser extends BaseJsonParser {
    public CollectionListResult listResult;

    public int parser(String result) {
        int re = 1;
        try {
            listResult = gson.fromJson(result, CollectionListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the assignment above never happens, so listResult keeps its
            // previous value, possibly null.
            re = 0;
        }
        return re;
    }
}
