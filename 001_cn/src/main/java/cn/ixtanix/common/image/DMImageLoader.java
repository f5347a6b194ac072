/*
 * Wraps the Phenix singleton in a singleton of its own that is created lazily under a lock. load
 * either passes the URL straight to Phenix or, when given a strategy config, first builds an
 * ImageStrategyConfig from the business name, the WebP flag and the optional quality and
 * size-limit type. ImageStrategyDecider then rewrites the URL for the requested width and height
 * before Phenix loads it. Every load returns a new DMImageCreator wrapping the Phenix creator.
 */
package cn.ixtanix.common.image;

import android.content.Context;

import cn.ixtanix.common.util.DMImageUtils;

import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;

/**
 * 封装Phenix图片工具
 */
public class DMImageLoader {


    /**
     * 单例
     */
    private static DMImageLoader imageLoader;

    /**
     * Phenix
     */
    private Phenix mPhenix;

    private Context mContext;


    /**
     * 不对外实例化
     */
    private DMImageLoader() {
        if (mPhenix == null) {
            mPhenix = Phenix.instance();
        }
    }


    /**
     * 单例
     */
    public static synchronized DMImageLoader instance() {
        if (imageLoader == null) {
            imageLoader = new DMImageLoader();
        }
        return imageLoader;

    }

    public synchronized DMImageLoader with(Context context) {
        // Only the first context passed in is kept, and only its application context, so later
        // calls never replace it.
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        return this;
    }


    public DMImageCreator load(String url) {
        return load(url, null);
    }


    public DMImageCreator load(String url, DMImageStrategyConfig dmImageStrategyConfig) {
        DMImageCreator creator;
        if (dmImageStrategyConfig != null) {
            ImageStrategyConfig.Builder builder = ImageStrategyConfig
                    .newBuilderWithName(dmImageStrategyConfig.bizName)
                    .enableWebP(dmImageStrategyConfig.enableWebP);
            // A null quality or a null size-limit type leaves the builder's own setting for that
            // field unchanged.
            if (dmImageStrategyConfig.dmImageQuality != null) {
                builder.setFinalImageQuality(DMImageUtils.convertImageQuality(dmImageStrategyConfig.dmImageQuality));
            }

            if (dmImageStrategyConfig.dmImageSizeLimitType != null) {
                builder.setSizeLimitType(DMImageUtils.convertImageSizeLimitType(dmImageStrategyConfig.dmImageSizeLimitType));
            }

            // The URL sent to Phenix is the rewritten one, so the caller's URL may not be the one
            // that is fetched.
            String newUrl = ImageStrategyDecider.decideUrl(url, dmImageStrategyConfig.width, dmImageStrategyConfig.height, builder.build());
            creator = new DMImageCreator().setCreator(mPhenix.load(newUrl));
        } else {
            creator = new DMImageCreator().setCreator(mPhenix.load(url));
        }
        return creator;
    }


    public void clearAll() {
        mPhenix.clearAll();
    }



}
