/*
 * Defines a list component whose items are parsed by GaiaXComponentParser, built as GaiaXItem
 * instances and shown through one GaiaXAdapter. When the adapter is created, the vertical margins
 * are chosen in order. First come theme dimensions, cached in static fields, then optional remote
 * values from the node data, then per-type overrides. The result is applied to the layout helper.
 * Left and right margins are not set here.
 */
package com.youku.gaiax.container.arch.component;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.l;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.util.UIUtils;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;
import com.youku.gaiax.common.utils.Log;
import com.youku.gaiax.container.R;
import com.youku.gaiax.container.arch.adapter.GaiaXAdapter;
import com.youku.gaiax.container.arch.item.GaiaXItem;
import com.youku.gaiax.container.utils.GaiaxOrangeManager;

public class GaiaXComponent extends KaleidoscopeComponent {

    private static final String TAG = "[GaiaX][Component]";

    /**
     * These are shared by all instances. They are filled on first use from the resources of the
     * first context that reaches handleMarginParams, and -1 means not yet read.
     */
    private static int mStyleMarginTop = -1;
    private static int mStyleMarginBottom = -1;

    public GaiaXComponent(IContext IContext, Node node) {
        super(IContext, node);
    }

    @Override
    public void initProperties(Node node) {
        // The parser is set before the super call so that it is already in place when the super
        // call runs.
        mParser = new GaiaXComponentParser();
        super.initProperties(node);
    }

    @Override
    public VBaseAdapter createAdapter() {
        // Uses the activity when there is one and falls back to the application context otherwise.
        Context context = getPageContext().getActivity();
        if (context == null)
            context = getPageContext().getApp();

        // All of mItems go to the adapter as data. Its item count is 1 when there is at least one
        // item and 0 otherwise, so three items still report a count of 1.
        GaiaXAdapter adapter = new GaiaXAdapter(context);
        l layoutHelper = new l();

        // 插入上下间距，不处理左右间距
        handleMarginParams(context, layoutHelper);

        // 设置LayoutHelper
        adapter.setLayoutHelper(layoutHelper)
                // 将Component下所有列数据交给Adapter
                .setData(mItems)
                .setItemCount(mItems != null && mItems.size() > 0 ? 1 : 0)
                // 设置ViewType配置系统
                .setConfig(getPageContext().getViewTypeSupport());
        adapter.setPageContext(getPageContext());
        return adapter;
    }

    /**
     * 处理上下间距
     *
     * @param context       上下文
     * @param layoutHelper  LayoutHelper
     */
    private void handleMarginParams(Context context, BaseLayoutHelper layoutHelper) {
        if (context == null) {
            return;
        }

        // 读取主题定义上下边距
        if (mStyleMarginTop == -1) {
            mStyleMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.youku_comp_margin_top);
        }
        if (mStyleMarginBottom == -1) {
            mStyleMarginBottom = context.getResources().getDimensionPixelOffset(R.dimen.youku_comp_margin_bottom);
        }

        // 读取远程配置改变边距
        int marginTop = mStyleMarginTop;
        // A remote value replaces the theme value when it is present, and -1 means there is none.
        // Example: with a theme top margin of 24 px and no remote key, the top margin stays 24.
        int marginTopRemote = getMarginTopOrBottomFromRemote("componentTopMargin");
        if (marginTopRemote != -1) {
            marginTop = marginTopRemote;
        }
        int marginBottom = mStyleMarginBottom;
        int marginBottomRemote = getMarginTopOrBottomFromRemote("componentBottomMargin");
        if (marginBottomRemote != -1) {
            marginBottom = marginBottomRemote;
        }

        // 按组件类型定制下边距
        if (mType == 30999) {
            // The type overrides run last, so they win over both the theme and the remote values.
            // Type 30999 gets no bottom margin and type 30010 gets the resource_size_9 dimension.
            marginBottom = 0;
        } else if (mType == 30010) {
            marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
        }

        if (Log.INSTANCE.isLog()) {
            Log.INSTANCE.d(TAG, "处理默认边距 上边距 = [" + marginTop + "] 下边距 = [" + marginBottom + ']');
        }

        // 设置组件LayoutHelper属性
        layoutHelper.setMarginTop(marginTop);
        layoutHelper.setMarginBottom(marginBottom);

    }


    /**
     * 获取远程下发的组件上下间距
     *
     * @param key 远程key
     * @return 远程获取，注意需要转换成px。如果获取不到返回值为-1
     */
    private int getMarginTopOrBottomFromRemote(String key) {
        // Returns -1 whenever no value can be used: the remote switch is off, the node or its data
        // is missing, the key is empty or absent, or reading the int throws. A present value is
        // converted with UIUtils.dp2px against the application context.
        if (!GaiaxOrangeManager.isSupportGetRemoteTopOrBottomMargin()) {
            return -1;
        }
        if (mNode == null || mNode.getData() == null) {
            return -1;
        }
        if (!TextUtils.isEmpty(key)) {
            if (!mNode.getData().containsKey(key)) {
                return -1;
            }
            try {
                int value = mNode.getData().getIntValue(key);
                return UIUtils.dp2px(getPageContext().getApp(), value);
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 返回原始数据
     */
    public JSONObject getRaw() {
        // Returns the node's raw JSON, not the parsed data, and needs mNode to be set.
        return mNode.getRawJson();
    }

    @Override
    public IItem createItem(Config<Node> config) {
        // Each child is a GaiaXItem linked to this component before initProperties runs on its
        // node.
        GaiaXItem item = new GaiaXItem(config.getContext(), config.getData());
        item.setComponent(this);
        item.initProperties(config.getData());
        return item;
    }
}
