package com.youku.arch.v2.core.component;

import com.youku.arch.core.ChildIndexUpdater;
import com.youku.arch.core.Coordinate;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.GenericFactory;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.AbsDomainObject;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.FastJsonParser;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.kubus.NoProguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A component of a module: parses its node, makes an item of each child node and shows them
 * through one adapter that the module's adapter factory makes.
 */
@NoProguard
public class GenericComponent<I extends ComponentValue> extends AbsDomainObject implements IComponent {

    private static final String TAG = "OneArch.GenericComponent";

    protected final Node mNode;
    protected final List<IItem> mItems = Collections.synchronizedList(new ArrayList<IItem>());
    protected final ChildIndexUpdater<IItem> mChildIndexUpdater = new ChildIndexUpdater<>();
    protected IModule mModule;
    protected VBaseAdapter mAdapter;
    protected I mProperty;
    protected IParser<Node, I> mParser;
    protected GenericFactory<IItem, Node> mItemFactory;
    protected int mIndex = -1;
    protected int mResponsiveSpan;
    private boolean mDataBound;

    public GenericComponent(IContext context, Node node) {
        super(context);
        mNode = node;
        mType = node != null ? node.getType() : 0;
    }

    @Override
    public void initProperties(Node node) {
        if (mParser == null) {
            mParser = (IParser<Node, I>) mPageContext.getConfigManager().getParserConfig(2).getParsers().get(0);
        }
        mProperty = mParser.parseElement(node);
        mType = node.getType();
    }

    @Override
    public void createItems() {
        if (mNode == null || mNode.getChildren() == null) {
            return;
        }
        for (Node child : mNode.getChildren()) {
            Config<Node> config = new Config<>(mPageContext);
            config.setType(child.getType());
            config.setData(child);
            try {
                addItem(mItems.size(), createItem(config));
            } catch (Exception e) {
                LogUtil.e(TAG, "createItem exception " + e.getMessage());
            }
        }
    }

    @Override
    public IItem createItem(Config<Node> config) throws Exception {
        if (mItemFactory == null) {
            mItemFactory = new GenericFactory<>();
            mItemFactory.setDefaultCreator(mPageContext.getConfigManager().getCreator(3));
        }
        IItem item = mItemFactory.create(config);
        item.setComponent(this);
        item.initProperties(config.getData());
        return item;
    }

    @Override
    public void addItem(int index, IItem item) {
        mItems.add(index, item);
        item.setComponent(this);
        mChildIndexUpdater.onChildAdded(item);
        item.onAdd();
    }

    @Override
    public void removeItem(IItem item) {
        mItems.remove(item);
        mChildIndexUpdater.onChildRemoved(item);
        item.onRemove();
    }

    @Override
    public void removeItem(final IItem item, boolean notifyUiUpdate) {
        final int position = mItems.indexOf(item);
        removeItem(item);
        if (notifyUiUpdate && position >= 0) {
            mPageContext.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyItemRemoved(position);
                    }
                }
            });
        }
    }

    @Override
    public List<IItem> getItems() {
        return mItems;
    }

    @Override
    public void updateItems(List<IItem> items) {
        synchronized (mItems) {
            mItems.clear();
            for (IItem item : items) {
                item.setComponent(this);
                mItems.add(item);
            }
        }
        mChildIndexUpdater.setChanged(true);
    }

    @Override
    public IItem getVirtualItem() {
        return null;
    }

    @Override
    public VBaseAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }
        return mAdapter;
    }

    /** Makes this component's adapter through its module's adapter factory, showing its items. */
    public VBaseAdapter createAdapter() {
        if (mModule == null || mModule.getAdapterFactory() == null) {
            return null;
        }
        Config<Map<String, Object>> config = new Config<>(mPageContext);
        config.setType(getType());
        config.setData(new HashMap<String, Object>());
        VBaseAdapter adapter = mModule.getAdapterFactory().create(config);
        if (adapter != null) {
            adapter.setData(mItems);
        }
        return adapter;
    }

    @Override
    public VBaseAdapter getInnerAdapter() {
        return mAdapter != null ? mAdapter.getInnerAdapter() : null;
    }

    public void setDataBound(boolean dataBound) {
        mDataBound = dataBound;
    }

    public String getRawJson() {
        return mNode != null && mNode.getRawJson() != null ? mNode.getRawJson().toJSONString() : null;
    }

    @Override
    public IModule getModule() {
        return mModule;
    }

    @Override
    public void setModule(IModule module) {
        mModule = module;
    }

    @Override
    public IContainer getContainer() {
        return mModule != null ? mModule.getContainer() : null;
    }

    @Override
    public I getProperty() {
        return mProperty;
    }

    @Override
    public int getChildCount() {
        return mItems.size();
    }

    @Override
    public int getIndex() {
        if (mModule != null) {
            mModule.updateChildIndex();
        }
        return mIndex;
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void updateChildIndex() {
        if (mChildIndexUpdater.hasChanged()) {
            mChildIndexUpdater.updateChildIndex(mItems);
        }
    }

    @Override
    public Coordinate getCoordinate() {
        return new Coordinate(mModule != null ? mModule.getIndex() : Coordinate.FLAG_NONE, getIndex(), Coordinate.FLAG_NONE);
    }

    @Override
    public void applyStyle(String style) {
    }

    @Override
    public int getResponsiveSpan() {
        return mResponsiveSpan;
    }

    @Override
    public void setResponsiveSpan(int span) {
        mResponsiveSpan = span;
    }

    /** A page of this component's own request: its items are added after the ones shown. */
    public void onResponse(IResponse response) {
        if (response == null || !response.isSuccess() || response.getJsonObject() == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject json = response.getJsonObject();
        Node node = FastJsonParser.parse(json.containsKey("data") ? json.getJSONObject("data") : json);
        if (node == null || node.getChildren() == null) {
            return;
        }
        final int start = mItems.size();
        for (Node child : node.getChildren()) {
            Config<Node> config = new Config<>(mPageContext);
            config.setType(child.getType());
            config.setData(child);
            try {
                addItem(mItems.size(), createItem(config));
            } catch (Exception e) {
                LogUtil.e(TAG, "createItem exception " + e.getMessage());
            }
        }
        final int count = mItems.size() - start;
        mPageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeInserted(start, count);
                }
            }
        });
    }

    @Override
    public boolean diff(IComponent other) {
        return !(this == other || (mProperty != null && mProperty.equals(other.getProperty())));
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onRemove() {
        setIndex(-1);
    }
}
