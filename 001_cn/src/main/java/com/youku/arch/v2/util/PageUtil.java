package com.youku.arch.v2.util;

import com.alibaba.android.vlayout.b;
import com.youku.arch.v2.GenericFactory;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The page config's default creators, and the adapters of a run of a module's components.
 */
public class PageUtil {

    public static ICreator getDefaultAdapterCreator(IContext context) {
        return context.getConfigManager() != null ? context.getConfigManager().getAdapterCreator() : null;
    }

    public static GenericFactory<IComponent, Node> getDefaultComponentFactory(IContext context) {
        GenericFactory<IComponent, Node> factory = new GenericFactory<>();
        if (context.getConfigManager() != null) {
            factory.setDefaultCreator(context.getConfigManager().getCreator(2));
        }
        return factory;
    }

    public static List<b.a> getSubAdapters(IModule module, int from, int to) {
        List<b.a> adapters = new ArrayList<>();
        List<IComponent> components = module.getComponents();
        for (int i = Math.max(from, 0); i < to && i < components.size(); i++) {
            if (components.get(i).getAdapter() != null) {
                adapters.add(components.get(i).getAdapter());
            }
        }
        return adapters;
    }
}
