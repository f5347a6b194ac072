/*
 * Describes one region-image request for the loader: its URL, its cache key, the id it is strongly
 * referenced by, and the decoding flags it returns as an ImageExtra. The static build method turns
 * a RegionData into one or two options, choosing between SVG, rainbow SVG, OSS and plain image
 * URLs. The instance getters return the stored values. When the static $ipChange hook is set, each
 * method forwards its call to it instead.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SVGNetAssist;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description : 图片ImageOption
 * Type : Api
 */
public class ImageOption extends Option<ImageExtra> {
    public static transient IpChange $ipChange;
    private final boolean isSVG;
    private final String url;
    /**
     * Used both as the cache-key suffix and as strongRefId; unlike the other fields it is not
     * final, but no method here changes it.
     */
    private long xorPerformId;
    private final boolean useCache;
    private final boolean isRainBowUrl;
    private SVGNetAssist mAssist;

    public ImageOption(final boolean useMemoryCache, final String url, final long xorPerformId, final boolean isSVG, final boolean isRainBowUrl, final SVGNetAssist mAssist) {
        this.useCache = useMemoryCache;
        this.url = url;
        this.xorPerformId = xorPerformId;
        this.isSVG = isSVG;
        this.isRainBowUrl = isRainBowUrl;
        this.mAssist = mAssist;
    }

    /**
     * Returns null when data or data.ri is null; otherwise it returns a non-empty array whose
     * first entry is always the base seat image.
     */
    @Nullable
    public static ImageOption[] build(final RegionData data, final boolean useMemoryCache, final long xorPerformId) {
        String opt_0;
        ImageOption[] array;
        ImageOption[] array2;
        final IpChange $ipChange = ImageOption.$ipChange;
        if ($ipChange != null) {
            return (ImageOption[])$ipChange.ipc$dispatch("build.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;ZJ)[Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/ImageOption;", new Object[] { data, useMemoryCache, xorPerformId });
        }
        if (data != null && data.ri != null) {
            // The two SVG options share this one assist; the bitmap branch passes null instead.
            final SVGNetAssist makeDegradeAssist = data.makeDegradeAssist();
            final boolean svgRegion = RegionImageLoader.getInstance().isSVGRegion(data);
            if (svgRegion) {
                // Only SVG URLs go through the test-environment https rewrite; OSS and plain image
                // URLs are used unchanged.
                opt_0 = unEnableHttpsValidation(data.ri.seatSvgImg);
                final ImageOption opt_1 = new ImageOption(useMemoryCache, opt_0, xorPerformId, svgRegion, false, makeDegradeAssist);
                // With rainbowSupportII set, the result has two entries: the seatSvgImg option,
                // then a rainbowSvgImg option with isRainBowUrl true. Otherwise it has only the
                // first.
                if (data.ri.rainbowSupportII) {
                    final String opt_2 = unEnableHttpsValidation(data.ri.rainbowSvgImg);
                    array = new ImageOption[2];
                    array[0] = opt_1;
                    array[1] = new ImageOption(useMemoryCache, opt_2, xorPerformId, svgRegion, true, makeDegradeAssist);
                    array2 = array;
                }
                else {
                    final ImageOption[] array3 = new ImageOption[1];
                    array3[0] = opt_1;
                    array2 = array3;
                }
            }
            else {
                array = new ImageOption[1];
                // Non-SVG regions get a single option with isSVG false; the OSS switch on
                // RegionImageLoader picks seatOssImg over seatImg.
                if (RegionImageLoader.getInstance().isOSSRegionImageEnable()) {
                    opt_0 = data.ri.seatOssImg;
                }
                else {
                    opt_0 = data.ri.seatImg;
                }
                array[0] = new ImageOption(useMemoryCache, opt_0, xorPerformId, svgRegion, false, null);
                array2 = array;
            }
            return array2;
        }
        return null;
    }

    /**
     * 测试环境https到http
     */
    private static String unEnableHttpsValidation(String url) {
        final IpChange $ipChange = ImageOption.$ipChange;
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("unEnableHttpsValidation.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { url });
        }
        // Rewrites only when the URL is non-empty, the app runs in the test environment and the
        // URL starts with the https test seat host. In that case replace swaps every occurrence of
        // that prefix for its http form; any other URL, including null or empty, comes back
        // unchanged.
        if (!TextUtils.isEmpty((CharSequence)url) && AppConfig.getEnv() == AppConfig.EnvMode.test && url.startsWith("https://seat-test.example")) {
            url = url.replace("https://seat-test.example", "http://seat-test.example");
        }
        return url;
    }

    @Override
    public boolean useMemoryCache() {
        final IpChange $ipChange = ImageOption.$ipChange;
        return $ipChange != null ? ((Boolean)$ipChange.ipc$dispatch("useMemoryCache.()Z", new Object[] { this })).booleanValue() : this.useCache;
    }

    @NonNull
    @Override
    public String url() {
        final IpChange $ipChange = ImageOption.$ipChange;
        return $ipChange != null ? ((String)$ipChange.ipc$dispatch("url.()Ljava/lang/String;", new Object[] { this })) : this.url;
    }

    @NonNull
    @Override
    public String key() {
        final IpChange $ipChange = ImageOption.$ipChange;
        // Joins the URL and the id with an underscore, so url a.svg with id 42 gives a.svg_42, and
        // the same image under two ids is cached separately.
        return $ipChange != null ? ((String)$ipChange.ipc$dispatch("key.()Ljava/lang/String;", new Object[] { this })) : (this.url + "_" + this.xorPerformId);
    }

    @Override
    public long strongRefId() {
        final IpChange $ipChange = ImageOption.$ipChange;
        return $ipChange != null ? ((Number)$ipChange.ipc$dispatch("strongRefId.()J", new Object[] { this })).longValue() : this.xorPerformId;
    }

    @Override
    public ImageExtra extra() {
        final IpChange $ipChange = ImageOption.$ipChange;
        // Builds a new ImageExtra on every call, so two calls never return the same instance.
        return $ipChange != null ? ((ImageExtra)$ipChange.ipc$dispatch("extra.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/ImageExtra;", new Object[] { this })) : new ImageExtra(this.isSVG, this.isRainBowUrl, this.mAssist);
    }
}
