/*
 * Prepares the order page's component list in two parts. One method registers a split/join rule on
 * the buy engine that merges the item, item-info and item-pay components into one synthetic item
 * component. The other builds the displayed list from the raw one: it drops hidden components and
 * collapsed type-33 components, and fills a saved contact phone number into input components.
 * After each kept component, it asks PurchaseUtils.addLine to append a divider chosen by looking
 * at the next visible component. A hidden cuntaoSection of type 4 is left out, but its divider is
 * still added.
 */
package com.taobao.android.purchase.kit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.purchase.kit.model.ItemSyntheticComponent;
import com.taobao.android.purchase.kit.view.PurchaseViewFactory;
import com.taobao.android.purchase.protocol.inject.wrapper.ComponentRuleSetting;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemInfoComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemPayComponent;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;
import com.taobao.wireless.trade.mbuy.sdk.engine.SplitJoinRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 页面组件的过滤工具
 */
public class ComponentRuleUtils {

    /**
     * 将itemComponent+itemInfoComponent+itemPayComponent组合为一个单独的组件显示
     *
     * @param engine 规则引擎
     */
    public static void registerItemSyntheticComponentRule(BuyEngine engine) {
        engine.registerSplitJoinRule(ComponentTag.ITEM, new SplitJoinRule() {
            @Override
            public List<Component> execute(List<Component> input) {
                // The first pass collects the three parts into one synthetic component; if a tag
                // appears twice the later component wins, and a part that is absent leaves its
                // field null.
                ItemSyntheticComponent itemSyntheticComponent = new ItemSyntheticComponent();
                for (Component component : input) {
                    switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                        case ITEM:
                            itemSyntheticComponent.itemComponent = (ItemComponent) component;
                            break;
                        case ITEM_INFO:
                            itemSyntheticComponent.itemInfoComponent = (ItemInfoComponent) component;
                            break;
                        case ITEM_PAY:
                            itemSyntheticComponent.itemPayComponent = (ItemPayComponent) component;
                            break;
                    }
                }

                // The second pass keeps the original order: the synthetic component takes the ITEM
                // slot and the info and pay parts are dropped, so [ITEM, ITEM_INFO, ITEM_PAY, X]
                // becomes [synthetic, X].
                List<Component> output = new ArrayList<Component>(input.size());
                for (Component component : input) {
                    switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                        case ITEM:
                            output.add(itemSyntheticComponent);
                            break;
                        case ITEM_INFO:
                        case ITEM_PAY:
                            break;
                        default:
                            output.add(component);
                            break;
                    }
                }
                return output;
            }
        });
    }


    /**
     * 过滤掉隐藏组件
     */
    public static List<Component> filter(Context context, List<Component> components) {

        // The result is a new list and the input list keeps its entries, though input components
        // in it may get a phone number filled in.
        List<Component> filterCompList = new ArrayList<Component>(components.size());
        Component component;
        for (int i = 0, size = components.size(); i < size; i++) {
            component = components.get(i);
            if (component.getStatus() != ComponentStatus.HIDDEN) {
                // Every visible component except type 33 is passed to the phone prefill, which
                // itself ignores non-input types; a type-33 component is kept only when expanded.
                if (PurchaseViewFactory.getItemViewType(component) != 33) {
                    PurchaseUtils.populateDefaultCellPhoneNum(context, component);
                } else {
                    //类型33的组件，不是展开态则不加入列表
                    if (!ComponentRuleSetting.isExpandComponent(component))
                        continue;
                }
                // addLine receives the index in the unfiltered list so it can look ahead past
                // hidden components; any divider it adds lands right after this component in the
                // output.
                filterCompList.add(component);
                PurchaseUtils.addLine(context, i, components, filterCompList);
            }
            //下面的主要目的是特殊处理，按照当前条目的类型，获取对应的条目信息，下一条目不论是否展现，线都要展现的类型
            if (component.getStatus() == ComponentStatus.HIDDEN) {
                int currentType = PurchaseViewFactory.getItemViewType(component);
                String tag = component.getTag();
                // For a hidden type-4 cuntaoSection, addLine appends a bold gray background even
                // though the section itself stays out of the list, provided a visible component
                // follows.
                if (currentType == 4 && !TextUtils.isEmpty(tag) && tag.equals("cuntaoSection")) {
                    PurchaseUtils.addLine(context, i, components, filterCompList);
                }
            }
        }

        return filterCompList;
    }
}
