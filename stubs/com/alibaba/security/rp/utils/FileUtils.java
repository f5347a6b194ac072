// Stand-in for the real-person verification SDK's file utilities (com.alibaba.security.rp.utils,
// outside code).
package com.alibaba.security.rp.utils;

import java.io.File;

public class FileUtils {
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
