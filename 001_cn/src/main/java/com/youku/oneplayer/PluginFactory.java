package com.youku.oneplayer;

import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;

import java.util.HashMap;
import java.util.Map;

import tb.PluginConfig;

/**
 * Creates plugins by their configured name through the registered creators, falling back to the
 * player context's default creator.
 */
public class PluginFactory {
    private final Map<String, IPluginCreator> mCreators = new HashMap<>();

    public void register(String name, IPluginCreator creator) {
        mCreators.put(name, creator);
    }

    public IPlugin create(PlayerContext playerContext, PluginConfig config) {
        IPluginCreator creator = mCreators.get(config.getName());
        if (creator == null) {
            creator = playerContext.getDefaultCreator();
        }
        return creator != null ? creator.create(playerContext, config) : null;
    }
}
