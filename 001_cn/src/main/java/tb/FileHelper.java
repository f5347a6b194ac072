package tb;

import java.io.File;
import java.io.IOException;

/**
 * Makes a file ready to be written: its folders made, and the file itself.
 */
public class FileHelper {

    public static void prepareFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }
}
