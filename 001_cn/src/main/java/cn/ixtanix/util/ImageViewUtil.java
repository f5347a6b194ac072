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

	/**
	 * The resource ids are applied only when addDefaultBg is true; otherwise only the shared
	 * options are set.
	 */
	public static DisplayImageOptions getListOptions(int loadingBackgroundRes, int errorBackgroundRes,
			boolean addDefaultBg) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (addDefaultBg) {
			options.b(loadingBackgroundRes).c(loadingBackgroundRes).d(errorBackgroundRes)
					.a(loadingBackgroundRes);
		}
		setDisplayImageOptions(options);
		return options.a();
	}

	/**
	 * -1 marks a resource id as unset. All four ids are ignored unless addDefaultBg is true.
	 */
	public static DisplayImageOptions getListOptions(int loadingBackgroundRes, int emptyBackgroundRes,
			int errorBackgroundRes, int failBackgroundRes, boolean addDefaultBg) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (addDefaultBg) {
			if (loadingBackgroundRes == -1) {
				options.a((Drawable) null);
			} else {
				options.b(loadingBackgroundRes);
			}
			if (emptyBackgroundRes == -1) {// 图片uri为空时
				options.b(null);
			} else {
				options.c(emptyBackgroundRes);
			}
			if (errorBackgroundRes == -1) {
				options.c(null);
			} else {
				options.d(errorBackgroundRes);
			}
			if (failBackgroundRes != -1) {
				options.a(failBackgroundRes);
			}

		}
		setDisplayImageOptions(options);
		return options.a();
	}

	/**
	 * This uses the same resource handling as the five-argument getListOptions, but finishes with
	 * setZWDisplayImageOptions.
	 */
	public static DisplayImageOptions getZWListOptions(int loadingBackgroundRes, int emptyBackgroundRes,
			int errorBackgroundRes, int failBackgroundRes, boolean addDefaultBg) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		if (addDefaultBg) {
			if (loadingBackgroundRes == -1) {
				options.a((Drawable) null);
			} else {
				options.b(loadingBackgroundRes);
			}
			if (emptyBackgroundRes == -1) {// 图片uri为空时
				options.b(null);
			} else {
				options.c(emptyBackgroundRes);
			}
			if (errorBackgroundRes == -1) {
				options.c(null);
			} else {
				options.d(errorBackgroundRes);
			}
			if (failBackgroundRes != -1) {
				options.a(failBackgroundRes);
			}

		}
		setZWDisplayImageOptions(options);
		return options.a();
	}

	/**
	 * This differs from setDisplayImageOptions only in ImageScaleType.NONE, so images are not
	 * scaled to the target size.
	 */
	public static void setZWDisplayImageOptions(DisplayImageOptions.Builder options) {
		options.b(true)
				.c(true)
				.e(true)
				.a(ImageScaleType.NONE)// 设置图片以如何的编码方式显示
				.a(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.e(true)
				.e(100)
				.a(true);
	}

	public static DisplayImageOptions getDeaultImageOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.b(true)
				.d(true)
				.b(true)
				.a(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.a(Bitmap.Config.ARGB_8888);// 设置图片的解码类型

		return options.a();
	}
	
	
	public static void setDisplayImageOptions(DisplayImageOptions.Builder options) {
		options.b(true)
				.c(true)
				.e(true)
				.a(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.a(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.e(true)
				.e(100)
				.a(true);
	}

	/**
	 * addDefaultBg is false, so the ids of 1 passed here are never used.
	 */
	public static DisplayImageOptions getListOptions() {
		return getListOptions(1, 1, false);
	}

	public static DisplayImageOptions getRoundOptions() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		setDisplayImageOptions(options);
		options.a(new BitmapRoundUtil());

		return options.a();
	}

	public static DisplayImageOptions getRoundOptions(int loadingBackgroundRes, int errorBackgroundRes) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.b(loadingBackgroundRes).c(loadingBackgroundRes).d(errorBackgroundRes);
		setDisplayImageOptions(options);
		options.a(new BitmapRoundUtil());
		return options.a();
	}

	public static DisplayImageOptions getRoundImageOptions(int roundPixels) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		setDisplayImageOptions(options);
		// roundPixels is the corner radius in pixels.
		options.a(new RoundedBitmapDisplayer(roundPixels));
		return options.a();
	}

	/**
	 * The width falls back from the laid-out width (0 before layout) to layoutParams.width, then
	 * the max width, then the screen width. MATCH_PARENT and WRAP_CONTENT are negative, so they
	 * fall through.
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
	 * This reads a declared ImageView field by reflection. Any exception, a non-positive value or
	 * Integer.MAX_VALUE yields 0, so the caller moves on to the next fallback.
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
