package com.youku.oneplayer;

import android.net.Uri;
import android.util.Log;
import android.util.Xml;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.constants.PlayerEvent;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tb.PluginConfig;

/**
 * Reads a player's plugin list (an XML file of {@code <plugin name= layer= enable= level=>}
 * entries), creates each plugin through the {@link PluginFactory} and puts its view on its layer.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";

    private final PlayerContext mPlayerContext;
    private final PluginFactory mPluginFactory = new PluginFactory();
    private final List<PluginConfig> mConfigs = new ArrayList<>();
    private final Map<String, IPlugin> mPlugins = new LinkedHashMap<>();
    private ILMLayerManager<ViewGroup> mLayerManager;

    public PluginManager(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    public PluginFactory getPluginFactory() {
        return mPluginFactory;
    }

    public void setLayerManager(ILMLayerManager<ViewGroup> layerManager) {
        mLayerManager = layerManager;
    }

    public void loadPluginConfig(Uri uri) {
        if (uri == null) {
            return;
        }
        try (InputStream in = mPlayerContext.getContext().getContentResolver().openInputStream(uri)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    PluginConfig config = new PluginConfig(parser.getAttributeValue(null, "name"));
                    config.setLayerId(parser.getAttributeValue(null, "layer"));
                    config.setEnable(!"false".equals(parser.getAttributeValue(null, "enable")));
                    String level = parser.getAttributeValue(null, "level");
                    config.setMajorLevel(level == null ? 0 : Integer.parseInt(level));
                    mConfigs.add(config);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "loadPluginConfig " + uri + " failed", e);
        }
    }

    public void createRealPlugin() {
        mPlayerContext.getEventBus().post(new Event(PlayerEvent.ON_PLUGINS_CREATE_BEGIN));
        for (PluginConfig config : mConfigs) {
            IPlugin plugin = mPluginFactory.create(mPlayerContext, config);
            Map<String, Object> data = new HashMap<>();
            data.put("plugin", plugin);
            data.put("config", config);
            Event event = new Event(PlayerEvent.ON_PLUGIN_CREATED);
            event.data = data;
            mPlayerContext.getEventBus().post(event);
            if (plugin == null) {
                continue;
            }
            mPlugins.put(plugin.getName(), plugin);
            ViewGroup layer = mLayerManager != null ? mLayerManager.getLayerContainer(plugin.getLayerId()) : null;
            if (layer != null && plugin.getHolderView() != null && plugin.getHolderView().getParent() == null) {
                layer.addView(plugin.getHolderView());
            }
            plugin.onCreate();
        }
        mPlayerContext.getEventBus().post(new Event(PlayerEvent.ON_PLUGINS_CREATE_FINISH));
    }

    public IPlugin getPlugin(String name) {
        return mPlugins.get(name);
    }
}
