package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the seat states of a session are requested in: the region map's groups ("101,102"),
 * or each region alone when the map names none.
 */
public class RegionGroupHelper {
    private final List<String> mRegionIds = new ArrayList<>();

    public RegionGroupHelper(RegionData regionData) {
        if (regionData == null || regionData.ri == null) {
            return;
        }
        if (regionData.ri.regionIdGroup != null && !regionData.ri.regionIdGroup.isEmpty()) {
            for (List<String> group : regionData.ri.regionIdGroup) {
                if (group != null && !group.isEmpty()) {
                    mRegionIds.add(TextUtils.join(",", group));
                }
            }
        } else if (regionData.ri.regionList != null) {
            for (Region region : regionData.ri.regionList) {
                mRegionIds.add(String.valueOf(region.id));
            }
        }
    }

    public List<String> getRegionIds() {
        return mRegionIds;
    }
}
