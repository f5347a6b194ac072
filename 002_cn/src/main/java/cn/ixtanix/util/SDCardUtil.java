package cn.ixtanix.util;

import android.os.Environment;

import cn.ixtanix.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Files the seat pages keep on the external storage: a folder appPath under sdCardRoot, where
 * downloaded seat files are saved, read back and deleted (through common.util.FileUtil).
 */
public class SDCardUtil {
    public static String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String appPath = "damai";

    /** The folder path under sdCardRoot, made if it is not there yet. */
    public static File dirFile(String path) {
        File dir = new File(sdCardRoot + File.separator + path);
        FileUtil.mkdirs(dir.getPath(), false);
        return dir;
    }

    /** Writes the response body to the file name in dir. */
    public static void saveFile(Response response, File dir, String name) throws IOException {
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(new File(dir, name));
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /** The file's text, read as UTF-8. */
    public static String readFile(File file) throws IOException {
        return FileUtil.getText(new FileInputStream(file));
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void RecursionDeleteFile(File file) {
        FileUtil.delete(file.getPath());
    }
}
