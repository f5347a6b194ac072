package com.youku.arch.v2.core;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.core.ChildIndexUpdater;
import com.youku.arch.core.Coordinate;
import com.youku.arch.io.IResponse;
import com.youku.arch.loader.PagingLoader;
import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.GenericFactory;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.loader.AbsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page: loads the page's data through its request builder, parses it into nodes and makes a
 * module of each module node (level 1), which makes its components and their items; then asks
 * the fragment to show the modules' adapters.
 */
public class GenericContainer extends AbsDomainObject implements IContainer {

    private static final String TAG = "OneArch.GenericContainer";

    private final List<IModule> mModules = Collections.synchronizedList(new ArrayList<IModule>());
    private final ChildIndexUpdater<IModule> mChildIndexUpdater = new ChildIndexUpdater<>();
    private final PageLoader mPageLoader;
    private GenericFactory<IModule, Node> mModuleFactory;
    private ModelValue mProperty;

    /** Loads the page's first page and builds the modules from it. */
    class PageLoader extends AbsLoader<IContainer> {

        PageLoader(IContainer host) {
            super(host);
        }

        @Override
        public void handleLoadSuccess(final IResponse response, final int index) {
            mPageContext.runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onResponse(response);
                    }
                    JSONObject json = response.getJsonObject();
                    JSONObject data = json != null && json.containsKey("data") ? json.getJSONObject("data") : json;
                    Node node = FastJsonParser.parse(data);
                    if (node != null) {
                        initProperties(node);
                        createModules(node.getChildren());
                    }
                    mLoadingPage = index + 1;
                    mLoadingSate = 0;
                    mPageContext.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateContentAdapter();
                            if (mModules.isEmpty()) {
                                mLoadingViewManager.onAllPageLoaded();
                            } else {
                                mLoadingViewManager.onLoadNextSuccess();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void handleLoadFailure(final IResponse response) {
            mLoadingSate = 2;
            mPageContext.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingViewManager.onLoadNextFailure(response != null ? response.getRetCode() : null);
                }
            });
        }
    }

    public GenericContainer(IContext context) {
        super(context);
        mPageLoader = new PageLoader(this);
    }

    @Override
    public void initProperties(Node node) {
        IParser<Node, ModelValue> parser = mPageContext.getConfigManager().getParserConfig(0).getParsers().get(0);
        mProperty = parser.parseElement(node);
        mType = node.getType();
    }

    @Override
    public void createModules(List<Node> nodes) {
        if (nodes == null) {
            return;
        }
        if (mModuleFactory == null) {
            mModuleFactory = new GenericFactory<>();
            mModuleFactory.setDefaultCreator(mPageContext.getConfigManager().getCreator(1));
        }
        for (Node node : nodes) {
            Config<Node> config = new Config<>(mPageContext);
            config.setType(node.getType());
            config.setData(node);
            try {
                IModule module = mModuleFactory.create(config);
                module.setContainer(this);
                module.initProperties(node);
                addModule(mModules.size(), module);
                module.createComponents(node.getChildren());
            } catch (Exception e) {
                LogUtil.e(TAG, "createModule exception " + e.getMessage());
            }
        }
    }

    @Override
    public void addModule(int index, IModule module) {
        mModules.add(index, module);
        mChildIndexUpdater.onChildAdded(module);
        module.onAdd();
    }

    @Override
    public void removeModule(final IModule module, boolean notifyUiUpdate) {
        mModules.remove(module);
        mChildIndexUpdater.onChildRemoved(module);
        module.onRemove();
        if (notifyUiUpdate) {
            mPageContext.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    updateContentAdapter();
                }
            });
        }
    }

    @Override
    public List<IModule> getModules() {
        return mModules;
    }

    @Override
    public void beforeDOMCreate(List<Node> nodes, IModule module) {
    }

    @Override
    public void afterDOMCreate(List<IComponent> components, IModule module) {
    }

    @Override
    public void updateContentAdapter() {
        if (mPageContext.getFragment() != null) {
            mPageContext.getFragment().updateContentAdapter();
        }
    }

    @Override
    public void updateChildIndex() {
        if (mChildIndexUpdater.hasChanged()) {
            mChildIndexUpdater.updateChildIndex(mModules);
        }
    }

    @Override
    public PagingLoader getPageLoader() {
        return mPageLoader;
    }

    @Override
    public ModelValue getProperty() {
        return mProperty;
    }

    @Override
    public int getChildCount() {
        return mModules.size();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public Coordinate getCoordinate() {
        return new Coordinate(Coordinate.FLAG_NONE, Coordinate.FLAG_NONE, Coordinate.FLAG_NONE);
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onRemove() {
    }
}
