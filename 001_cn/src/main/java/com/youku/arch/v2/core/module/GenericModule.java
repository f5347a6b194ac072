/*
 * Builds and holds the ordered list of components for one page module and keeps their adapters,
 * indices and paging in step with the page container. createComponents runs off the main thread
 * and hands the work to the DOM thread. There it washes the nodes, lets the container prepare,
 * adds the tab bar and resets sub-modules, then turns each node into a component through the
 * factory and appends it with addComponent before merging and notifying the container again. For
 * tab modules, level-1 nodes become SubModules keyed by title, and only the first tab's components
 * are built at once. A tabChanged message later swaps which SubModule's components sit in the
 * list. Adds and removes run on the DOM thread and flag the ChildIndexUpdater and ChildState,
 * while adapter notifications are posted to the UI thread.
 */
package com.youku.arch.v2.core.module;

import android.os.Looper;
import android.text.TextUtils;

import com.youku.arch.ChildState;
import com.youku.arch.RequestBuilder;
import com.youku.arch.core.ChildIndexUpdater;
import com.youku.arch.core.Coordinate;
import com.youku.arch.core.OnChildAttachStateChangeListener;
import com.youku.arch.data.Repository;
import com.youku.arch.event.EventHandler;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.loader.PagingLoader;
import com.youku.arch.pom.Addressable;
import com.youku.arch.util.ConfigBuilderUtil;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.PerformanceLogUtil;
import com.youku.arch.util.Util;
import com.youku.arch.v2.GenericFactory;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.VBaseAdapterFactory;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.loader.ModuleLoader;
import com.youku.arch.v2.responsive.ModuleDataClip;
import com.youku.arch.v2.responsive.util.DataMergeUtils;
import com.youku.arch.v2.util.PageUtil;
import com.youku.kubus.NoProguard;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析模块dom节点与处理请求操作与事件中心分发
 * 整合各个模块的公共操作
 */
@NoProguard
public class GenericModule<I extends ModuleValue> implements IModule<I> {

    /**
     * Tag used for every log line written by this class.
     */
    private static final String TAG = "OneArch.GenericModule";

    /**
     * Tab title to SubModule map; only handleTabComponent creates it, so it stays null for non-tab
     * modules and getSubModules can return null.
     */
    private Map<String, SubModule> mSubModules;

    /**
     * 一块模块包含的组件Component集合
     */
    protected final List<IComponent> mComponents;

    /**
     * Read-only view over mComponents handed out by getComponents; it reflects later adds and
     * removes, so callers must not cache its size.
     */
    protected List<IComponent> mUnmodifiableComponents;

    /**
     * Rebuilt from the components' adapters on every getAdapters call rather than kept up to date.
     */
    protected List<VBaseAdapter> mAdapters;

    protected List<VBaseAdapter> mUnmodifiableAdapters;
    /**
     * 索引
     */
    protected volatile int mIndex = -1;
    /**
     * Told about each add and remove so that updateChildIndex only renumbers children after the
     * list has actually changed.
     */
    protected final ChildIndexUpdater<IComponent> mChildIndexUpdater;

    /**
     * Assigned by initLoader during construction; loadMore and reload dereference it without a
     * null check.
     */
    protected PagingLoader mModuleLoader ;

    protected IContainer mContainer;

    protected final IContext mPageContext;

    protected IParser<Node, I> mModuleParser;
    /**
     * Parsed in initProperties; getId and diff dereference it, so they need initProperties to have
     * run first.
     */
    protected I mProperty;

    protected GenericFactory<IComponent, Node> mComponentFactory;

    /**
     * Optional external change flag, marked after each add and remove and cleared after a
     * UI-notified removal.
     */
    protected ChildState mChildState;

    /**
     * Starts as the node's type and is overwritten with the parsed property type in
     * initProperties.
     */
    protected int mType;

    protected RequestBuilder mRequestBuilder;

    protected EventHandler mEventHandler;

    /**
     * When true, handleTabComponent skips the built-in tab bar component.
     */
    private boolean nonUseDefaultTabBar;

    protected boolean isTabModule;

    /**
     * Title of the tab whose components are currently in mComponents; tabChanged compares against
     * it and sets it once a swap finishes.
     */
    public String mCurrentTabName; //当前tab的name,只有tabmodule才有

