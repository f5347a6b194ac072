package com.youku.arch.v2;

import com.youku.arch.loader.PagingLoader;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;

import java.util.List;

/**
 * The page: its modules, in order, the loader that brings their data and the adapters that show
 * them.
 */
public interface IContainer extends DomainObject {

    ModelValue getProperty();

    List<IModule> getModules();

    void createModules(List<Node> nodes);

    void addModule(int index, IModule module);

    void removeModule(IModule module, boolean notifyUiUpdate);

    void beforeDOMCreate(List<Node> nodes, IModule module);

    void afterDOMCreate(List<IComponent> components, IModule module);

    void updateContentAdapter();

    void updateChildIndex();

    PagingLoader getPageLoader();
}
