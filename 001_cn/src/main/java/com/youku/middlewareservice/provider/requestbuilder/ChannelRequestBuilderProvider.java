/*
 * Lets an implementation add child, baby or edu-live parameters into a passed JSON object.
 */
package com.youku.middlewareservice.provider.requestbuilder;

import com.alibaba.fastjson.JSONObject;

public interface ChannelRequestBuilderProvider {
    void addChildParams(JSONObject jSONObject);

    void addBabyParams(JSONObject jSONObject);

    void addEduLiveParams(JSONObject jSONObject);
}
