package cn.ixtanix.common.image;

import com.taobao.phenix.request.SchemeInfo;

public class DMSchemeUtils {
    /**
     * Wrap a absolute path of a local file, and convert to string of an url
     */
    public static String wrapFile(String absolutePath) {
        // Lets callers wrap a file path without using Phenix's SchemeInfo themselves.
        return SchemeInfo.wrapFile(absolutePath);
    }
}
