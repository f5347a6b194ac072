/*
 * Loads a remote image into a host ImageView through the shared image loader in two steps:
 * setImageUrl or loadImage builds a request, and fetch attaches the listeners and starts it. On a
 * memory-cache miss it shows a placeholder, and on success it sets the drawable on the host and
 * then forwards the event to the caller's success listener. The host is held weakly, so callbacks
 * that arrive after the view is gone do not touch it.
 */
package cn.ixtanix.uikit.image.feature;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageStrategyConfig;

import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

import java.lang.ref.WeakReference;

public class DMImageLoadFeature extends AbsFeature<ImageView> implements LayoutCallback{
    private Context mContext;
    /**
     * Weak, so a pending load does not keep the view alive; getHost returns null once the view is
     * collected or cleared.
     */
    private WeakReference<ImageView> mHostReference;

    private Drawable mPlaceholderDrawable;
    private int mPlaceholderResId;
    private DMImageCreator dmImageCreator;
    private DMImageCreator.DMImageSuccListener userDMImageSuccListener;
    private DMImageCreator.DMImageFailListener dmImageFailListener;
    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        // Clearing the host also drops the caller's success listener, but the fail listener and
        // the placeholders are kept.
        if (host == null) {
            mHostReference = null;
            userDMImageSuccListener = null;
        } else {
            mHostReference = new WeakReference<>(host);
            mContext = host.getContext().getApplicationContext();
        }
    }

    @Override
    public ImageView getHost() {
        return mHostReference != null ? mHostReference.get() : null;
    }

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr) {}

    public DMImageLoadFeature setImageUrl(String url) {
        loadImage(url, null);
        return this;
    }

    public DMImageLoadFeature setImageUrl(String url, DMImageStrategyConfig dmImageStrategyConfig) {
        loadImage(url, dmImageStrategyConfig);
        return this;
    }

    public DMImageLoadFeature succListener(DMImageCreator.DMImageSuccListener succListener) {
        this.userDMImageSuccListener = succListener;
        return this;
    }

    public DMImageLoadFeature failListener(DMImageCreator.DMImageFailListener dmImageFailListener) {
        this.dmImageFailListener = dmImageFailListener;
        return this;
    }


    /**
     * Internal listener that fetch installs; it wraps the caller's listener so that the host image
     * is set first.
     */
    private DMImageCreator.DMImageSuccListener dmImageSuccListener = new DMImageCreator.DMImageSuccListener() {
        @Override
        public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
            // 在此设置host的封面图
            ImageView host = getHost();
            if (host != null) {
                host.setImageDrawable(successEvent.drawable);
            }

            // 分发成功
            if (userDMImageSuccListener != null) {
                userDMImageSuccListener.onSuccess(successEvent);
            }
        }
    };

    /**
     * Must be followed by fetch; this only builds the request and stores it in dmImageCreator,
     * replacing any earlier one.
     */
    public void loadImage(String url, DMImageStrategyConfig dmImageStrategyConfig) {
        ImageView view = getHost();

        // Without a config, the size comes from the view, and an explicit layout-param size wins
        // over the current size: for example, lp 200x100 on a 0x0 view yields width 200 and height
        // 100, while non-positive wrap or match values are ignored.
        if (dmImageStrategyConfig == null ) {
            dmImageStrategyConfig = new DMImageStrategyConfig();
            if (view != null) {
                int measuredWidth = view.getWidth();
                int measuredHeight = view.getHeight();
                // 布局参数中有明确宽高时优先使用
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null && lp.width > 0 && lp.height > 0) {
                    measuredWidth = lp.width;
                    measuredHeight = lp.height;
                }
                // If either dimension is still zero or negative, no size is set and the config
                // keeps its defaults.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    dmImageStrategyConfig.height = measuredHeight;
                    dmImageStrategyConfig.width = measuredWidth;
                }
            }
        }
        dmImageCreator = DMImageLoader.instance().load(url, dmImageStrategyConfig);
    }


    /**
     * Shows the placeholder when the memory cache misses; a resource id takes priority over a
     * drawable.
     */
    private DMImageCreator.DMImageMemCacheMissListener dmImageMemCacheMissListener = new DMImageCreator.DMImageMemCacheMissListener() {
        @Override
        public void onCacheMiss(DMImageCreator.CacheMissEvent cacheMissEvent) {
            ImageView view = getHost();
            if (view == null) {
                return;
            }

            if (mPlaceholderResId != 0) {
                view.setImageResource(mPlaceholderResId);
            } else if (mPlaceholderDrawable != null) {
                view.setImageDrawable(mPlaceholderDrawable);
            }
        }
    };

    @Override
    public void beforeOnLayout(boolean b, int i, int i1, int i2, int i3) {

    }

    @Override
    public void afterOnLayout(boolean b, int i, int i1, int i2, int i3) {

    }

    public DMImageLoadFeature placeholder(int resId) {
        mPlaceholderResId = resId;
        return this;
    }

    public DMImageLoadFeature placeholder(Drawable drawable) {
        mPlaceholderDrawable = drawable;
        return this;
    }

    /**
     * Does nothing if no url has been set yet; the fail listener is passed as set, possibly null.
     */
    public void fetch() {
        if (this.dmImageCreator != null) {
            this.dmImageCreator
                    .succListener(dmImageSuccListener)
                    .failListener(dmImageFailListener)
                    .cacheMissListener(dmImageMemCacheMissListener)
                    .fetch();
        }
    }
}
