/*
 * Computes the rainbow map's row colors for each region of a seat map. It deep-copies each
 * region's row-to-color table from standColorList. For every region it looks up the colors
 * currently offered in RegionColorListResult, keyed through mRegionIdMatchList. It keeps a row's
 * color only if that color is offered, otherwise paints the row gray, and it sets each region's
 * state as a side effect.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 彩虹图
 */
public class SVGRainbowRegion extends SVGRegion {

    /**
     * Returns a map from region vid to a row-key-to-color map, or null when the region data or its
     * standColorList is missing.
     */
    public HashMap<String, HashMap<String, String>> getRainbowColorData(RegionData regionData, RegionColorListResult regionColorListData) {
        return buildRegionAllColorData(regionData, regionColorListData);
    }

    /**
     * 计算RegionData对象保存区域的填充颜色，与行的索引对应的颜色值
     */
    private HashMap<String, HashMap<String, String>> buildRegionAllColorData(RegionData regionData, RegionColorListResult regionColorListData) {
        HashMap<String, HashMap<String, String>> regionRainbowColorData = null;
        HashMap<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>> regionColorListMap;

        if (regionData == null || regionData.ri == null || regionData.ri.regionList == null) {
            return null;
        }

        // This also yields null, because regionRainbowColorData has not been assigned yet.
        if (regionData.ri.standColorList == null) {
            return regionRainbowColorData;
        }

        // Missing color data is treated as an empty map, so every row of every region turns gray
        // and every state becomes 0.
        if (regionColorListData == null || regionColorListData.getData() == null
                || regionColorListData.getData().standColor == null) {
            regionColorListMap = new HashMap<>();
        } else {
            regionColorListMap = regionColorListData.getData().standColor;
        }
        // 这里深复制，避免改变StandColorList原对象内容

        regionRainbowColorData = copyRegionRainbowData(regionData.ri.standColorList);
        Set<Map.Entry<String, HashMap<String, String>>> regionRainbowColorSet = regionRainbowColorData.entrySet();

        for (Map.Entry<String, HashMap<String, String>> entry : regionRainbowColorSet) {
            String regionVid = entry.getKey();
            Map<String, String> rowColorData = entry.getValue();
            ArrayList<RegionColorListResult.RegionColorList.RegionColor> regionColorList = null;
            if (regionColorListMap != null) {
                // The vid is translated to the key used by standColor. A vid without a match gives
                // a null list and is handled like an empty one.
                regionColorList = regionColorListMap.get(regionData.ri.mRegionIdMatchList.get(regionVid));
            }
            Region region = getRegionByVid(regionData, regionVid);
            // state becomes 1 when the region has a non-empty color list, else 0. It is written on
            // the Region from regionData itself, not on a copy.
            if (regionColorList == null || regionColorList.isEmpty()) {
                region.state = 0;
            } else {
                region.state = 1;
            }
            if (rowColorData != null) {
                Set<Map.Entry<String, String>> rowColorSet = rowColorData.entrySet();
                // setValue on these entries writes into the copied inner map, leaving
                // standColorList unchanged.
                for (Map.Entry<String, String> rowColorEntry : rowColorSet) {
                    boolean findColor = false;
                    if (regionColorList == null || regionColorList.isEmpty()) {
                        rowColorEntry.setValue("#BBC3C9");
                    } else {
                        String rowColor = rowColorEntry.getValue();
                        // The comparison ignores case. For example, row color "#ff0000" matches a
                        // list entry "#FF0000" and is kept, while "#00ff00" with no match is
                        // replaced below.
                        for (int i = 0; i < regionColorList.size(); i++) {
                            if (rowColor != null && rowColor.equalsIgnoreCase(regionColorList.get(i).color)) {
                                findColor = true;
                                break;
                            }
                        }
                        if (!findColor) {
                            rowColorEntry.setValue("#BBC3C9");
                        }
                    }
                }
            }
        }
        return regionRainbowColorData;
    }


    /**
     * 复制region的彩虹图数据
     */
    private HashMap<String, HashMap<String, String>> copyRegionRainbowData(HashMap<String, HashMap<String, String>> regionRainbowData) {
        HashMap<String, HashMap<String, String>> newRegionRainbowData = null;

        if (regionRainbowData == null) {
            return newRegionRainbowData;
        } else {
            // Capacity is size / 0.75 + 1 so every entry fits without a resize at the default load
            // factor. For example, 6 regions give a capacity of 9.
            int Len = (int) (regionRainbowData.size() / 0.75F + 1);
            newRegionRainbowData = new HashMap<>(Len);
            Set<Map.Entry<String, HashMap<String, String>>> regionRainbowColorSet = regionRainbowData.entrySet();
            for (Map.Entry<String, HashMap<String, String>> entry : regionRainbowColorSet) {
                String regionVid = entry.getKey();
                Map<String, String> rowColorData = entry.getValue();
                // Each inner map is copied so later setValue calls cannot reach the source. Null
                // row maps stay null and are skipped by the caller's null check.
                newRegionRainbowData.put(regionVid, rowColorData == null ? null : new HashMap<>(rowColorData));
            }
            return newRegionRainbowData;
        }
    }
}
