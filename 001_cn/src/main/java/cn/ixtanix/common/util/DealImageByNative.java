package cn.ixtanix.common.util;

public class DealImageByNative {
	private static DealImageByNative instance;

	public static DealImageByNative getInstance() {
		if (instance == null) {
			instance = new DealImageByNative();
		}
		return instance;
	}

	private DealImageByNative() {
	}

	/** The blur that the app's native library "damai" gave (not in the sources), done by BitmapUtil. */
	public int[] getImageData(int[] buf, int width, int height,
			int radius) {
		return BitmapUtil.getImageData(buf, width, height, radius);
	}
}
