// Stands in for Taobao's Phenix image library (not served). The loading itself is done by Universal
// Image Loader (com.nostra13.universalimageloader, served), set up here on first use.
package com.taobao.phenix.intf;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Phenix {

    private static Phenix sInstance;

    public static synchronized Phenix instance() {
        if (sInstance == null) {
            sInstance = new Phenix();
        }
        return sInstance;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url);
    }

    public void clearAll() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
            loader.clearDiskCache();
        }
    }

    /** The image loader, set up with the given context, or the running application's, if not yet. */
    static synchronized ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            if (context == null) {
                context = currentApplication();
            }
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application to load images with", e);
        }
    }
}
