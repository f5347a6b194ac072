package cn.ixtanix.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.ImageLoader2;

/** A project's poster picture. */
public class DMPosterView extends ImageView {
    public DMPosterView(Context context) {
        super(context);
    }

    public DMPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        ImageLoader2.getInstance().load(url).placeholder(R.drawable.uikit_default_image_bg_gradient)
                .error(R.drawable.uikit_default_image_bg_gradient).into(this);
    }
}
