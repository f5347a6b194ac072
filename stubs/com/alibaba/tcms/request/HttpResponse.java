// Stand-in for the IM push SDK's HTTP answer (com.alibaba.tcms.request, outside code).
package com.alibaba.tcms.request;

public class HttpResponse {
    private final int code;
    private final byte[] body;

    HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public byte[] getBody() {
        return body;
    }
}
