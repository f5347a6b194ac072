package cn.ixtanix.baseview.imagedeal;

/**
 * The newer screens' name for the image cache on the SD card: cn.ixtanix.imagedeal.ImageCacheManager.
 */
public class ImageCacheManager extends cn.ixtanix.imagedeal.ImageCacheManager {
}
