package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.callback;

import android.graphics.drawable.Drawable;

/**
 * 图片解析异步回调
 */
public interface ImageGetterCallBack {

    /**
     * 获取到image后的回调，告知外部bitmap
     *
     * @param id
     * @param width
     * @param height
     * @param drawable
     */
    void onImageReady(String id, int width, int height, Drawable drawable);
}
