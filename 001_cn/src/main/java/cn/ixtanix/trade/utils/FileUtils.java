package cn.ixtanix.trade.utils;

import cn.ixtanix.common.AppContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The seat pages' files, under the app's cache folder: the downloaded seat list (SEAT_DIR) and
 * the files unpacked from it (UNZIP_DIR, the folder "damai/1111").
 */
public class FileUtils {
    public static final String SEAT_DIR = "damai" + File.separator + "seat";
    public static final String UNZIP_DIR = new File(AppContext.getContext().getCacheDir(), "damai" + File.separator + "1111").getAbsolutePath();

    /** The folder of this name under the cache folder, made when missing. */
    public static File ensureDir(String name) {
        File dir = new File(AppContext.getContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** Deletes what the folder holds, keeping the folder. */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDir(file);
                }
                file.delete();
            }
        }
    }

    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
