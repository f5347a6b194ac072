/*
 * Represents one GaiaX item. Its node data is parsed with GaiaXItemParser. A pre-render object,
 * whose class comes from the item's view-type config, is created by reflection and asked to
 * prepare its data and layout.
 */
package com.youku.gaiax.container.arch.item;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.item.GenericItem;
import com.youku.arch.v2.view.AbsBasePreRender;
import com.youku.gaiax.container.GaiaXOneArchViewTypeSupport;
import com.youku.light.IPreRenderProps;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.info.DeviceInfoProviderProxy;

import java.lang.reflect.Constructor;

public class GaiaXItem extends GenericItem<ItemValue> {

    public GaiaXItem(IContext IContext) {
        super(IContext);
    }

    public GaiaXItem(IContext IContext, Node node) {
        super(IContext, node);
    }

    @Override
    public void initProperties(Node node) {
        // Set before the super call, which parses the node with it.
        mParser = new GaiaXItemParser();
        //解析数据
        super.initProperties(node);
    }

    @Override
    public void initPreRender(Node node) {
        try {
            // The configured class needs a public no-argument constructor. Any failure is printed
            // and rethrown in debuggable builds, and otherwise ignored, so preRenderDTO is left
            // unchanged.
            Constructor constructor = GaiaXOneArchViewTypeSupport.getConfig(node.getType()).getPreRenderClass().getConstructor();
            mProperty.preRenderDTO = (IPreRenderProps) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            if (AppInfoProviderProxy.isDebuggable()) {
                throw new RuntimeException(e);
            }
        }
        // Without a pre-render object there is nothing to prepare, so the method stops here.
        if (mProperty == null || mProperty.preRenderDTO == null)
            return;
        if (mProperty.preRenderDTO instanceof AbsBasePreRender)
            ((AbsBasePreRender) mProperty.preRenderDTO).setItem(this);
        //提前解析节点数据
        mProperty.preRenderDTO.asyncPrepare(mProperty);
        //线程发起异步布局运算
        mProperty.preRenderDTO.asyncLayout();
        // Content descriptions are prepared only while TalkBack is on.
        if (DeviceInfoProviderProxy.isTalkBackOpen())
            //语音无障碍信息
            mProperty.preRenderDTO.prepareContentDescription();
    }

    @Override
    protected boolean isSimpleLayout() {
        return true;
    }
}
