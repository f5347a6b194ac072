package cn.ixtanix.commonbusiness.dev;

import java.io.File;

/**
 * 清除本地数据: 递归删除文件或目录.
 */
public class DataCleanManager {

    /**
     * 删除 file; 是目录时先删除其中的全部内容. 不存在时什么也不做.
     */
    public static void DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    DeleteFile(child);
                }
            }
        }
        file.delete();
    }
}
