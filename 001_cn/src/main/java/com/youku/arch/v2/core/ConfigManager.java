package com.youku.arch.v2.core;

import android.util.SparseArray;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IPresenterCreator;
import com.youku.arch.v2.IViewCreator;
import com.youku.arch.v2.IViewDataBinder;
import com.youku.arch.v2.core.parser.DefaultComponentParser;
import com.youku.arch.v2.core.parser.DefaultItemParser;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.core.parser.DefaultModuleParser;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.creator.AdapterCreator;
import com.youku.arch.v2.creator.ComponentCreator;
import com.youku.arch.v2.creator.ItemCreator;
import com.youku.arch.v2.creator.ModuleCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page's config: its files by key (such as "component_config_file"), the parsers and creators
 * of each level (0 page model, 1 module, 2 component, 3 item) with the adapter creator, and the
 * view, presenter and binder hooks, none of which the app sets.
 */
public class ConfigManager {

    public static class ParserConfig {
        private final List<IParser> mParsers = new ArrayList<>();

        public List<IParser> getParsers() {
            return mParsers;
        }
    }

    private final Map<String, String> mPathConfigs = new HashMap<>();
    private final SparseArray<ParserConfig> mParserConfigs = new SparseArray<>();
    private final SparseArray<ICreator> mCreators = new SparseArray<>();
    private final ICreator mAdapterCreator = new AdapterCreator();
    // The app sets no view, presenter or binder hook: items are inflated and their presenters
    // made by reflection.
    private IViewCreator mViewCreator;
    private IPresenterCreator mPresenterCreator;
    private IViewDataBinder mViewDataBinder;

    public ConfigManager() {
        getParserConfig(0).getParsers().add(new DefaultModelParser());
        getParserConfig(1).getParsers().add(new DefaultModuleParser());
        getParserConfig(2).getParsers().add(new DefaultComponentParser());
        getParserConfig(3).getParsers().add(new DefaultItemParser());
        mCreators.put(1, new ModuleCreator());
        mCreators.put(2, new ComponentCreator());
        mCreators.put(3, new ItemCreator());
    }

    public String getPathConfig(String key) {
        return mPathConfigs.get(key);
    }

    public void setPathConfig(String key, String path) {
        mPathConfigs.put(key, path);
    }

    public ParserConfig getParserConfig(int level) {
        ParserConfig config = mParserConfigs.get(level);
        if (config == null) {
            config = new ParserConfig();
            mParserConfigs.put(level, config);
        }
        return config;
    }

    public ICreator getCreator(int level) {
        return mCreators.get(level);
    }

    public ICreator getAdapterCreator() {
        return mAdapterCreator;
    }

    public IViewCreator getIViewCreator() {
        return mViewCreator;
    }

    public IPresenterCreator getPresenterCreator() {
        return mPresenterCreator;
    }

    public IViewDataBinder getIViewDataBinder() {
        return mViewDataBinder;
    }

}
