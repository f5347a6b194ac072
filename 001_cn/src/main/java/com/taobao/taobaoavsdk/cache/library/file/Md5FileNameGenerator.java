/*
 * Builds a cache file name for a URL: the MD5 of the URL with the SOS, SBizCode, SRid, SNet and
 * appKey query parameters removed, plus the URL's extension when it has a short one.
 */
package com.taobao.taobaoavsdk.cache.library.file;

import android.text.TextUtils;

import com.taobao.taobaoavsdk.cache.library.ProxyCacheUtils;

/**
 * Uses md5 from url as file name.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

      @Override
      public String generate(String url) {
        String extension = getExtension(url);
        String name=ProxyCacheUtils.computeMD5(removeQueryParams(url, new String[]{"SOS", "SBizCode", "SRid", "SNet", "appKey"}));
        // A URL without a usable extension yields the bare hash, with no trailing dot.
        name = TextUtils.isEmpty(extension) ? name : name + '.' + extension;
        return name;
      }

private String getExtension(String url) {
String extension;
int dotIndex = url.lastIndexOf('.');
int slashIndex = url.lastIndexOf('/');
// The dot must come after the last slash and leave at most four characters after it (dotIndex + 6
// > length), so a.com/v.mp4 gives mp4.
if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length()) {
extension = url.substring(dotIndex + 1, url.length());
} else {
extension = "";
}

return extension;
}

public String removeQueryParams(String url, String[] needRemoveParams) {

        if (TextUtils.isEmpty(url)) return "";
        for (int i = 0; i < needRemoveParams.length; i++) {
            // The lookbehind keeps the preceding ? or &, so x?SOS=1&b=2 becomes x?b=2; any
            // trailing & or ? left over is stripped below.
            url = url.replaceAll(
                    "(?<=[\\?&])" + needRemoveParams[i] + "=[^&]*&?", "");
        }
        // &&&& => "", a=1&仍然需要去除最后的&
        url = url.replaceAll("&+$", "");
        // 去除最后的?号
        if (!TextUtils.isEmpty(url)) {
            url = url.replaceAll("[?]$", "");
        }
        return url;
    }
}
