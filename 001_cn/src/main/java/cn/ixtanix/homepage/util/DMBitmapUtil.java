/*
 * Holds a static dispatch hook and a callback interface that receives a finished Bitmap.
 */
package cn.ixtanix.homepage.util;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Bitmap处理工具类
 */

public class DMBitmapUtil {
    /**
     * Static hook for this class; while it is non-null, the class's calls can be routed through
     * ipc$dispatch instead of their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    public interface OnCropBitmapListener {
        void onFinish(Bitmap bitmap);
    }
}
