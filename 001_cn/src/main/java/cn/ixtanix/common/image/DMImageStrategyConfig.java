package cn.ixtanix.common.image;

/**
 * 图片策略配置: 业务名、是否用 webp、质量、尺寸限制方式和期望宽高, 由 DMImageLoader 交给图库决定最终的 url.
 */
public class DMImageStrategyConfig {

    public String bizName = "damai";
    public boolean enableWebP = true;
    public DMImageQuality dmImageQuality;
    public DMImageSizeLimitType dmImageSizeLimitType;
    public int width;
    public int height;

    public enum DMImageQuality {
        q90, q75, q60, q50, q30, non
    }

    public enum DMImageSizeLimitType {
        WIDTH_LIMIT, HEIGHT_LIMIT, ALL_LIMIT
    }
}
