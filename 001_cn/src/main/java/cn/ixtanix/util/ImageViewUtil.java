/*
 * Builds Universal Image Loader display options for list and rounded images, and works out a
 * target width for an ImageView. Each builder sets its placeholders first, then applies one shared
 * block of cache, decoding and scaling settings, and some add a displayer last. The list and round
 * variants share setDisplayImageOptions, while the ZW variant swaps in a block that does not
 * scale. getImageWidth walks a chain of fallbacks until it finds a positive width.
 */
package cn.ixtanix.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixtanix.DamaiApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Field;

public class ImageViewUtil {

	public static boolean booleanImage = false;

	public static DisplayImageOptions getListOptions(int loadingBackgroundRes, int errorBackgroundRes,
			boolean addDefaultBg) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		// When addDefaultBg is false no placeholder is set and both resource ids are ignored;
		// otherwise the loading resource also serves as the empty-URI and stub image.
		if (addDefaultBg) {
			options.showImageOnLoading(loadingBackgroundRes).showImageForEmptyUri(loadingBackgroundRes).showImageOnFail(errorBackgroundRes)
					.showStubImage(loadingBackgroundRes);
		}
		setDisplayImageOptions(options);
		return options.build();
	}

	public static DisplayImageOptions getListOptions(int loadingBackgroundRes, int emptyBackgroundRes,
			int errorBackgroundRes, int failBackgroundRes, boolean addDefaultBg) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (addDefaultBg) {
			// A value of -1 clears that placeholder with a null drawable; for the stub image, -1
			// instead leaves it unset.
			if (loadingBackgroundRes == -1) {
				options.showImageOnLoading((Drawable) null);
			} else {
				options.showImageOnLoading(loadingBackgroundRes);
			}
			if (emptyBackgroundRes == -1) {// 图片uri为空时
				options.showImageForEmptyUri((Drawable) null);
			} else {
				options.showImageForEmptyUri(emptyBackgroundRes);
			}
			if (errorBackgroundRes == -1) {
				options.showImageOnFail((Drawable) null);
			} else {
				options.showImageOnFail(errorBackgroundRes);
			}
			if (failBackgroundRes != -1) {
				options.showStubImage(failBackgroundRes);
			}

		}
		setDisplayImageOptions(options);
		return options.build();
	}

	public static DisplayImageOptions getZWListOptions(int loadingBackgroundRes, int emptyBackgroundRes,
			int errorBackgroundRes, int failBackgroundRes, boolean addDefaultBg) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (addDefaultBg) {
			if (loadingBackgroundRes == -1) {
				options.showImageOnLoading((Drawable) null);
			} else {
				options.showImageOnLoading(loadingBackgroundRes);
			}
			if (emptyBackgroundRes == -1) {// 图片uri为空时
				options.showImageForEmptyUri((Drawable) null);
			} else {
				options.showImageForEmptyUri(emptyBackgroundRes);
			}
			if (errorBackgroundRes == -1) {
				options.showImageOnFail((Drawable) null);
			} else {
				options.showImageOnFail(errorBackgroundRes);
			}
			if (failBackgroundRes != -1) {
				options.showStubImage(failBackgroundRes);
			}

		}
		setZWDisplayImageOptions(options);
		return options.build();
	}

	/**
	 * Same settings as setDisplayImageOptions except ImageScaleType.NONE, so images are not scaled
	 * to the target view.
	 */
	public static void setZWDisplayImageOptions(DisplayImageOptions.Builder options) {
		options.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.NONE)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.considerExifParams(true)
				.delayBeforeLoading(100)
				.resetViewBeforeLoading(true);
	}

	/**
	 * Unlike the list builders, this adds no EXIF handling, no loading delay and no view reset.
	 */
	public static DisplayImageOptions getDeaultImageOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheInMemory(true)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888);// 设置图片的解码类型

		return options.build();
	}
	
	
	/**
	 * Enables memory and disk caching, EXIF orientation, exact stretched scaling and ARGB_8888
	 * decoding, waits 100 ms before each load and clears the view before loading.
	 */
	public static void setDisplayImageOptions(DisplayImageOptions.Builder options) {
		options.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.considerExifParams(true)
				.delayBeforeLoading(100)
				.resetViewBeforeLoading(true);
	}

	public static DisplayImageOptions getListOptions() {
		// With addDefaultBg false the two ids are never read, so this yields only the shared
		// settings.
		return getListOptions(1, 1, false);
	}

	public static DisplayImageOptions getRoundOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		setDisplayImageOptions(options);
		options.displayer(new BitmapRoundUtil());

		return options.build();
	}

	public static DisplayImageOptions getRoundOptions(int loadingBackgroundRes, int errorBackgroundRes) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(loadingBackgroundRes).showImageForEmptyUri(loadingBackgroundRes).showImageOnFail(errorBackgroundRes);
		setDisplayImageOptions(options);
		options.displayer(new BitmapRoundUtil());
		return options.build();
	}

	/**
	 * roundPixels is the corner radius handed to RoundedBitmapDisplayer, in pixels.
	 */
	public static DisplayImageOptions getRoundImageOptions(int roundPixels) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		setDisplayImageOptions(options);
		options.displayer(new RoundedBitmapDisplayer(roundPixels));
		return options.build();
	}

	/**
	 * Fallback order is the laid-out width, then layoutParams.width, then the view's mMaxWidth
	 * read by reflection, then the screen width. Negative layout constants such as MATCH_PARENT
	 * fail the > 0 test and fall through; layoutParams must be non-null whenever the view has not
	 * been laid out yet.
	 */
	public static int getImageWidth(ImageView imageView, RelativeLayout.LayoutParams layoutParams) {
		int width = 0;

		width = imageView.getWidth();// Get actual image width

		if (width <= 0) {
			width = layoutParams.width;
		}
		if (width <= 0) {
			width = getImageViewFieldValue(imageView, "mMaxWidth");// Check maxWidth parameter
		}
		if (width <= 0) {
			width = DamaiApplication.getScreenWidth();
		}

		return width;
	}

	/**
	 * Reads the int field from ImageView's own declaration, so it also works on subclass
	 * instances. Any reflection failure, and any value not strictly between 0 and
	 * Integer.MAX_VALUE, yields 0, which the caller treats as unset.
	 */
	private static int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = field.getInt(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
		}
		return value;
	}

}
