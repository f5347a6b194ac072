/*
 * Lets callers choose how banner image views are created and how an image source of any type is
 * shown in them.
 */
package cn.ixtanix.homepage.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, int imageType, Object path, T imageView);

    T createImageView(Context context);
}
