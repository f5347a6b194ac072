/*
 * Translates the app's image quality and size-limit enums into the matching values of the imported
 * image library's strategy types, falling back to a default constant for anything unmatched.
 */
package cn.ixtanix.common.util;

import cn.ixtanix.common.image.DMImageStrategyConfig;

import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class DMImageUtils {

    /**
     * 转化成该图库对应的图像质量
     */
    public static TaobaoImageUrlStrategy.ImageQuality convertImageQuality(DMImageStrategyConfig.DMImageQuality dmImageQuality) {
        // Calling equals on the argument means a null quality throws NullPointerException before
        // any mapping.
        if (dmImageQuality.equals(DMImageStrategyConfig.DMImageQuality.q90)) {
            return TaobaoImageUrlStrategy.ImageQuality.q90;
        }
        else if (dmImageQuality.equals(DMImageStrategyConfig.DMImageQuality.q75)) {
            return TaobaoImageUrlStrategy.ImageQuality.q75;
        } else if (dmImageQuality.equals(DMImageStrategyConfig.DMImageQuality.q60)) {
            return TaobaoImageUrlStrategy.ImageQuality.q60;
        } else if (dmImageQuality.equals(DMImageStrategyConfig.DMImageQuality.q50)) {
            return TaobaoImageUrlStrategy.ImageQuality.q50;
        } else if(dmImageQuality.equals(DMImageStrategyConfig.DMImageQuality.q30)){
            return TaobaoImageUrlStrategy.ImageQuality.q30;
        } else {
            // Any quality other than the five listed levels maps to non.
            return TaobaoImageUrlStrategy.ImageQuality.non;
        }
    }

    /**
     * 常用尺寸限制方式
     */
    public static ImageStrategyConfig.SizeLimitType convertImageSizeLimitType(DMImageStrategyConfig.DMImageSizeLimitType dmImageSizeLimitType) {
        // A null limit type also throws here. Everything except the height and width limits maps
        // to ALL_LIMIT.
        if(dmImageSizeLimitType.equals(DMImageStrategyConfig.DMImageSizeLimitType.HEIGHT_LIMIT)) {
            return ImageStrategyConfig.SizeLimitType.HEIGHT_LIMIT;
        } else if(dmImageSizeLimitType.equals(DMImageStrategyConfig.DMImageSizeLimitType.WIDTH_LIMIT)) {
            return ImageStrategyConfig.SizeLimitType.WIDTH_LIMIT;
        } else {
            return ImageStrategyConfig.SizeLimitType.ALL_LIMIT;
        }
    }
}
