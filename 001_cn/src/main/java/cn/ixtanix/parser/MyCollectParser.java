package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.CollectionListResult;

//我的收藏列表 (the old screens' copy of mine.parser.MyCollectParser, on the old model)
public class MyCollectParser extends BaseJsonParser {
    public CollectionListResult listResult;

    /**
     * Returns 1 when the JSON parses, else 0; on failure listResult keeps its previous value.
     */
    public int parser(String result) {
        try {
            listResult = gson.fromJson(result, CollectionListResult.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
