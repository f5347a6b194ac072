package cn.ixtanix.common.image;

/**
 * Image requests sized for where they are shown: the URL is picked for the given width and height
 * (DMImageLoader's image strategy).
 */
public class ImageRequestFactory {
    private static final ImageRequestFactory INSTANCE = new ImageRequestFactory();

    public static ImageRequestFactory getInstance() {
        return INSTANCE;
    }

    public DMImageCreator load(String url, int width, int height) {
        DMImageStrategyConfig config = new DMImageStrategyConfig();
        config.width = width;
        config.height = height;
        return DMImageLoader.instance().load(url, config);
    }

    /** An image request at the picture's own size. */
    public DMImageCreator b(String url) {
        return DMImageLoader.instance().load(url);
    }
}
