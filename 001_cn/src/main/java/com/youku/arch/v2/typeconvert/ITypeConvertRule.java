package com.youku.arch.v2.typeconvert;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

/**
 * Turns a node of one type into another type when its data asks for it.
 */
public interface ITypeConvertRule {

    boolean isConvert(Node node, JSONObject json);

    int convertType(Node node, JSONObject json);
}
