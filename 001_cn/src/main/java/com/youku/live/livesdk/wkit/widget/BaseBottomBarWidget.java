/*
 * Base widget whose host view is a FrameLayout holding a full-size ImageView as its first child,
 * filled from an optional "url" prop. initHostView builds the view and, when the prop is present,
 * passes the URL to setBackgroundImage. That method loads the image through the image loader
 * service obtained from Dsl. As in the other widgets, each method forwards to the static $ipChange
 * hook with its signature and arguments when the hook is set, skipping its own body.
 */
package com.youku.live.livesdk.wkit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.image.IImageLoaderFactory;
import com.youku.live.widgets.impl.BaseWidget;

public class BaseBottomBarWidget extends BaseWidget {
    public static transient IpChange $ipChange;
    /**
     * Set only in initHostView; holds the view handed back to the widget framework.
     */
    private WidgetViewWithBackground frameLayout;

    /**
     * The component view is initialized and returns an Android View
     */
    @Override
    public View initHostView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] vin = {this, context};
            return (View) ipChange.ipc$dispatch("initHostView.(Landroid/content/Context;)Landroid/view/View;", vin);
        } else {
            frameLayout = new WidgetViewWithBackground(context);
            // A missing url prop yields null, which leaves the image view empty instead of calling
            // the loader.
            String bgUrl = getProps().getString("url", null);
            if (bgUrl != null) {
                frameLayout.setBackgroundImage(bgUrl);
            }
            return frameLayout;
        }
    }

    /**
     * FrameLayout that creates its background ImageView during construction, so children added
     * later draw above it.
     */
    public static class WidgetViewWithBackground extends FrameLayout {
        public static transient IpChange $ipChange;
        private ImageView mBackgroundImage;

        /**
         * Every constructor ends in initWithContext, so the image view exists whichever
         * constructor is used, unless the hook intercepts that call.
         */
        public WidgetViewWithBackground(@NonNull Context context) {
            super(context);
            initWithContext(context);
        }

        public WidgetViewWithBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initWithContext(context);
        }

        public WidgetViewWithBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initWithContext(context);
        }

        private void initWithContext(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] vin = {this, context};
                ipChange.ipc$dispatch("initWithContext.(Landroid/content/Context;)V", vin);
            } else if (mBackgroundImage == null) {
                mBackgroundImage = new ImageView(context);
                // Added as the first child and stretched to fill the layout in both directions.
                addView(mBackgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        public void setBackgroundImage(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] vin = {this, url};
                ipChange.ipc$dispatch("setBackgroundImage.(Ljava/lang/String;)V", vin);
            } else if (mBackgroundImage != null) {
                if (url != null) {

                    // Gets the image loader factory from Dsl, creates a new loader for this
                    // request and loads the URL into the image view.
                    Dsl.getService(IImageLoaderFactory.class)
                            .createInstance()
                            .loadUrl(url)
                            .into(mBackgroundImage);

                } else {
                    // A null URL clears whatever image was shown before.
                    mBackgroundImage.setImageDrawable(null);
                }
            }
        }
    }
}
