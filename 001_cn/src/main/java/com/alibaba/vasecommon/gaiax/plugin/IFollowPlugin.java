/*
 * Plugin contract for GaiaX templates: one entry point reports follow tracking, the other performs
 * a follow change, both taking context params, the view and plugin params.
 */
package com.alibaba.vasecommon.gaiax.plugin;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.api.context.IContextParams;
import com.youku.gaiax.api.plugin.IPlugin;

public interface IFollowPlugin extends IPlugin {

    void doFollowTrack(IContextParams contextParams, View view, JSONObject pluginParams);

    void doFollow(IContextParams contextParams, View view, JSONObject pluginParams);
}
