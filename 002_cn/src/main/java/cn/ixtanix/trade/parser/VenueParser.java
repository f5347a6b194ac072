package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.Venue;

/**
 * 场馆详情：the venue the old venue page shows.
 */
public class VenueParser extends BaseJsonParser {

    public Venue venue = null;

    @Override
    public int parser(String json) {
        try {
            venue = gson.fromJson(json, Venue.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
