/*
 * Read-only holder that says how one region image should be decoded: whether it is SVG, whether it
 * is the rainbow variant, and an optional SVGNetAssist. ImageOption.extra builds a fresh one from
 * its own fields on every call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option;

import android.support.annotation.Nullable;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SVGNetAssist;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description : 图片配置项
 */
public class ImageExtra {
    public static transient IpChange $ipChange;

    private final boolean isSVG;
    private final boolean isRainBowUrl;

    /**
     * Not final, but nothing here reassigns it; ImageOption.build leaves it null for non-SVG
     * images.
     */
    @Nullable
    private SVGNetAssist mAssist;

    public ImageExtra(boolean isSVG, boolean isRainBowUrl, @Nullable SVGNetAssist assist) {
        this.isSVG = isSVG;
        this.isRainBowUrl = isRainBowUrl;
        this.mAssist = assist;
    }

    public boolean isSVG() {
        final IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("isSVG.()Z", new Object[] { this })).booleanValue() : isSVG;
    }

    public boolean isRainBowUrl() {
        final IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("isRainBowUrl.()Z", new Object[] { this })).booleanValue() : isRainBowUrl;
    }

    @Nullable
    public SVGNetAssist getAssist() {
        final IpChange change = $ipChange;
        return change != null ? (SVGNetAssist) change.ipc$dispatch("getAssist.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/maitix/seatloader/SVGNetAssist;", new Object[] { this }) : mAssist;
    }
}
