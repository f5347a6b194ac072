/*
 * Maps an incoming integer view type to the type that is finally used. Rules registered with
 * addTypeConvert live in one shared static SparseArray keyed by the original type. convertType
 * lets the rule for that type rewrite it when the rule accepts the node and JSON, then passes the
 * result through an IDataProcess mapping when one is available. A rule only affects conversions
 * made after it is registered.
 */
package com.youku.arch.v2.typeconvert;

import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.responsive.IDataProcess;
import com.alibaba.responsive.a;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.core.Node;

/**
 * 类型转换管理器
 */
public class TypeConvertManager {
    private static transient IpChange $ipChange;

    public static SparseArray<ITypeConvertRule> sparseArray = new SparseArray<>();

    /**
     * 添加转换对象
     */
    public static void addTypeConvert(int type, ITypeConvertRule iConvertType) {
        if (AndroidInstantRuntime.support($ipChange, "45479")) {
            $ipChange.ipc$dispatch("45479", new Object[]{type, iConvertType});
            return;
        }
        // Registering a second rule under the same type replaces the earlier one, so each type has
        // at most one rule.
        sparseArray.put(type, iConvertType);
    }

    /**
     * 进行转换
     */
    public static int convertType(int type, Node node, JSONObject json) {
        if (AndroidInstantRuntime.support($ipChange, "45512")) {
            return (int) $ipChange.ipc$dispatch("45512", new Object[]{type, node, json});
        }
        // With no rule, or a rule whose isConvert returns false, the type goes unchanged to the
        // mapping step.
        if (sparseArray.get(type) != null) {
            if (sparseArray.get(type).isConvert(node , json)) {
                type = sparseArray.get(type).convertType(node , json);
            }
        }

        // The mapping runs on the already converted value: a rule turning 5 into 7 means
        // getMappingConfig sees 7, not 5, and its result is cast back to int.
        IDataProcess process = a.a().b();
        if (null != process) {
            type = (int)process.getMappingConfig(type);
        }

        return  type;
    }




}
