package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataQuYu;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataQuYuInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionLocation;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Region data of a plain (bitmap) map, and what every kind of map shares: turning the server's
 * region answer into RegionData, and looking regions, ids and prices up in it.
 */
public class BaseRegion {

    /**
     * Builds the region data of a perform from the server's answer. A region colour of one
     * character becomes white; colours get the alpha "cf". The outline "x,y|x,y|..." is closed by
     * repeating its first point. Returns null when there is no region list.
     */
    public RegionData parseRegionData(RegionDataNew regionDataNew, long performId) {
        if (regionDataNew == null || regionDataNew.seatQuYu == null || regionDataNew.seatQuYu.quyu == null) {
            return null;
        }
        RegionDataQuYu seatQuYu = regionDataNew.seatQuYu;
        RegionData regionData = new RegionData();
        RegionInfo ri = new RegionInfo();
        regionData.ri = ri;
        ri.vesion = seatQuYu.var;
        ri.zwvesion = seatQuYu.ver;
        ri.cityId = regionDataNew.cityId;
        ri.performanceId = performId;
        ri.maitixReigionId = seatQuYu.maitixPfId;
        ri.isZWB2b2c = "gzip/xml".equals(seatQuYu.compressMode);
        ri.seatImg = seatQuYu.seatimg;
        ri.seatOssImg = seatQuYu.seatOssImg;
        ri.seatSvgImg = seatQuYu.seatSvgImg;
        ri.rainbowSvgImg = seatQuYu.rainbowSvgImg;
        ri.rainbowSupport = seatQuYu.rainbowSupport;
        ri.rainbowSupportII = seatQuYu.rainbowSupportII;
        ri.renderMode = seatQuYu.renderMode;
        ri.venueScale = seatQuYu.venueScale;
        ri.seatStyle = seatQuYu.seatStyle;
        ri.singletonSeat = seatQuYu.singletonSeat;
        ri.standColorList = seatQuYu.standColorList;
        ri.regionIdGroup = seatQuYu.regionIdGroup;
        ri.regionList = new ArrayList<>();
        ri.mRegionIdMatchList = new HashMap<>();
        for (RegionDataQuYuInfo quyuInfo : seatQuYu.quyu) {
            Region region = new Region();
            region.id = quyuInfo.i;
            region.vid = TextUtils.isEmpty(quyuInfo.vid) ? String.valueOf(quyuInfo.i) : quyuInfo.vid;
            region.name = quyuInfo.n;
            region.state = quyuInfo.s;
            String c = quyuInfo.c == null || quyuInfo.c.length() == 1 ? "ffffff" : quyuInfo.c;
            region.color = "#cf" + c;
            try {
                Color.parseColor(region.color);
            } catch (IllegalArgumentException e) {
                region.color = "#cfe41b46";
            }
            region.regionLocationList = new ArrayList<>();
            if (!TextUtils.isEmpty(quyuInfo.pis)) {
                for (String location : quyuInfo.pis.split("\\|")) {
                    if (!TextUtils.isEmpty(location)) {
                        String[] xy = location.split(",");
                        RegionLocation point = new RegionLocation();
                        point.x = Float.parseFloat(xy[0]);
                        point.y = Float.parseFloat(xy[1]);
                        region.regionLocationList.add(point);
                    }
                }
                if (!region.regionLocationList.isEmpty()) {
                    RegionLocation first = region.regionLocationList.get(0);
                    RegionLocation last = new RegionLocation();
                    last.x = first.x;
                    last.y = first.y;
                    region.regionLocationList.add(last);
                }
            }
            if (!TextUtils.isEmpty(quyuInfo.j)) {
                for (String id : quyuInfo.j.split(",")) {
                    if (!TextUtils.isEmpty(id)) {
                        region.priceLevelIdList.add(new BigDecimal(id.trim()).longValue());
                    }
                }
            }
            ri.regionList.add(region);
            ri.mRegionIdMatchList.put(region.vid, String.valueOf(region.id));
        }

        regionData.regionPriceList = new ArrayList<>();
        regionData.regionPriceMap = new HashMap<>();
        regionData.taoPiaoPriceList = new ArrayList<>();
        if (seatQuYu.seatPriceList != null) {
            for (SeatPrice price : seatQuYu.seatPriceList) {
                if (TextUtils.isEmpty(price.priceColor) || price.priceColor.replace("#", "").length() != 6) {
                    price.priceColor = "ff0000";
                } else {
                    price.priceColor = price.priceColor.replace("#", "");
                }
                price.priceColorValue = Color.parseColor("#" + price.priceColor);
                if (price.isTopTicket) {
                    regionData.taoPiaoPriceList.add(price);
                } else {
                    regionData.regionPriceList.add(price);
                    regionData.regionPriceMap.put(String.valueOf(price.priceLevelId), price);
                }
            }
        }
        regionData.regionTopListModelList = seatQuYu.getTaopiaoList();
        regionData.floors = seatQuYu.floors;
        regionData.intervalTime = seatQuYu.intervalTime;
        regionData.sameRowNotify = seatQuYu.sameRowNotify;
        regionData.statusCompress = seatQuYu.statusCompress;
        if (!TextUtils.isEmpty(seatQuYu.resourcesPath) || !TextUtils.isEmpty(seatQuYu.resourcesCompressPath)) {
            regionData.regionSeatData = new RegionData.RegionSeatData();
            regionData.regionSeatData.resourcesPath = seatQuYu.resourcesPath;
            regionData.regionSeatData.resourcesCompressPath = seatQuYu.resourcesCompressPath;
        }
        return regionData;
    }

