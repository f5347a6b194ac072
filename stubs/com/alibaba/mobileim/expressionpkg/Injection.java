// Stand-in for the IM SDK's expression package factory (com.alibaba.mobileim.expressionpkg,
// outside code): hands out its use cases.
package com.alibaba.mobileim.expressionpkg;

import android.content.Context;

import com.alibaba.mobileim.expressionpkg.base.domain.usecase.expressiondownload.DownloadUnzipExpressionPkg;

public class Injection {
    public static DownloadUnzipExpressionPkg provideDownloadUnzipExpressionPkg(Context context) {
        return new DownloadUnzipExpressionPkg();
    }
}
