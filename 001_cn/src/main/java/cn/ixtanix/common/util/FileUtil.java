package cn.ixtanix.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers: text of a stream, the external storage root, and the folder and image files the
 * publish screen keeps its compressed pictures in.
 */
public class FileUtil {

    /**
     * Reads the whole stream as UTF-8 text and closes it. A read failure gives what was read so
     * far.
     */
    public static String getText(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        try {
            return out.toString("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return out.toString();
        }
    }

    /** The external storage root, or null while it is not mounted. */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Creates the folders of path. When isFilePath is true, path names a file and only its parent
     * folders are made.
     */
    public static boolean mkdirs(String path, boolean isFilePath) {
        File dir = isFilePath ? new File(path).getParentFile() : new File(path);
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The last path segment of path. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Creates an empty file at path (and its folders) unless one is there. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        mkdirs(path, true);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes bitmap to path as JPEG at quality 80. */
    public static void storeImage(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }
}
