// Stand-in for the IM SDK's download answer (com.alibaba.mobileim.expressionpkg, outside code):
// the package, its expressions and the progress in percent.
package com.alibaba.mobileim.expressionpkg.base.domain.model.response;

import com.alibaba.mobileim.expressionpkg.base.domain.model.Expression;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.List;

public class ResponseDownloadUnzipExpressionPkg {
    private final ExpressionPkg expressionPkg;
    private final int progress;

    public ResponseDownloadUnzipExpressionPkg(ExpressionPkg expressionPkg, int progress) {
        this.expressionPkg = expressionPkg;
        this.progress = progress;
    }

    public ExpressionPkg getExpressionPkg() {
        return expressionPkg;
    }

    public List<Expression> getList() {
        return expressionPkg.expressionList;
    }

    public int getProgress() {
        return progress;
    }
}
