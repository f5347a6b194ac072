package cn.ixtanix.uikit.htmlview.callback;

/**
 * Interface for getting image.
 */
public interface ImageGetter {
    /**
     * Load the drawable for the image at the provided url.
     *
     * @param url      source url.
     * @param width    requested width.
     * @param height   requested height.
     * @param callBack callback.
     */
    void getDrawable(String url, int width, int height, ImageGetterCallBack callBack);
}