    /** The region ids joined by ",", e.g. "101,102"; empty without regions. */
    public String getAllRegionIds(RegionData regionData) {
        StringBuilder ids = new StringBuilder();
        if (regionData != null && regionData.ri != null && regionData.ri.regionList != null) {
            for (Region region : regionData.ri.regionList) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(region.id);
            }
        }
        return ids.toString();
    }

    public Region getRegionByVid(RegionData regionData, String vid) {
        if (regionData != null && regionData.ri != null && regionData.ri.regionList != null && vid != null) {
            for (Region region : regionData.ri.regionList) {
                if (vid.equals(region.vid)) {
                    return region;
                }
            }
        }
        return null;
    }

    /** The id (as text) of the region with this vid, or null. */
    public String getRegionIdByVid(RegionData regionData, String vid) {
        Region region = getRegionByVid(regionData, vid);
        return region == null ? null : String.valueOf(region.id);
    }

    /**
     * Region vid to region id for an SVG map, whose shapes are named by vid; null for a bitmap
     * map.
     */
    public ArrayMap<String, String> getRegionIdMatchList(RegionData regionData) {
        if (regionData == null || regionData.ri == null || regionData.ri.mRegionIdMatchList == null
                || TextUtils.isEmpty(regionData.ri.seatSvgImg)) {
            return null;
        }
        ArrayMap<String, String> match = new ArrayMap<>();
        match.putAll(regionData.ri.mRegionIdMatchList);
        return match;
    }

    public boolean isRainbowRegion(RegionData regionData) {
        return regionData != null && regionData.ri != null && regionData.ri.rainbowSupport
                && !TextUtils.isEmpty(regionData.ri.seatSvgImg);
    }

    public boolean isPiaoWuYunRainBowRegion(RegionData regionData) {
        return regionData != null && regionData.ri != null && regionData.ri.rainbowSupportII
                && !TextUtils.isEmpty(regionData.ri.rainbowSvgImg);
    }

    public boolean isSingletonSeat(RegionData regionData) {
        return regionData != null && regionData.ri != null && regionData.ri.singletonSeat;
    }

    /** Of the prices, those sold in the region with this vid. */
    public List<SeatPrice> getRegionPriceData(RegionData regionData, String rvid, List<SeatPrice> prices) {
        List<SeatPrice> regionPrices = new ArrayList<>();
        Region region = getRegionByVid(regionData, rvid);
        if (region == null || prices == null) {
            return regionPrices;
        }
        for (SeatPrice price : prices) {
            if (region.priceLevelIdList.contains(price.priceLevelId) || region.priceLevelIdList.contains(price.maitixPriceId)) {
                regionPrices.add(price);
            }
        }
        return regionPrices;
    }

    /** The middle of the region's outline, named by its vid; null without an outline. */
    public PointLocation getPointLocationByRegion(RegionData regionData, Region region) {
        if (region == null || region.regionLocationList == null || region.regionLocationList.isEmpty()) {
            return null;
        }
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (RegionLocation p : region.regionLocationList) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        PointLocation center = new PointLocation((minX + maxX) / 2, (minY + maxY) / 2);
        center.id = region.vid;
        return center;
    }

    public List<RegionTopListModel> getRegionTopListModelList(RegionData regionData) {
        return regionData == null ? null : regionData.regionTopListModelList;
    }

    /**
     * Keeps, for a Taobao perform, only the prices its sku list sells and enables; a price whose
     * sku is off sale stays listed but disabled.
     */
    public RegionData filterRegionDataWithPrivilegeInfo(RegionData regionData, SkuPerform perform) {
        if (regionData == null || regionData.regionPriceList == null || perform == null || perform.skuList == null) {
            return regionData;
        }
        List<SeatPrice> prices = new ArrayList<>();
        for (SeatPrice price : regionData.regionPriceList) {
            for (SkuPrice sku : perform.skuList) {
                if (sku.priceId == price.priceLevelId || sku.priceId == price.maitixPriceId) {
                    price.priceEnable = sku.priceEnable;
                    prices.add(price);
                    break;
                }
            }
        }
        regionData.regionPriceList = prices;
        return regionData;
    }
}
