/*
 * Carries the target view, the bitmap tracker, and the rounding and caching flags for one
 * download.
 */
package cn.ixtanix.baseview.imagedeal;

import android.widget.ImageView;

public class ImageInfo {

	public ImageView imageView = null;

	public CheckImage checkImage = null;

	public boolean isRound = false;

	public boolean isReadCache = true;

}
