// Stand-in for Taobao's uikit URL image view (com.taobao.uikit, not served): loads its URL through
// the Phenix stand-in, with the options' bitmap processors.
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.feature.view.TImageView;

public class TUrlImageView extends TImageView {

    /** Set while a caller reads the drawable itself rather than through a load. */
    public static boolean sTemporaryDrawableGetting;

    private String mImageUrl;
    private boolean mLoadOnFling = true;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableLoadOnFling(boolean enable) {
        mLoadOnFling = enable;
    }

    /** Whether the view shows this drawable (null: no drawable yet). */
    public boolean isDrawableSameWith(android.graphics.drawable.Drawable drawable) {
        return getDrawable() == drawable;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, PhenixOptions options) {
        mImageUrl = url;
        PhenixCreator creator = Phenix.instance().load(url);
        if (options != null && options.getBitmapProcessors() != null) {
            creator.bitmapProcessors(options.getBitmapProcessors());
        }
        creator.into(this);
    }

    /** The picture shown while no image has loaded. */
    public void setErrorImageResId(int resId) {
        if (getDrawable() == null) {
            setImageResource(resId);
        }
    }
}
