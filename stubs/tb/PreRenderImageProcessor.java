package tb;

import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

/* Stand-in for the light pre-render SDK's bitmap processor under its shrunk name: scales a loaded
 * bitmap to its image block's measured size. */
public class PreRenderImageProcessor implements BitmapProcessor {
    private final PreRenderImage image;

    public PreRenderImageProcessor(PreRenderImage image) {
        this.image = image;
    }

    @Override
    public String getId() {
        return "pre_render_" + image.getMeasuredWidth() + "x" + image.getMeasuredHeight();
    }

    @Override
    public Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap) {
        int width = image.getMeasuredWidth();
        int height = image.getMeasuredHeight();
        if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
