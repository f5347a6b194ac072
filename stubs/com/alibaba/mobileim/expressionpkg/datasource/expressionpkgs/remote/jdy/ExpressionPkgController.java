// Stand-in for the IM SDK's package store (com.alibaba.mobileim.expressionpkg, outside code): a
// package is downloading (4) while its download runs, downloaded (3) once its file stands in the
// user's expression folder, else not downloaded (2).
package com.alibaba.mobileim.expressionpkg.datasource.expressionpkgs.remote.jdy;

import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.wxlib.util.SysUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ExpressionPkgController {
    public static final Set<Long> DOWNLOADING = Collections.synchronizedSet(new HashSet<Long>());

    public static File file(ExpressionPkg pkg) {
        return new File(SysUtil.getApplication().getFilesDir(), "expressionpkgs/" + pkg.getUserId() + "/" + pkg.getShopId() + ".json");
    }

    public int getExpressionPkgStatus(ExpressionPkg pkg) {
        if (DOWNLOADING.contains(pkg.getShopId())) {
            return 4;
        }
        return file(pkg).exists() ? 3 : 2;
    }
}
