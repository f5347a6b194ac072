/*
 * Static helpers for stack-trace text, string splitting, Java serialization of lists to files, and
 * a check on component types. The serializer and deserializer pair up: a list written with
 * ObjectOutputStream as one object is read back with ObjectInputStream and handed out only if it
 * is still a List. Both close their streams in finally blocks through a helper that ignores close
 * errors.
 */
package com.youku.arch.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DataUtils {
    private static final String TAG = "OneArch.DataUtils";
    /**
     * 频道页面是否打开预加载
     */
    public static boolean isChannelPagePreLoad = true;

    /**
     * 缓存文件路径
     */
    public static final String URLCacheDataPath = Environment.getExternalStorageDirectory().getPath() + "/youku/cacheData/";

    /**
     * 获取异常信息
     *
     * @param e 异常信息对象
     * @return String 返回的异常信息
     */
    public static String getErrorInfoFromException(Exception e) {
        try {
            // The builder comes from a shared pool and goes back to it after toString.
            StringBuilder sb = SynchronizedPoolHelpers.obtainStringBuilder();
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (int i = 0; i < stackTraceElements.length; i++) {
                // Each frame is wrapped in CRLF on both sides, so neighbouring frames end up two
                // line breaks apart.
                sb.append("\r\n");
                sb.append(stackTraceElements[i].toString());
                sb.append("\r\n");
            }
            String errorStrings = sb.toString();
            SynchronizedPoolHelpers.recycleStringBuilder(sb);
            return errorStrings;
        } catch (Exception e2) {
            // Any failure while building the text gives this fixed message instead of throwing.
            return "bad getErrorInfoFromException";
        }
    }

    /**
     * 将指定的源字符串按照规定的分隔符解析成一个List<String> ，如果分隔连续，那么对应的string为空字符串
     */
    public static List<String> split(String source, String separatorStr) {
        // For example, "a,,b" split on "," gives ["a", "", "b"], "a," gives ["a", ""], text
        // without the separator gives a one-element list, and a null or empty source gives an
        // empty list.
        int index = -1;
        int startIndex = 0;
        List<String> result = new ArrayList<String>(11);
        if (TextUtils.isEmpty(source)) return result;
        while (true) {
            // Concatenating with an empty string turns a null separator into the text "null"
            // instead of failing.
            index = source.indexOf(separatorStr + "", startIndex);
            if (index == -1) break;
            result.add(source.substring(startIndex, index));
            // The search moves past the separator by its length, and by at least one.
            startIndex = index + Math.max(1, (separatorStr + "").length());
        }
        result.add(source.substring(startIndex));
        return result;
    }

    /**
     * 关闭流
     */
    private static void close(Closeable stream) {
        // Null is skipped and IOException from close is swallowed, so closing in finally never
        // masks the main result.
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 序列化集合到文件
     * @param file 序列化集合到文件的文件对象
     * @param content 集合对象
     * @return boolean 序列化成功或失败
     * @throws IOException 序列化时发生的异常
     */
    public static boolean serializeListToFile(File file, List content) throws IOException {
        // The file must have a parent path. Returns false if the directory or file cannot be
        // created; content is written as one object, so every element must be Serializable or an
        // IOException propagates.
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            File parentFile = file.getParentFile();
            if(!(parentFile.exists() || parentFile.mkdirs())) {
                LogUtil.e("DataUtils", "serializeListToFile: can not create dir " + parentFile);
                return false;
            }
            if(!(file.exists() || file.createNewFile())) {
                LogUtil.e("DataUtils", "serializeListToFile: can not create file " + file);
                return false;
            }
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(content);
            return true;
        } finally {
            // The object stream is closed first so its buffered bytes are flushed into the file
            // stream before that stream closes.
            close(oos);
            close(fos);
        }
    }

    /**
     * 从文件中反序列化集合对象
     * @param file 文件对象
     * @return List 返回的集合对象
     * @throws IOException 反序列化时发生的异常
     * @throws ClassNotFoundException 反序列化对应类不存在时发生的异常
     */
    public static List deserializeListFromFile(File file) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        List data;

        try {
            // Returns null for a missing file or for a stored object that is not a List; read and
            // class-lookup errors propagate to the caller.
            if(!file.exists()) {
                LogUtil.e("DataUtils", "deserializeListFromFile: file " + file + " does not exist.");
                return null;
            }
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            Object ret = ois.readObject();
            if(ret instanceof List) {
                data = (List) ret;
                return data;
            }
            return null;
        } finally {
            close(ois);
            close(fis);
        }
    }

    /**
     * True for exactly two component types, 15009 and 15010, and false for all others.
     */
    public static boolean isStaggeredFeedModule(int componentType) {
        if (componentType == 15009) {
            return true;
        }
        if (componentType == 15010) {
            return true;
        }
        return false;
    }
}
