package cn.ixtanix.uikit.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片：缩放与拖动交给 photoview 库
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
