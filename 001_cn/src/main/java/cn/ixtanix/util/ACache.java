package cn.ixtanix.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache under the app's cache dir: one file a key, holding a string or a
 * serialized object. get() hands out one instance per directory.
 */
public class ACache {
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context ctx) {
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    public static synchronized ACache get(File cacheDir) {
        ACache cache = mInstanceMap.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(cacheDir);
            mInstanceMap.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        put(key, value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Returns null when the key has no entry. */
    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        return data != null ? new String(data, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.e(e);
            return;
        }
        put(key, bytes.toByteArray());
    }

    /** Returns null when the key has no entry or it holds no object. */
    public Object getAsObject(String key) {
        byte[] data = getAsBinary(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void put(String key, byte[] value) {
        try (FileOutputStream out = new FileOutputStream(newFile(key))) {
            out.write(value);
        } catch (IOException e) {
            LogUtil.e(e);
        }
    }

    public synchronized byte[] getAsBinary(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return newFile(key).delete();
    }

    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File newFile(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
