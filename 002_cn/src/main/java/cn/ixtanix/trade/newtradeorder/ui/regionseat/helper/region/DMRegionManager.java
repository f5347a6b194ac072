/*
 * Front for the region seat map: parses region data for a performance, stores it in
 * RegionDataSupply keyed by perform id, and answers queries about it. Most methods build a fresh
 * BaseRegion, SVGRegion or SVGRainbowRegion per call and delegate, so no renderer state survives
 * between calls; the only state here is the supply reference and the current perform id.
 * setCurrentPerformId gates which results parseRegionStaticData accepts, and reset drops a
 * perform's stored entry.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata.BaseRegion;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata.SVGRainbowRegion;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata.SVGRegion;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.supply.RegionDataSupply;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.HashMap;
import java.util.List;

public class DMRegionManager {

    /**
     * Taken from RegionDataSupply.getInstance() in the constructor; getRegionData,
     * parseRegionStaticData and reset all go through it.
     */
    private RegionDataSupply mRegionDataSupply;
    /**
     * Zero means no perform is pinned; any other value makes parseRegionStaticData drop data for
     * other performs.
     */
    private long mCurrentPerformId;

    public DMRegionManager() {
        mRegionDataSupply = RegionDataSupply.getInstance();
    }

    public void setCurrentPerformId(long performId) {
        mCurrentPerformId = performId;
    }

    public RegionData getRegionData(long performId) {
        return mRegionDataSupply.getRegionDataByPerformId(performId);
    }

    /**
     * Picks the renderer: the rainbow variant when rainbowSupport comes with seatSvgImg or
     * rainbowSupportII with rainbowSvgImg, checked before the plain SVG case so an image with a
     * rainbow flag renders as rainbow; SVGRegion for seatSvgImg alone; otherwise, including null
     * data, BaseRegion.
     */
    public BaseRegion region(RegionData regionData) {
        if (regionData == null || regionData.ri == null) {
            return new BaseRegion();
        } else if ((regionData.ri.rainbowSupport && !TextUtils.isEmpty(regionData.ri.seatSvgImg))
                || (regionData.ri.rainbowSupportII && !TextUtils.isEmpty(regionData.ri.rainbowSvgImg))) {
            return new SVGRainbowRegion();
        } else if (!TextUtils.isEmpty(regionData.ri.seatSvgImg)) {
            return new SVGRegion();
        } else {
            return new BaseRegion();
        }
    }

    /**
     * These query helpers each build a throwaway BaseRegion, so they work on any RegionData
     * regardless of which renderer region() would choose.
     */
    public String getAllRegionIds(RegionData regionData) {
        return new BaseRegion().getAllRegionIds(regionData);
    }

    public Region getRegionByVid(RegionData regionData, String vid) {
        return new BaseRegion().getRegionByVid(regionData, vid);
    }

    public boolean isRainbowRegion(RegionData regionData) {
        return new BaseRegion().isRainbowRegion(regionData);
    }

    public boolean isPiaoWuYunRainBowRegion(RegionData regionData) {
        return new BaseRegion().isPiaoWuYunRainBowRegion(regionData);
    }

    public boolean isSingletonSeat(RegionData regionData) {
        return new BaseRegion().isSingletonSeat(regionData);
    }

    @Nullable
    public HashMap<String, String> getSVGRegionColorData(RegionData regionData, RegionColorListResult result) {
        // Returns null for null regionData before any SVGRegion is built; result is passed on as
        // given.
        if (regionData == null) {
            return null;
        }
        return new SVGRegion().getRegionColorData(regionData, result);
    }

    @Nullable
    public HashMap<String, String> buildRegionColorDataWithPayInfo(RegionData regionData, RegionColorListResult result, OrderFirstPayChooseSeat payInfo) {
        if (regionData == null) {
            return null;
        }
        return new SVGRegion().buildRegionColorDataWithPayInfo(regionData, result, payInfo);
    }

    @Nullable
    public HashMap<String, HashMap<String, String>> getSVGRainbowColorData(RegionData regionData, RegionColorListResult result) {
        if (regionData == null) {
            return null;
        }
        return new SVGRainbowRegion().getRainbowColorData(regionData, result);
    }

    public void fliterRegionColorWithPrivilegeInfo(RegionData regionData, RegionColorListResult regionColorData) {
        new SVGRegion().fliterRegionColorWithPrivilegeInfo(regionData, regionColorData);
    }

    public void fliterRegionColorWithPrivilegeInfoPayFirst(RegionData regionData, RegionColorListResult regionColorData) {
        new SVGRegion().fliterRegionColorWithPrivilegeInfoPayFirst(regionData, regionColorData);
    }

    public List<SeatPrice> getRegionPriceData(RegionData regionData, String rvid, List<SeatPrice> prices) {
        return new BaseRegion().getRegionPriceData(regionData, rvid, prices);
    }

    public PointLocation getDefultScalePoint(RegionData regionData, Region region) {
        return new BaseRegion().getPointLocationByRegion(regionData, region);
    }

    public List<RegionTopListModel> getRegionTopListModelList(RegionData regionData) {
        return new BaseRegion().getRegionTopListModelList(regionData);
    }

    public RegionData parseRegionStaticData(RegionDataNew regionDataNew, long performId) {
        RegionData regionData = null;
        // With mCurrentPerformId 5, a call for perform 7 returns null and stores nothing; with
        // mCurrentPerformId 0 every perform is accepted.
        if (mCurrentPerformId != 0 && mCurrentPerformId != performId) {
            return regionData;
        }
        if (regionDataNew == null || regionDataNew.seatQuYu == null) {
            return regionData;
        }
        regionData = new BaseRegion().parseRegionData(regionDataNew, performId);

        // Seat style 0 leaves the SeatImageHelper style untouched; any other value is set on that
        // shared helper.
        if (regionData != null && regionData.ri != null && regionData.ri.seatStyle != 0) {
            SeatImageHelper.getInstance().setSeatStyle(regionData.ri.seatStyle);
        }
        // Stores the parsed result under performId in the same supply that getRegionData reads
        // from.
        mRegionDataSupply.addRegionData(performId, regionData);
        return regionData;
    }

    public RegionData filterPrivilegeInfo(RegionData regionData, SkuPerform perform) {
        return new BaseRegion().filterRegionDataWithPrivilegeInfo(regionData, perform);
    }

    public boolean gotoChooseSeatDirectly(RegionData regionData) {
        // True only for renderMode 2 or 3; null data or a null ri gives false.
        return regionData != null && regionData.ri != null && ((regionData.ri.renderMode == 2) || (regionData.ri.renderMode == 3));
    }

    public boolean isSmallVeune(RegionData regionData) {
        if (regionData != null && regionData.ri != null) {
            // Only venueScale 1 counts; null data gives false.
            return regionData.ri.venueScale == 1;
        }
        return false;
    }

    /**
     * Removes the stored entry for performId; mCurrentPerformId is left as it is.
     */
    public void reset(long performId) {
        mRegionDataSupply.removeRegionData(performId);
    }

}
