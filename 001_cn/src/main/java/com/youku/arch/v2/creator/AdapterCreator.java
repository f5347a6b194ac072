package com.youku.arch.v2.creator;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.core.Config;

import java.util.Map;

/**
 * Makes a component's adapter: a VDefaultAdapter on the page's activity, whose holders the view
 * type configs build.
 */
public class AdapterCreator implements ICreator<VBaseAdapter, Map<String, Object>> {
    @Override
    public VBaseAdapter create(Config<Map<String, Object>> config) {
        VDefaultAdapter adapter = new VDefaultAdapter(config.getContext().getActivity());
        adapter.setPageContext(config.getContext());
        adapter.setConfig(config.getContext().getViewTypeSupport());
        return adapter;
    }
}
