/*
 * Turns a component Node into a GaiaXComponentValue in three fixed steps. First it binds the node
 * data to the value class, falling back to the node constructor. Next it copies the node's
 * structural fields over the result. Last, if the value's action has a report extend, it builds
 * tracking parameters and caches the returned utparam string in the value's extend map.
 */
package com.youku.gaiax.container.arch.component;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.ComponentParser;
import com.youku.middlewareservice.provider.youku.nobel.NobelSDKProviderProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GaiaX 组件物料解析
 */
public class GaiaXComponentParser extends ComponentParser<Node, ComponentValue> {

    @Override
    public ComponentValue parseElement(Node data) {
        GaiaXComponentValue componentValue = null;
        //第一步解析，看原数据中是否包含data，data有可能为null
        componentValue = parse(data);
        //第二步复制，将原生的数据信息转移至物料中
        renderNode(componentValue, data);
        //第三步预加载UT参数
        preloadUtParam(componentValue);
        return componentValue;
    }

    /**
     * 解析原生Node数据至物料
     */
    private void renderNode(GaiaXComponentValue componentValue, Node data) {
        //原样复制属性
        componentValue.setId(data.getId());
        // These copies run after parsing, so they overwrite the same fields if they were filled
        // from the data. Fields not copied here, such as action, keep their parsed values.
        componentValue.setParent(data.getParent());
        componentValue.setLevel(data.getLevel());
        componentValue.setType(data.getType());
        componentValue.setMore(data.isMore());
        //原样复制属性
        componentValue.setData(data.getData());
        componentValue.setRender(data.getRender());
        componentValue.setStyle(data.getStyle());
        componentValue.setChildren(data.getChildren());
        componentValue.setConfig(data.getConfig());
    }

    /**
     * 原生Node数据解析器
     */
    private GaiaXComponentValue parse(Node data) {
        GaiaXComponentValue componentValue = null;
        // Nodes without data skip bean binding and go straight to the node constructor below.
        if (data.getData() != null) {
            //第一步解析，解析至目标物料
            componentValue = createComponentValue(data, GaiaXComponentValue.class);
        }
        //第二步兜底方案，防止上面没转成功的
        if (componentValue == null) {
            componentValue = new GaiaXComponentValue(data);
        }
        //第三步保存原数据
        componentValue.setRawJson(data.getRawJson());
        return componentValue;
    }

    @Nullable
    protected <T extends ComponentValue> T createComponentValue(Node data, Class<T> clz) {
        T value = null;
        try {
            // Binds with toJavaObject first. If that throws, it serializes the data to a string
            // and parses it again. If that also fails, the trace is printed and null is returned,
            // so the caller can fall back.
            value = data.getData().toJavaObject(clz);
        } catch (Exception e) {
            try {
                value = JSONObject.parseObject(data.getData().toJSONString(), clz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return value;
    }

    private void preloadUtParam(GaiaXComponentValue componentValue) {
        // Returns early when there is no action or report extend, and extend is left untouched.
        if (componentValue.action == null)
            return;

        if (componentValue.action.getReportExtend() == null) {
            return;
        }
        ReportExtend reportExtend = componentValue.action.getReportExtend();
        if (reportExtend == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("spmAB", reportExtend.spmAB);
        params.put("nobelKey1", reportExtend.arg1);
        // nobelKey2 comes from scmC when it is non-empty, and otherwise from the third segment of
        // scm split on ".". For a split result of [a, b, c, d] it is c. With fewer than three
        // segments it is not set.
        if (!TextUtils.isEmpty(reportExtend.scmC)) {
            params.put("nobelKey2", reportExtend.scmC);
        } else if (!TextUtils.isEmpty(reportExtend.scm)) {
            List<String> scms = NobelSDKProviderProxy.split(reportExtend.scm, ".");
            if (scms.size() > 2) {
                params.put("nobelKey2", scms.get(2));
            }
        }
        // Only the "utparam" entry of the returned map is cached, and nothing is cached when the
        // map is null.
        Map<String, String> utparams = NobelSDKProviderProxy.addUtparam(params);
        if (utparams != null) {
            cacheUtParam(componentValue, utparams.get("utparam"));
        }
    }

    private static void cacheUtParam(GaiaXComponentValue componentValue, String uParams) {
        if (componentValue == null)
            return;
        // The extend map is created only when missing, so an existing map keeps its other entries.
        if (componentValue.extend == null)
            componentValue.extend = new HashMap<>();
        componentValue.extend.put("CacheUtParams", uParams);
    }
}
