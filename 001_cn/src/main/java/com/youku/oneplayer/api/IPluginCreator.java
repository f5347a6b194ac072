/*
 * Builds an IPlugin from a given PlayerContext and PluginConfig, per call.
 */
package com.youku.oneplayer.api;

import com.youku.oneplayer.PlayerContext;

import tb.PluginConfig;

public interface IPluginCreator {
    IPlugin create(PlayerContext context, PluginConfig pluginConfig);
}
