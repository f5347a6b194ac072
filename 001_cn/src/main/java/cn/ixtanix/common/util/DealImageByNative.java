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

	public native int[] getImageData(int[] buf, int width, int height,
			int radius);

	static {
		// Runs on first class load; a missing library throws UnsatisfiedLinkError there.
		System.loadLibrary("damai");
	}
}
