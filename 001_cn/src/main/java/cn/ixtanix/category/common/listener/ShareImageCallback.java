package cn.ixtanix.category.common.listener;

/**
 * Hands a list's share picture to its screen: the picture's url and the path of its local copy.
 */
public interface ShareImageCallback {
    void callback(String imageUrl, String bitmapUrl);
}
