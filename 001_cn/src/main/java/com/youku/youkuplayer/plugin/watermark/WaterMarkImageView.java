/*
 * An image view whose constructor sizes and positions it for a FrameLayout, using WaterMarkUtil
 * with the bean's reference coordinates and one display entry.
 */
package com.youku.youkuplayer.plugin.watermark;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class WaterMarkImageView extends TUrlImageView {

    public WaterMarkImageView(Context context,WaterMarkBean waterMarkBean,WaterMarkBean.DisplayDTOS model) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Both dimensions start as wrap-content; the view applies the params only after the
        // utility has adjusted them.
        WaterMarkUtil.setLayoutParams(getContext(), layoutParams, waterMarkBean.refCoord, model);
        setLayoutParams(layoutParams);
    }
}
