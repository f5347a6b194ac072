package com.youku.arch.util;

import java.io.Closeable;

/**
 * Closes a stream, reader or writer without throwing.
 */
public class FileUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtil.e("OneArch.FileUtil", "close failed: " + e);
        }
    }
}
