// Stand-in for the IM SDK's roamed package list (com.alibaba.mobileim.roam, outside code).
package com.alibaba.mobileim.roam.bean;

import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.ArrayList;
import java.util.List;

public class RoamPackageList {
    public List<ExpressionPkg> list = new ArrayList<>();
}
