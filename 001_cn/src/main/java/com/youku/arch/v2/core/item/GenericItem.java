/*
 * Default IItem: a leaf in the page tree that holds the parsed property of one Node, its position
 * under a parent component, an optional event handler and an extras Bundle. initProperties parses
 * the Node with the item parser from the page's config manager. When isSimpleLayout picks the
 * simpler path, it then builds the type's pre-render object and has it prepare and lay out ahead
 * of time. The item's type is the stored raw type run through TypeConvertManager. Request, paging
 * and child methods are defaults returning null, false or 0.
 */
package com.youku.arch.v2.core.item;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.light.IPreRenderProps;
import com.youku.arch.RequestBuilder;
import com.youku.arch.core.Coordinate;
import com.youku.arch.event.EventHandler;
import com.youku.arch.io.Callback;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.ViewTypeConfig;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.typeconvert.TypeConvertManager;
import com.youku.arch.v2.view.AbsBasePreRender;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.info.DeviceInfoProviderProxy;
import com.youku.middlewareservice.provider.youku_resource.AppPerfABUtilsProviderProxy;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 缺省IItem实现
 */
public class GenericItem<I extends ItemValue> implements IItem<I> {

    private static final String TAG = "OneArch.GenericItem";
    /**
     * 父亲
     */
    protected IComponent mComponent;


    /**
     * Position within the parent component; -1 means unassigned or removed.
     */
    protected int mIndex = -1;

    protected final IContext mPageContext;


    /**
     * Raw type before conversion; -1 until set from a Node or by setType.
     */
    protected int mType = -1;

    private EventHandler mEventHandler;

    protected IParser<Node, I> mParser;

    /**
     * Result of mParser.parseElement; null until initProperties runs with a parser.
     */
    protected I mProperty;

    private int mLevel;

    /**
     * Node last passed to initProperties, kept apart from mNode, which only the two-argument
     * constructor sets and which feeds getType.
     */
    private Node mRawNode;

    private final Bundle mExtra = new Bundle();

    private Node mNode;

    /**
     * Item的构造函数必须提供PageContext，这是数据的周转器
     *
     * @param pageContext 页面环境
     */
    public GenericItem(IContext pageContext) {
        mPageContext = pageContext;
    }

    /**
     * A null node leaves mNode null and mType at -1.
     */
    public GenericItem(IContext pageContext, Node node) {
        mPageContext = pageContext;
        if (node != null) {
            mNode = node;
            mType = node.getType();
        }
    }

    @Override
    public void setComponent(IComponent component) {
        mComponent = component;
    }

    @Override
    public IComponent getComponent() {
        return mComponent;
    }

    @Override
    public IModule getModule() {
        if (mComponent == null) {
            return null;
        }
        return mComponent.getModule();
    }

    @Override
    public IContainer getContainer() {
        if (mComponent == null) {
            return null;
        }
        return mComponent.getContainer();
    }


