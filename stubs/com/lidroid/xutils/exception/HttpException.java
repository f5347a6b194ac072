// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (outside code, not served):
// a failed request of HttpUtils_2, with the HTTP status when there was one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