    protected VBaseAdapterFactory mAdapterFactory;

    /**
     * The type is read before isTabModule and initLoader run. initLoader is called last, so a
     * subclass override runs before that subclass's own field initializers have been applied.
     */
    public GenericModule(IContext context, Node node) {
        mPageContext = context;
        mContainer = mPageContext.getPageContainer();
        // Synchronized list; iterations that must not interleave with writes also lock mComponents
        // explicitly.
        mComponents = Collections.synchronizedList(new ArrayList<IComponent>());
        mUnmodifiableComponents = Collections.unmodifiableList(mComponents);

        mAdapters = Collections.synchronizedList(new ArrayList<>());
        mUnmodifiableAdapters = Collections.unmodifiableList(mAdapters);

        mChildIndexUpdater = new ChildIndexUpdater<>();
        mType = node.getType();
        isTabModule = isTabModule(mType);
        // A node without data counts as false, so the default tab bar is used.
        nonUseDefaultTabBar = node.data != null && node.data.getBooleanValue("nonUseDefaultTabBar");
        mAdapterFactory = new VBaseAdapterFactory();
        // The default adapter creator is only installed when the page context supplies one.
        ICreator defaultCreator = PageUtil.getDefaultAdapterCreator(mPageContext);
        if (defaultCreator != null) {
            mAdapterFactory.setDefaultCreator(defaultCreator);
        }
        initLoader();
    }

    protected void initLoader() {
        mModuleLoader = new ModuleLoader(this);
    }

