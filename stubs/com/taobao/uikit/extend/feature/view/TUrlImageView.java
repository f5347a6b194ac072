package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;

/** Stand-in for the Taobao UI kit's URL image view (com.taobao.uikit), which is not here: the picture is loaded through the image loader (Phenix). */
public class TUrlImageView extends ImageView {
    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        Phenix.instance().load(url).into(this);
    }
}
