/*
 * Carries the target view, CheckImage store, rounding flag and cache flag into
 * ImageDownLoaderAsync.
 */
package cn.ixtanix.imagedeal;

import android.widget.ImageView;

public class ImageInfo {
    public ImageView imageView;
    public CheckImage checkImage;
    public boolean isRound = false;
    public boolean isReadCache = true;
}
