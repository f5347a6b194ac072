/*
 * Parses a JSON response into RegionDataNew with the inherited gson and keeps it in regionData. It
 * returns 1 on success, or 0 when parsing throws.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;

public class RegionDataParser extends BaseJsonParser {
    public RegionDataNew regionData;

    public int parser(String response) {
        try {
            regionData = gson.fromJson(response, RegionDataNew.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
