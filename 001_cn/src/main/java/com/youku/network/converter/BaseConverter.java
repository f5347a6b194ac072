/*
 * Shared base for the converters that escapes a User-Agent value: the value is split on
 * semicolons, and any segment holding a control or non-ASCII character is passed whole to
 * NetworkHelper.getTextEncoder before the segments are rejoined.
 */
package com.youku.network.converter;

import android.text.TextUtils;

import com.youku.httpcommunication.NetworkHelper;

public abstract class BaseConverter<I, O> implements Converter<I, O> {


    /**
     * 对user-agent进行编码处理
     */
    public String getEncodedUA(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            // 对 user-agent 中的控制符进行处理
            String[] stubs = userAgent.split(";");
            for (int i = 0; i != stubs.length; ++i) {
                stubs[i] = getEncodedUaStub(stubs[i]);
            }
            // String.split drops trailing empty segments, so "a;b;" comes back as "a;b".
            userAgent = TextUtils.join(";", stubs);
        }
        return userAgent;
    }


    /**
     * 含有控制符或非 ASCII 字符时对整段进行编码
     */
    private String getEncodedUaStub(String ua) {
        if (!TextUtils.isEmpty(ua)) {
            int pos = 0, length = ua.length();
            for(; pos < length; ++pos) {
                char c = ua.charAt(pos);
                // The range covers 0x00–0x1F and 0x7F upward, so DEL also counts; a single such
                // character encodes the whole segment.
                if(c <= '\u001f' || c >= '\u007f') {
                    return NetworkHelper.getTextEncoder(ua);
                }
            }
        }
        return ua;
    }

}
