package tb;

import android.content.Context;

import java.io.File;

/**
 * Where the camera writes the picture taken for a crop: one file in the app's cache.
 */
public class ImageFileHelper {

    public static String getCameraImagePath(Context context) {
        return new File(context.getCacheDir(), "camera_image.jpg").getAbsolutePath();
    }
}
