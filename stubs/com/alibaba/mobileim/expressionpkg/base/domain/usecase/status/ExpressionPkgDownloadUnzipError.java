// Stand-in for the IM SDK's download error (com.alibaba.mobileim.expressionpkg, outside code): the
// message shown for an error code.
package com.alibaba.mobileim.expressionpkg.base.domain.usecase.status;

public class ExpressionPkgDownloadUnzipError {
    private final int code;

    public ExpressionPkgDownloadUnzipError(int code) {
        this.code = code;
    }

    public String getMsg() {
        return "表情包下载失败(" + code + ")";
    }
}
