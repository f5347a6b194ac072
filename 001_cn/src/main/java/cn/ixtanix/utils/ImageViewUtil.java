/*
 * Builds Universal Image Loader DisplayImageOptions; the five-argument getListOptions adds the
 * shared cache and scale settings from setDisplayImageOptions, the three-argument one sets only
 * placeholders.
 */
package cn.ixtanix.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageViewUtil {

	public static boolean booleanImage = false;// 是否显示图片

	public static DisplayImageOptions getListOptions(int drawableDamai,
												 int ic_error, boolean b) {

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		// With b false these options carry no placeholder images and none of the cache or scale
		// settings.
		if (b) {
			builder.showImageOnLoading(drawableDamai).showImageForEmptyUri(drawableDamai)
					.showImageOnFail(ic_error).showStubImage(drawableDamai);
		}

		return builder.build();
	}

	public static DisplayImageOptions getListOptions(int drawableLoading,
			int drawableEmpty, int drawableError, int drawableStub, boolean b) {

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		if (b) {

			// A value of -1 means no image for that state; for the stub, -1 just skips the
			// setting.
			if (drawableLoading == -1) {
				builder.showImageOnLoading(null);
			} else {
				builder.showImageOnLoading(drawableLoading);
			}

			if (drawableEmpty == -1) {
				builder.showImageForEmptyUri(null);
			} else {
				builder.showImageForEmptyUri(drawableEmpty);
			}

			if (drawableError == -1) {
				builder.showImageOnFail(null);
			} else {
				builder.showImageOnFail(drawableError);
			}

			if (drawableStub != -1) {
				builder.showStubImage(drawableStub);
			}
		}
		// Applied whether or not b is true.
		setDisplayImageOptions(builder);
		return builder.build();
	}

	public static void setDisplayImageOptions(DisplayImageOptions.Builder builder) {

		// Images are cached on disk but not in memory, stretched to fill the target exactly,
		// decoded as RGB_565 at two bytes per pixel, loaded after a 100 ms delay, and the view is
		// cleared before each load.
		builder.cacheInMemory(false)
				.cacheOnDisc(true)
				.considerExifParams(true)
				// 拉伸全部
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.delayBeforeLoading(100)
				.resetViewBeforeLoading(true);

	}

}
