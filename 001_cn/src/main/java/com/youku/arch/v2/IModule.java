package com.youku.arch.v2;

import com.youku.arch.ChildState;
import com.youku.arch.core.OnChildAttachStateChangeListener;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.SubModule;

import java.util.List;
import java.util.Map;

/**
 * A module of the page: a run of components that the page container lays out one after another.
 */
public interface IModule<I extends ModuleValue> extends DomainObject {

    void createComponents(List<Node> nodes);

    Map<String, SubModule> getSubModules();

    SubModule getCurrentSubModule(IComponent component);

    void applyStyle(String style);

    void addComponent(int index, IComponent component);

    void addComponent(int index, IComponent component, boolean notifyUiUpdate);

    void addComponent(int index, IComponent component, OnChildAttachStateChangeListener listener);

    IComponent createComponent(Config<Node> config) throws Exception;

    void removeComponent(IComponent component);

    void removeComponent(IComponent component, boolean notifyUiUpdate);

    void removeComponent(IComponent component, OnChildAttachStateChangeListener listener);

    void updateComponents(List<IComponent> components);

    void replaceComponent(int index, IComponent component);

    void setChildState(ChildState childState);

    long getId();

    List<IComponent> getComponents();

    List<VBaseAdapter> getAdapters();

    VBaseAdapter getAdapter();

    IContainer getContainer();

    void setContainer(IContainer container);

    void updateChildIndex();

    VBaseAdapterFactory getAdapterFactory();

    void clearComponents();

    I getProperty();

    GenericFactory<IComponent, Node> getComponentFactory();

    void setComponentFactory(GenericFactory<IComponent, Node> componentFactory);

    boolean diff(IModule p);
}
