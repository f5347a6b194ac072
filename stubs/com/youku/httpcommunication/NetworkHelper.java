/* Stand-in for the video platform's HTTP communication SDK helpers (com.youku.httpcommunication): encodes a header value as UTF-8 url encoding. */
package com.youku.httpcommunication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkHelper {
    public static String getTextEncoder(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