    @Override
    public void createComponents(final List<Node> nodes) {
        // Throws when called on the main thread; all the DOM work below is handed to the DOM
        // thread.
        Util.throwIf(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                // washData washes the list in place and returns the same list, or null when nodes
                // is null, in which case only the title hook runs.
                List<Node> washNodes = washData(nodes);
                getContainer().beforeDOMCreate(nodes, GenericModule.this);
                // Must run before createComponentsImp: it adds the tab bar ahead of the tab
                // content and resets mSubModules, whose emptiness handleSubModule uses to
                // recognise the first tab.
                handleTabComponent(nodes);//处理tab组件
                createComponentsImp(washNodes);
                // Merging happens only after every component exists, and the container is told
                // last so it sees the final list.
                DataMergeUtils.mergeComponent(getComponents(), GenericModule.this);
                getContainer().afterDOMCreate(getComponents(), GenericModule.this);
            }
        });
    }

    protected void createComponentsImp(List<Node> washedNodes) {
        // The key includes the instance's toString, so timings of different module instances get
        // separate marks.
        String markKey = getClass().getSimpleName() + " "  + this + " createComponents";
        PerformanceLogUtil.markStartPoint(markKey);
        handleTitleComponent(); //标题的处理
        if (washedNodes != null) {
            for (int i = 0; i < washedNodes.size(); i++) {
                Node component = washedNodes.get(i);
                // In a tab module each level-1 node is a tab item rather than a component; every
                // other node is appended at the end of the list.
                if (isTabModule && component.getLevel() == 1) {//tab module 的做subModule的处理
                    handleSubModule(component);
                } else {
                    Config<Node> config = new Config<>(mPageContext);
                    config.setType(component.getType());
                    config.setData(component);
                    try {
                        // Appends without UI notification, because the whole module is reported
                        // through afterDOMCreate instead.
                        addComponent(mComponents.size(), createComponent(config), false);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "createComponent exception " + e.getMessage());
                        if (AppInfoProviderProxy.isDebuggable()) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        PerformanceLogUtil.markEndPoint(markKey);
    }

    /**
     * Hook for subclasses. It is called at the start of each createComponentsImp call, including
     * the nested call that builds the first tab's children.
     */
    protected void handleTitleComponent() { //处理component title

    }

    /**
     * Applies only to tab modules; the tab bar config is generated from the full node list so it
     * can list every tab.
     */
    protected void handleTabComponent(List<Node> nodes) {
        if (isTabModule) {
            if (!nonUseDefaultTabBar) {
                //添加architecture中的tab-bar组件
                try {
                    Config<Node> tabNodeConfig = ConfigBuilderUtil.generateTabComponentConfig(nodes, getPageContext());
                    addComponent(getComponents().size(), createComponent(tabNodeConfig));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (AppInfoProviderProxy.isDebuggable()) {
                        throw new RuntimeException(e);
                    }
                }
            }

            // Cleared on each build, so the first titled tab of this build is again the one
            // created immediately.
            if (mSubModules != null) {
                mSubModules.clear();
            } else {
                mSubModules = new HashMap<>();
            }
        }
    }

    /**
     * Decides from the node type alone whether tab handling applies.
     */
    protected boolean isTabModule(int nodeType) {
        return nodeType == 15001;//15001 为 tabModule 类型
    }

    //把tab节点处理为subModule，只有第一个tab立即创建component
    private void handleSubModule(Node tabItemNode) {
        String tabName = null;
        if (tabItemNode != null && tabItemNode.data != null) {
            tabName = tabItemNode.data.getString("title");
        }

        // A tab item without a title is dropped entirely, and its children are never built.
        if (TextUtils.isEmpty(tabName)) {
            return;
        }

        ModuleValue itemValue = null;
        if (mModuleParser != null) {
            itemValue = mModuleParser.parseElement(tabItemNode);
        }
        // First titled tab: its children are built in place and the new slice is moved into a
        // SubModule. Example: with only the tab bar present, startIndex is 1; three children give
        // endIndex 3, and components 1 to 3 are captured. A tab with no children gives endIndex 0,
        // so the slice is empty.
        if (mSubModules.isEmpty()) {
            int startIndex = getChildCount();
            createComponentsImp(tabItemNode.getChildren());//创建第一个tab component
            int endIndex = getChildCount() - 1;
            List<IComponent> subComponents = new ArrayList<>();
            for (int i = startIndex; i <= endIndex; i++) {//把创建的component提取到subModule中
                subComponents.add(getComponents().get(i));
            }
            mSubModules.put(tabName, new SubModule(this, startIndex, subComponents, null, itemValue));
            mCurrentTabName = tabName;
        } else {//不是第一个tabModule的处理
            // Later tabs keep their raw child nodes and start index -1; their components are built
            // only when the SubModule needs them.
            mSubModules.put(tabName, new SubModule(this, -1, null, tabItemNode.getChildren(), itemValue));
        }
    }

    @Override
    public Map<String, SubModule> getSubModules() {
        return mSubModules;
    }

    @Override
    public SubModule getCurrentSubModule(final IComponent component){
        if (component != null && mSubModules != null) {
            for (SubModule subModule : mSubModules.values()) {
                if (subModule != null && subModule.mComponents != null) {
                    for (int i = 0; i < subModule.mComponents.size(); i++) {
                        if (subModule.mComponents.get(i) != null && component == subModule.mComponents.get(i)) {
                            return subModule;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 对数据做清洗，tab节点交由ModuleDataClip处理
     * @param nodes
     */
    protected List<Node> washData(List<Node> nodes ) {
        if (nodes == null) {
            return null;
        }
        ModuleDataClip.washTabNodes(isTabModule, nodes, this);
        return nodes;
    }

    @Override
    public void applyStyle(String style) {
        for (IComponent component: mComponents) {
            component.applyStyle(style);
        }
    }

    @Override
    public void addComponent(int index, final IComponent component) {

        addComponent(index, component, null);
    }

    @Override
    public void addComponent(final int index, final IComponent component, final boolean notifyUiUpdate) {
        Util.throwIf(Looper.myLooper() == Looper.getMainLooper());
        addComponent(index, component, new OnChildAttachStateChangeListener() {
            @Override
            public void onChildAdded(Addressable child) {
                if (notifyUiUpdate) {
                    mPageContext.runOnUIThreadLocked(new Runnable() {
                        @Override
                        public void run() {
                            getContainer().updateContentAdapter();
                            if (component.getAdapter() != null) {
                                if (AppInfoProviderProxy.isDebuggable()) {
                                    LogUtil.v(TAG, "notifyItemRangeInserted onAdd child " + getChildCount() + ", " + getCoordinate());
                                }
                                component.getAdapter().notifyItemRangeInserted(0, component.getChildCount());
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildRemoved(Addressable child) {

            }
        });
    }

    @Override
    public void addComponent(final int index, final IComponent component, final OnChildAttachStateChangeListener listener) {
        Util.throwIf(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                synchronized (mComponents) {
                    mComponents.add(index, component);
                }
                mChildIndexUpdater.onChildAdded(component);
                if (mChildState != null) {
                    mChildState.setChanged();
                }
                component.onAdd();
                if (listener != null) {
                    listener.onChildAdded(component);
                }
            }
        });
    }

    @Override
    public IComponent createComponent(Config<Node> config) throws Exception {
        IComponent component = getComponentFactory().create(config);
        component.initProperties(config.getData());
        component.setModule(this);
        component.createItems();
        return component;
    }

    @Override
    public void removeComponent(final IComponent component) {

        removeComponent(component, null);
    }

    @Override
    public void removeComponent(final IComponent component, final boolean notifyUiUpdate) {
        removeComponent(component, new OnChildAttachStateChangeListener() {
            @Override
            public void onChildAdded(Addressable child) {

            }

            @Override
            public void onChildRemoved(Addressable child) {
                if (notifyUiUpdate) {
                    mPageContext.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (component.getAdapter() != null) {
                                if (AppInfoProviderProxy.isDebuggable()) {
                                    LogUtil.v(TAG, "notifyItemRangeRemoved removeComponent " + getChildCount() + " , " + getCoordinate());
                                }
                                component.getAdapter().notifyItemRangeRemoved(0, component.getChildCount());
                            }
                            IContainer container = getContainer();
                            if (container != null) {
                                container.updateContentAdapter();
                            }
                            if (mChildState != null && mChildState.hasChanged()) {
                                mChildState.clearChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void removeComponent(final IComponent component, final OnChildAttachStateChangeListener listener) {
        Util.throwIf(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChildRemoved(component);
                }
                synchronized (mComponents) {
                    mComponents.remove(component);
                }
                component.onRemove();
                mChildIndexUpdater.onChildRemoved(component);
                if (mChildState != null) {
                    mChildState.setChanged();
                }
            }
        });
    }

    @Override
    public void updateComponents(List<IComponent> components) {
        if (components.size() < mComponents.size()) {
            mComponents.removeAll(mComponents.subList(components.size(), mComponents.size()));
        }

        for (int i=0; i<components.size(); i++) {
            if (mComponents.size() <= i) {
                addComponent(i, components.get(i));
            } else {
                if (components.get(i).diff(mComponents.get(i))) {
                    replaceComponent(i, components.get(i));
                } else {
                    mComponents.get(i).updateItems(components.get(i).getItems());
                }
            }
        }
    }

    @Override
    public void replaceComponent(final int index, final IComponent component) {
        mComponents.set(index, component);
        mPageContext.runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                getContainer().updateContentAdapter();
                component.getModule().setIndex(getIndex());
                if (component.getAdapter() != null) {
                    component.getAdapter().notifyItemRangeChanged(0, component.getAdapter().getItemCount());
                }
            }
        });
    }

    @Override
    public void setChildState(ChildState childState) {
        mChildState = childState;
    }

    @Override
    public long getId() {
        return mProperty.getId();
    }

    @Override
    public List<IComponent> getComponents() {
        return mUnmodifiableComponents;
    }

    /**
     * 获取模块对应的所有adapter
     * @return List<VBaseAdapter>
     */
    @Override
    public List<VBaseAdapter> getAdapters() {
        synchronized (mComponents) {
            mAdapters.clear();
            if (!mComponents.isEmpty()) {
                for (int j = 0; j < mComponents.size(); j++) {
                    IComponent component = mComponents.get(j);
                    if (component != null) {
                        VBaseAdapter adapter = component.getAdapter();
                        if (adapter != null) {
                            mAdapters.add(adapter);
                        }
                    }
                }
            }
        }
        return mUnmodifiableAdapters;
    }

    @Override
    public VBaseAdapter getAdapter() {
        return null;
    }

    @Override
    public IContainer getContainer() {
        return mContainer;
    }

    @Override
    public void setContainer(IContainer container) {
        mContainer = container;
    }

    @Override
    public void request(IRequest request, Callback callback) {
        Repository.getInstance().request(request, callback);
    }

    @Override
    public int getIndex() {
        if (mContainer != null) {
            mContainer.updateChildIndex();
        }
        return mIndex;
    }

    @Override
    public boolean loadMore() {
        if (!mComponents.isEmpty()) {
            if (mComponents.get(mComponents.size() - 1).loadMore()) {
                return true;
            }
        }
        if (mModuleLoader.canLoadNextPage() && hasNext() && mRequestBuilder != null) {
            mModuleLoader.loadNextPage();
            return true;
        }
        return mModuleLoader.isLoading();
    }

    public void reload() {
        mModuleLoader.reload();
    }

    @Override
    public IRequest createRequest(Map<String, Object> map) {
        return mRequestBuilder.build(map);
    }

    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public boolean hasNext() {
        boolean result = false;
        if (mProperty != null && mProperty.isMore()) {
            result = true;
        }
        return result;
    }

    @Override
    public void initProperties(Node data) {
        if (mModuleParser == null) {
            mModuleParser = (IParser<Node, I>) mPageContext.getConfigManager().getParserConfig(1).getParsers().get(0);
        }
        if (mModuleParser != null) {
            I old = mProperty;
            mProperty = mModuleParser.parseElement(data);
            setType(mProperty.getType());
            mergeStyle(old);
        }
    }

    protected void mergeStyle(I old) {
        // Keeps the earlier property's style across a reparse; the first parse has no old property
        // and keeps its own.
        if (old != null && mProperty != null) {
            mProperty.style = old.style;
        }
    }

    @Override
    public int getChildCount() {
        return mComponents.size();
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void updateChildIndex() {
        if (mChildIndexUpdater.hasChanged()) {
            mChildIndexUpdater.updateChildIndex(mComponents);
        }
    }

    @Override
    public VBaseAdapterFactory getAdapterFactory() {
        return mAdapterFactory;
    }

    @Override
    public void clearComponents() {
        mPageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (mComponents != null) {
                    synchronized (mComponents) {
                        mComponents.clear();
                    }
                }
            }
        });
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return mRequestBuilder;
    }

    @Override
    public void setRequestBuilder(RequestBuilder requestBuilder) {
        mRequestBuilder = requestBuilder;
    }

    @Override
    public I getProperty() {
        return mProperty;
    }

    @Override
    public GenericFactory<IComponent, Node> getComponentFactory() {
        // Falls back lazily to the page's default component factory when none was set.
        if (mComponentFactory == null) {
            mComponentFactory = PageUtil.getDefaultComponentFactory(getPageContext());
        }
        return mComponentFactory;
    }

    @Override
    public void setComponentFactory(GenericFactory<IComponent, Node> componentFactory) {
        mComponentFactory = componentFactory;
    }

    @Override
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public Coordinate getCoordinate() {
        // Only the first slot carries this module's index; the other two are fixed at -2.
        return new Coordinate(getIndex(), -2, -2);
    }

    @Override
    public void onAdd() {

    }

    @Override
    public void onRemove() {
        // A removed module drops back to index -1.
        setIndex(-1);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    //使用kubus的规范来传递消息
    @Override
    public boolean onMessage(final String type, final Map<String, Object> data) {
        if ("kubus://module/notification/tabChanged".equals(type)) {
            final String tabName = (String)data.get("tabName");
            if (!TextUtils.isEmpty(tabName) && !tabName.equals(mCurrentTabName)) {
                getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() { //移除当前tab的子模块，再填充目标tab的子模块
                        // The current tab's components are removed first, and the target takes the
                        // same start index so it fills the same slots. The UI is notified and
                        // mCurrentTabName updated only after the swap, and then the message is
                        // forwarded.
                        SubModule current = mSubModules.get(mCurrentTabName);
                        current.removeAllFromParent();
                        SubModule next = mSubModules.get(tabName);
                        next.setStartIdx(current.getStartIdx());
                        next.addAllToParent();
                        next.notifyUIUpdate();
                        mCurrentTabName = tabName;
                        if (mEventHandler != null) {
                            mEventHandler.onMessage(type, data);
                        }
                    }
                });

            }
            return true;
        }
        if (mEventHandler != null) {
            return mEventHandler.onMessage(type, data);
        }

        return false;
    }

    @Override
    public boolean diff(IModule p) {
        return !getProperty().equals(p.getProperty());
    }

}