    @Override
    public int getIndex() {
        if (mComponent != null) {
            // Asks the component to renumber its children before reading mIndex, so the value
            // stays current after siblings change; with no component the last set value is
            // returned.
            getComponent().updateChildIndex();
        }

        return mIndex;
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }


    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public void setLevel(int level) {
        mLevel = level;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public void initProperties(Node node) {
        mRawNode = node;
        // A parser given through setParser takes priority; otherwise the first configured one is
        // used, and a null result skips parsing, pre-render and setType.
        if (mParser == null) {
            // 3: parser config for item nodes
            mParser = mPageContext.getConfigManager().getParserConfig(3).getParsers().get(0);
        }
        if (mParser != null) {
            mProperty = mParser.parseElement(node);
            // isSimpleLayout runs before setType below, so its getType still sees the
            // constructor's type (-1 for the one-argument form), converted against the new
            // property.
            if (isSimpleLayout()) {
                initPreRender(node);
            }
            setType(node.getType());
        }
    }

    public Node getRawNode() {
        return mRawNode;
    }

    /**
     * Decision order: a type without a complete classic config always uses simple layout;
     * otherwise a blacklisted type never does; otherwise listed pages follow the A/B switch and
     * all others get false. Example: a fully configured, unlisted type on "home_nodepage" outside
     * the page blacklist returns isOpenSimpleLayout().
     */
    protected boolean isSimpleLayout() {
        if (!checkNormalConfig(getType())) {
            return true;
        }
        if (AppPerfABUtilsProviderProxy.isInSimpleLayoutBlackList(getType())) {
            return false;
        }
        if (isPageOpenSimpleLayout(getPageContext().getPageName())) {
            return AppPerfABUtilsProviderProxy.isOpenSimpleLayout();
        }
        return false;
    }

    /**
     * 检测该item是否存在完整的老流程配置
     * 可能有的type配置了view类型，但是没有配置完整，此时返回false
     */
    private boolean checkNormalConfig(int type) {
        // Returns true when there is no view type support or no config for the type, so only a
        // config that is present but partial counts as incomplete.
        if (getPageContext().getViewTypeSupport() != null) {
            ViewTypeConfig viewTypeConfig = getPageContext().getViewTypeSupport().getViewTypeConfig(type);
            if (viewTypeConfig != null) {
                if (TextUtils.isEmpty(viewTypeConfig.getModel()) || TextUtils.isEmpty(viewTypeConfig.getView())
                        || TextUtils.isEmpty(viewTypeConfig.getPresent()) ||
                        viewTypeConfig.getLayoutResId() == 0 || TextUtils.isEmpty(viewTypeConfig.getLayoutResString())) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isPageOpenSimpleLayout(String pageName) {
        // The page blacklist overrides the fixed page names below.
        if (AppPerfABUtilsProviderProxy.isInSimpleLayoutPageBlackList(pageName)) {
            return false;
        }
        if ("home_nodepage".equals(pageName)
                || "home_nodepage_hw".equals(pageName) // huawei home
                || "channeltabfragment_v2".equals(pageName)
                || "page_discovershuanglie".equals(pageName) // Shuanglie
                || "person_channel".equals(pageName)
                || "car_home_nodepage".equals(pageName)
                || "car_channeltabfragment_v2".equals(pageName)
                ) {
            return true;
        }
        // 添加其它简化布局的页面逻辑
        return false;
    }

    public void initPreRender(Node node){
        // The config is looked up by the node's raw type field, not by the converted getType.
        long preRenderDtoStart = System.nanoTime();
        if (getPageContext().getViewTypeSupport() != null) {
            ViewTypeConfig viewTypeConfig = getPageContext().getViewTypeSupport().getViewTypeConfig(node.type);
            if (viewTypeConfig != null && viewTypeConfig.getPreRenderClass() != null) {
                try {
                    // The pre-render class needs a public no-argument constructor. A failure is
                    // printed and rethrown only in debuggable builds; otherwise the item continues
                    // without a new pre-render object.
                    Constructor<? extends IPreRenderProps> constructor = viewTypeConfig.getPreRenderClass()
                            .getConstructor();
                    mProperty.preRenderDTO = constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (AppInfoProviderProxy.isDebuggable()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        long initPreRenderDtoTime = System.nanoTime() - preRenderDtoStart;
        if (mProperty != null && mProperty.preRenderDTO != null) {
            // Pre-render objects of the base class get a back reference to this item before
            // preparing.
            if(mProperty.preRenderDTO instanceof AbsBasePreRender){
                ((AbsBasePreRender) mProperty.preRenderDTO).setItem(this);
            }
            // Steps run in order: data from the property, then layout, then accessibility text
            // only when TalkBack is on.
            mProperty.preRenderDTO.asyncPrepare(mProperty);
            long asyncPrepareTime = System.nanoTime() - preRenderDtoStart - initPreRenderDtoTime;
            mProperty.preRenderDTO.asyncLayout();
            if (DeviceInfoProviderProxy.isTalkBackOpen()) {
                mProperty.preRenderDTO.prepareContentDescription();
            }
        }
    }
    @Override
    public Bundle getExtra() {
        // The same Bundle instance is returned every time, so entries that callers put stay on the
        // item.
        return mExtra;
    }

    @Override
    public int getType() {
        // Node data is passed only when the two-argument constructor supplied a node; otherwise
        // the conversion gets null.
        return TypeConvertManager.convertType(mType, mProperty, mNode != null ? mNode.getData() : null);
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public I getProperty() {
        return mProperty;
    }

    @Override
    public boolean onMessage(final String messageType, final Map<String, Object> data) {
        // Without a handler every message is reported as unhandled.
        return mEventHandler != null && mEventHandler.onMessage(messageType, data);
    }

    @Override
    public Coordinate getCoordinate() {
        // Needs a component attached to a module; both are dereferenced without null checks.
        return new Coordinate(getModule().getIndex(), getComponent().getIndex(), getIndex());
    }

    @Override
    public void onRemove() {
        // Resets the index to -1, the unassigned value.
        setIndex(-1);


    }

    @Override
    public void setEventHandler(EventHandler handler) {
        mEventHandler = handler;
    }

    @Override
    public void setParser(IParser parser) {
        // Must be called before initProperties to replace the configured default parser.
        mParser = parser;
    }


    @Override
    public boolean diff(IItem other) {
        // Returns false for the same instance or equal properties and true otherwise; this item's
        // property must be non-null.
        return !(this == other || this.getProperty().equals(other.getProperty()));
    }

    public EventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * Items issue no requests of their own: this returns null, and request below does nothing.
     */
    @Override
    public IRequest createRequest(Map<String, Object> params) {
        return null;
    }

    @Override
    public void request(IRequest request, Callback callback) {

    }


    /**
     * An item has no children.
     */
    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public void setRequestBuilder(RequestBuilder builder) {
    }

    /**
     * Paging is unsupported: hasNext and loadMore always report false.
     */
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean loadMore() {
        return false;
    }


    /**
     * Adding the item to a component triggers no work here.
     */
    @Override
    public void onAdd() {

    }
}
