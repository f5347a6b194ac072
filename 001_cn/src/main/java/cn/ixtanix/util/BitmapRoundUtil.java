package cn.ixtanix.util;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows a loaded image cut to a circle (avatars and other round images).
 */
public class BitmapRoundUtil extends CircleBitmapDisplayer {
}
