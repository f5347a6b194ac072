package cn.ixtanix.uikit.dynamicinfo;

import android.graphics.Bitmap;

/**
 * One danmaku line: the snapshot of its item view.
 */
public class DynamicChildBean {
    public Bitmap bitmap;
}
