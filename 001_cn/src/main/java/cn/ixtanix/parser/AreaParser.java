package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.AreaList;

/*
 地区解析 (the old screens' copy of commonbusiness.parser.AreaParser, on the old model)
  */
public class AreaParser extends BaseJsonParser {

    public AreaList areaList;

    /**
     * Returns 1 once Gson fills areaList, and 0 on any exception, leaving areaList unchanged.
     */
    @Override
    public int parser(String result) {
        try {
            areaList = gson.fromJson(result, AreaList.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
