// Stand-in for the IM SDK's roam unpacker interface (com.alibaba.mobileim.roam.parse, outside
// code): the IM server's text of a package list and of one package, read back.
package com.alibaba.mobileim.roam.parse;

import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.roam.bean.RoamPackageList;

public interface IRoamUnPack {
    RoamPackageList unpackDir(String packageDir);

    ExpressionPkg unpackRoamPackage(String roamPackageJSon);
}
