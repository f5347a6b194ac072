// Stand-in for the IM SDK's store page answer (com.alibaba.mobileim.expressionpkg, outside code):
// hasMore is true when the answer brings a new page, list holds its packages.
package com.alibaba.mobileim.expressionpkg.base.domain.model.response;

import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.List;

public class ResponseLoadExpressionPkgs {
    public boolean hasMore;
    public List<ExpressionPkg> list;

    public ResponseLoadExpressionPkgs(boolean hasMore, List<ExpressionPkg> list) {
        this.hasMore = hasMore;
        this.list = list;
    }
}
