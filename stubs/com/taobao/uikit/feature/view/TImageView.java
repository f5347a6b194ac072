// Stand-in for Taobao's uikit image view (com.taobao.uikit, not served): an ImageView that holds
// features by class.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class TImageView extends ImageView {

    private final List<Object> mFeatures = new ArrayList<>();

    public TImageView(Context context) {
        super(context);
    }

    public TImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFeature(Object feature) {
        mFeatures.add(feature);
    }

    public Object findFeature(Class<?> clazz) {
        for (Object feature : mFeatures) {
            if (clazz.isInstance(feature)) {
                return feature;
            }
        }
        return null;
    }
}
