/*
 * Default model parser: turns a Node into a new ModelValue by wrapping it. It also holds private
 * helpers that walk a fastjson array of component objects and map each object to a ComponentValue.
 * Each object is mapped by serializing it and parsing the text back as that class.
 */
package com.youku.arch.v2.core.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.ArrayList;

/**
 * 默认组件对应的解析类
 */
public class DefaultModelParser implements IParser<Node, ModelValue> {
    private static final String TAG = "OneArch.DefaultModelParser";

    private void parseComponentsList(JSONArray dataArr, ModuleValue container) {
        ArrayList<ComponentValue> componentDTOs = new ArrayList<>();

        // A null or empty array returns at once without building anything.
        if(dataArr == null || dataArr.size()<=0){
            return;
        }
        for (int i = 0; i < dataArr.size(); i++) {
            // Entries that are not JSON objects or are null are skipped rather than failing the
            // loop.
            JSONObject json = dataArr.getJSONObject(i);
            if (null == json) {
                continue;
            }
            paresComponentDTO(json, componentDTOs);
        }

    }

    private void paresComponentDTO(JSONObject component, ArrayList<ComponentValue> componentDTOs) {
        if (null == component) {
            return;
        }

        // The default instance is kept when parsing throws, so every non-null input still adds
        // exactly one element.
        ComponentValue componentDTO = new ComponentValue();
        try {
            componentDTO  = JSON.parseObject(component.toString(), ComponentValue.class);
        } catch (Exception ex) {
            // Parse errors are logged only in debuggable builds and otherwise pass silently.
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, ex.getLocalizedMessage());
            }
        }
        componentDTOs.add(componentDTO);
    }

    @Override
    public ModelValue parseElement(Node config) throws JSONException{
        if(config.getType()!=0)
            return new ModelValue(config);
        return new ModelValue(config);
    }
}
