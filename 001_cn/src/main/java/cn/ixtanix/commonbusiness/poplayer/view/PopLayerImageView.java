package cn.ixtanix.commonbusiness.poplayer.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A popup showing an image.
 */
public class PopLayerImageView extends ImageView {
    public PopLayerImageView(Context context) {
        super(context);
    }
}
