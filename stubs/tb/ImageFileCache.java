// Stand-in for the IM SDK's picture file cache (tb, outside code): files named by the MD5 of
// their key.
package tb;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

public class ImageFileCache {
    private static final ImageFileCache INSTANCE = new ImageFileCache();

    public static ImageFileCache getInstance() {
        return INSTANCE;
    }

    public String hashKey(byte[] key) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(key)));
        } catch (Exception e) {
            return String.valueOf(java.util.Arrays.hashCode(key));
        }
    }

    public boolean isDiskCacheEnabled() {
        return true;
    }

    public byte[] readBytes(String path) {
        try {
            File file = new File(path);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void writeBytes(String dir, String name, byte[] bytes) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
        } catch (Exception ignored) {
        }
    }
}
