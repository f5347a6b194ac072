/*
 * Supplies the buy engine's component layout rules. CARDDECK components are marked for expansion,
 * and the item synthetic expand-parse rule is registered through ComponentRuleUtils; no split-join
 * rules are added. Before display, reorderComponent changes the caller's list in place. It drops
 * service-address components and copies the activity's installment picker panel state into the
 * picker component, then returns whatever the default filter makes of that list.
 */
package com.taobao.tao.purchase.provider;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.purchase.kit.utils.ComponentRuleUtils;
import com.taobao.android.purchase.protocol.inject.definition.ComponentRule;
import com.taobao.android.purchase.protocol.inject.wrapper.ComponentRuleSetting;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.InstallmentPickerComponent;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.Iterator;
import java.util.List;

/**
 * 子组件布局规则重写
 * 
 */
@Implementation(injectType = InjectType.STATIC, target = ComponentRuleSetting.class)
public class ComponentRuleProvider implements ComponentRule {

	@Override
	public boolean isExpandComponent(Component component) {
		// Only the type decides: CARDDECK gives true and every other type gives false.
		return component.getType() == ComponentType.CARDDECK; // 将CardDeckComponent拆开
	}

	/**
	 * Left empty, so this provider adds no split or join rules to the engine.
	 */
	@Override
	public void registerSplitJoinRule(BuyEngine buyEngine) {

	}

	@Override
	public void registerExpandParseRule(BuyEngine buyEngine) {
		ComponentRuleUtils.registerItemSyntheticComponentRule(buyEngine);
	}

	@Override
	public List<Component> reorderComponent(Context context,
			List<Component> components) {

		// An explicit iterator is used because iterator.remove is the way to drop the current
		// element while walking the list.
		Iterator<Component> iterator = components.iterator();

		while (iterator.hasNext()) {
			Component component = iterator.next();

			// TextUtils.equals tolerates a null tag, so untagged components match neither branch
			// and stay in the list.
			if (TextUtils.equals(component.getTag(),
					ComponentTag.SERVICE_ADDRESS.toString())) { // 去掉服务地址组件

				iterator.remove();

			} else if (TextUtils.equals(component.getTag(),
					ComponentTag.INSTALLMENT_PICKER.toString())) { // 设置分期Picker面板展开状态

				// This cast assumes every component tagged INSTALLMENT_PICKER is an
				// InstallmentPickerComponent; any other class would throw ClassCastException.
				InstallmentPickerComponent ipc = (InstallmentPickerComponent) component;
				// For any other kind of context, the picker keeps its existing panel state.
				if (context instanceof PurchaseCoreActivity) {
					ipc.setInstallmentPickerPanelShowState(((PurchaseCoreActivity) context)
							.isInstallmentPickerPanelShown());
				}

			}

		}

		// Filtering runs after the removal pass, so it never sees service-address components; its
		// result, not the mutated input, is returned.
		return ComponentRuleUtils.filter(context, components); // 默认过滤策略

	}

}
