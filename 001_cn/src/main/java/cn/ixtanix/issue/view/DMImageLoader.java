/*
 * Base for image loaders: subclasses implement displayImage to load a URL into an ImageView, with
 * placeholder and error drawables and size limits, and report through DisplayDelegate; getPath
 * turns local paths into file URIs.
 */
package cn.ixtanix.issue.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

public abstract class DMImageLoader {

    public abstract void displayImage(Activity activity, ImageView imageView, String url,
                                      @DrawableRes int defRes, @DrawableRes int errRes, int
                                              maxWidth, int maxHeight, DisplayDelegate delegate);
    protected String getPath(String path) {
        if (path == null)
            path = "";
        if (!path.startsWith("http") && !path.startsWith("file"))
            path = "file://" + path;
        return path;
    }

    public interface DownloadDelegate {
        void onSuccess(String url, Bitmap bitmap);
        void onFailed(String url);
    }

    public interface DisplayDelegate {
        void onSuccess(View view, String url);
    }

}
