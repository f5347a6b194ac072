// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (outside code, not served): the
// headers and form body of a request.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }
}
