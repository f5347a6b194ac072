/*
 * Describes the request for a region's seat-list archive. The URL is a resource-path prefix
 * followed by seatlist.zip, and the decoding settings travel with it as a SeatExtra built once in
 * the constructor. The static newOption reads RegionData to choose the compressed or plain path
 * and a scale, and for compressed data the list of region ids. The getters return the stored
 * values unless the static $ipChange hook takes the call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.utils.Logger;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;

/**
 * Description : 座位Option
 * Type : Api
 */
public class SeatOption extends Option<SeatExtra> {
    public static transient IpChange $ipChange;
    private final boolean isCompress;
    private final long xorPerformId;
    private final String urlPrefix;
    private final String url;
    private final int scale;
    private final boolean useCache;
    private final SeatExtra mExtra;

    public SeatOption(final boolean useMemoryCache, final String urlPrefix, final boolean isCompress, final long xorPerformId, final int scale, final List<String> regionIds, final boolean isNeedCompatSoftOffset) {
        this.useCache = useMemoryCache;
        this.urlPrefix = urlPrefix;
        this.isCompress = isCompress;
        this.scale = scale;
        this.xorPerformId = xorPerformId;
        // A fixed file name is appended with no separator, so prefix p/ gives p/seatlist.zip; the
        // prefix must end with its own slash.
        this.url = urlPrefix + "seatlist.zip";
        this.mExtra = new SeatExtra(isCompress, scale, xorPerformId, regionIds, isNeedCompatSoftOffset);
    }

    @Nullable
    public static SeatOption newOption(final RegionData data, final boolean useMemoryCache, final long xorPerformId) {
        final IpChange $ipChange = SeatOption.$ipChange;
        if ($ipChange != null) {
            return (SeatOption)$ipChange.ipc$dispatch("newOption.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;ZJ)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/SeatOption;", new Object[] { data, useMemoryCache, xorPerformId });
        }
        // Needs both data and its regionSeatData; if either is missing there is nothing to build
        // the URL from.
        if (data != null && data.regionSeatData != null) {
            // Scale is 1 for SVG regions and 2 for all others.
            final int n = RegionImageLoader.getInstance().isSVGRegion(data) ? 1 : 2;
            // The XOR with true negates isEmpty, so b is true when resourcesCompressPath is
            // non-empty; b picks the compressed path as prefix and also becomes isCompress.
            final boolean b = TextUtils.isEmpty((CharSequence)data.regionSeatData.resourcesCompressPath) ^ true;
            String urlPrefix;
            if (b) {
                urlPrefix = data.regionSeatData.resourcesCompressPath;
            }
            else {
                urlPrefix = data.regionSeatData.resourcesPath;
            }
            List<String> list;
            if (b) {
                // For compressed data only, the comma-joined ids from getAllRegionIds are split
                // into a mutable ArrayList, so 11,12 becomes [11, 12]; an empty string still
                // yields one empty element.
                list = new ArrayList<String>(Arrays.asList(new DMRegionManager().getAllRegionIds(data).split(",")));
            }
            else {
                list = null;
            }
            // The id passed here becomes both the cache-key suffix and SeatExtra.performId.
            return new SeatOption(useMemoryCache, urlPrefix, b, xorPerformId, n, list, Logger.isNeedCompatSoftOffset(data));
        }
        return null;
    }

    @Override
    public boolean useMemoryCache() {
        final IpChange $ipChange = SeatOption.$ipChange;
        return $ipChange != null ? ((Boolean)$ipChange.ipc$dispatch("useMemoryCache.()Z", new Object[] { this })).booleanValue() : this.useCache;
    }

    @NonNull
    @Override
    public String url() {
        final IpChange $ipChange = SeatOption.$ipChange;
        return $ipChange != null ? ((String)$ipChange.ipc$dispatch("url.()Ljava/lang/String;", new Object[] { this })) : this.url;
    }

    @NonNull
    @Override
    public String key() {
        final IpChange $ipChange = SeatOption.$ipChange;
        // Same url_id key shape as ImageOption, for example p/seatlist.zip_42.
        return $ipChange != null ? ((String)$ipChange.ipc$dispatch("key.()Ljava/lang/String;", new Object[] { this })) : (this.url + "_" + this.xorPerformId);
    }

    @Override
    public long strongRefId() {
        final IpChange $ipChange = SeatOption.$ipChange;
        return $ipChange != null ? ((Number)$ipChange.ipc$dispatch("strongRefId.()J", new Object[] { this })).longValue() : this.xorPerformId;
    }

    @Override
    public SeatExtra extra() {
        final IpChange $ipChange = SeatOption.$ipChange;
        // Returns the same SeatExtra instance on every call, unlike ImageOption.extra.
        return $ipChange != null ? ((SeatExtra)$ipChange.ipc$dispatch("extra.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/SeatExtra;", new Object[] { this })) : this.mExtra;
    }
}
