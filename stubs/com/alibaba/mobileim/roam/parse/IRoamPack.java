// Stand-in for the IM SDK's roam packer interface (com.alibaba.mobileim.roam.parse, outside code):
// a user's package list and one package as the text the IM server keeps.
package com.alibaba.mobileim.roam.parse;

import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.roam.bean.RoamPackageList;

public interface IRoamPack {
    String packDir(RoamPackageList roamPackageList);

    String packRoamPackage(ExpressionPkg roamPackage);
}
