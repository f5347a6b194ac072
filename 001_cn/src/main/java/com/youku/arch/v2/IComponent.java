package com.youku.arch.v2;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.Node;

import java.util.List;

/**
 * A component of a module: a run of items that one adapter lays out.
 */
public interface IComponent extends DomainObject {

    IModule getModule();

    void setModule(IModule module);

    IContainer getContainer();

    ComponentValue getProperty();

    void createItems();

    IItem createItem(Config<Node> config) throws Exception;

    void addItem(int index, IItem item);

    void removeItem(IItem item);

    void removeItem(IItem item, boolean notifyUiUpdate);

    List<IItem> getItems();

    void updateItems(List<IItem> items);

    IItem getVirtualItem();

    VBaseAdapter getAdapter();

    VBaseAdapter getInnerAdapter();

    void updateChildIndex();

    void applyStyle(String style);

    int getResponsiveSpan();

    void setResponsiveSpan(int span);

    boolean diff(IComponent other);
}
