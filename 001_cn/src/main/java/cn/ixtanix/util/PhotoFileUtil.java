package cn.ixtanix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where a photo taken or cropped for upload is kept: one file, reused by each capture.
 */
public class PhotoFileUtil {
    private static final String PHOTO_FILE_NAME = "damai_photo_temp.jpg";

    /**
     * The photo file's path, in the app's external files when there is external storage, else in
     * its cache dir.
     */
    public static String getCacheFileName(Context context) {
        return new File(getSDPath(context), PHOTO_FILE_NAME).getAbsolutePath();
    }

    /**
     * The app's directory on external storage when mounted, else its cache dir.
     */
    public static String getSDPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
