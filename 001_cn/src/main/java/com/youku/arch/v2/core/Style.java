/*
 * Pairs a style JSON object with a StyleVisitor and CssBinder derived from it, and can copy the
 * JSON's top-level entries into a HashMap.
 */
package com.youku.arch.v2.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.css.binder.CssBinder;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class Style implements Serializable {

    private static transient IpChange $ipChange;

    public StyleVisitor visitor;
    public JSONObject data;
    @Deprecated
    public CssBinder cssBinder;

    public HashMap toMap() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45143")) {
            return (HashMap) $ipChange.ipc$dispatch("45143", new Object[]{this});
        }

        // Null data gives null; otherwise each top-level key is copied with the same value object,
        // so empty data gives an empty map.
        if (data == null)
            return null;

        HashMap result = new HashMap(32);
        Set<String> keys = data.keySet();
        if (keys.size() > 0) {
            for (String key : keys) {
                result.put(key, data.get(key));
            }
        }
        return result;
    }

    public void setData(JSONObject data) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45160")) {
            $ipChange.ipc$dispatch("45160", new Object[]{this,data});
            return;
        }

        this.data = data;
        // Null or empty data is stored, but the previous visitor and cssBinder stay in place.
        if (data != null && data.size() > 0) {
            try {
                // The visitor gets a clone, so later edits to data do not reach it; if cloning
                // throws, the original object is used instead.
                visitor = new StyleVisitor<>(data.clone());
            } catch (Throwable e) {
                visitor = new StyleVisitor<JSONObject>(data);
            }
            cssBinder = visitor.getCssBinder();
        }
    }
}
