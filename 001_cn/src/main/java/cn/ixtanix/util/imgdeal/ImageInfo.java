/*
 * Passed to ImageDownLoaderAsync: the view to fill and the CheckImage whose memory map receives
 * the result.
 */
package cn.ixtanix.util.imgdeal;

import android.widget.ImageView;

public class ImageInfo {
	public ImageView imageView;
	public CheckImage checkImage;
}
