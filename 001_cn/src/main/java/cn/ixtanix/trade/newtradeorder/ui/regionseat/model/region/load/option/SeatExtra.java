/*
 * Holder of seat-map decoding settings that SeatOption fills once in its constructor: the
 * compression flag, the scale, the region ids, the id passed in as performId and the soft-offset
 * compatibility flag.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option;

import java.util.List;

/**
 * Description : 座位图配置项
 * Type : Api
 */
public class SeatExtra {
    public final boolean isCompress;
    public final boolean isNeedCompatSoftOffset;
    public final int scale;
    /**
     * Stored as passed, with no copy; SeatOption passes null unless the data is compressed.
     */
    public final List<String> regionIds;
    public final long performId;

    public SeatExtra(final boolean isCompress, final int scale, final long performId, final List<String> regionIds, final boolean isNeedCompatSoftOffset) {
        this.isCompress = isCompress;
        this.scale = scale;
        this.performId = performId;
        this.regionIds = regionIds;
        this.isNeedCompatSoftOffset = isNeedCompatSoftOffset;
    }
}
