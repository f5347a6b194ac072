// Stand-in for the Atlas bundle runtime's framework (android.taobao.atlas.framework, outside
// code): deletes a folder with everything in it.
package android.taobao.atlas.framework;

import java.io.File;

public class Framework {
    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
