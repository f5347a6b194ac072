// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (outside code, not served): the
// answer of a request, its status and body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
