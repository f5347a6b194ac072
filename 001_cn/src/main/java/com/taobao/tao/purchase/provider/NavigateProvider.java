/*
 * Routes the purchase page's outgoing navigation through DMNav: plain and result-expecting URL
 * opens, address pages chosen by request code, address editing for a town-remind component, and
 * the purchaser list. Several address branches forward a different request code from the one
 * received: 53 becomes 1001, 70 becomes 1002, and 54 and 71 both become 1003. Results therefore
 * come back under those codes. onActivityResult acts on two codes: 4321 closes the activity with
 * result 10001, and 16 clears the town-remind component's save flag. The class has no fields, so
 * the singleton carries no per-page state.
 */
package com.taobao.tao.purchase.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtanix.common.nav.DMNav;

import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.TownRemindComponent;

/**
 * 外链跳转实现类
 * 
 */
@Implementation(singleton = true)
public class NavigateProvider implements NavigateProtocol {

	@Override
	public void openUrl(Context context, String uri) {
		DMNav.from(context).toUri(uri);
	}

	@Override
	public void openUrlForResult(Context context, String uri, int requestCode,
			Bundle extras) {
		// withExtras is skipped when extras is null, so DMNav never receives a null bundle.
		if (extras == null) {
			DMNav.from(context).forResult(requestCode).toUri(uri);
		} else {
			DMNav.from(context).withExtras(extras).forResult(requestCode)
					.toUri(uri);
		}
	}

	@Override
	public void openAddressEditor(Context context, Bundle bundle,
			int requestCode) {
		// Request codes other than 52, 53, 54, 69, 70 and 71 fall through the switch and open
		// nothing.
		switch (requestCode) {
		case 52:

			DMNav.from(context)
					.withExtras(bundle)
					.forResult(requestCode)
					.toUri("http://my.m.taobao.com/deliver/select_address_list.htm");

			break;

		case 53:
		case 54:

			// A null bundle is replaced so the flag can be stored. A caller's non-null bundle is
			// changed in place.
			if (bundle == null) {
				bundle = new Bundle();
			}

			bundle.putBoolean("bookReturnFields", true);

			String url = "http://m.taobao.com/awp/mtb/location_component_addressbook.htm";

			// The two codes differ only in the forwarded request code: 53 goes out as 1001 and 54
			// as 1003.
			if (requestCode == 53) {

				DMNav.from(context)
						.withExtras(bundle)
						.forResult(1001)
						.toUri(url);

			} else {

				DMNav.from(context)
						.withExtras(bundle)
						.forResult(1003)
						.toUri(url);

			}

			break;

		case 69:

			String addAddressUrl = "http://my.m.taobao.com/deliver/add_address.htm";

			// Case 69 ignores the bundle argument and sends only this fresh bundle with
			// setAsDefault set to true.
			Bundle extras = new Bundle();
			extras.putBoolean("setAsDefault", true);

			DMNav.from(context).forResult(requestCode).withExtras(extras)
					.toUri(addAddressUrl);

			break;

		case 70:
		case 71:

			if (bundle == null) {
				bundle = new Bundle();
			}

			bundle.putBoolean("addressReturnFields", true);
			bundle.putBoolean("addressAutoFill", true);

			String addNewAddressUrl = "http://m.taobao.com/awp/mtb/location_component_addaddress.htm";

			// 70 is forwarded as 1002 and 71 as 1003, the same code case 54 uses, so results from
			// both arrive under one code.
			if (requestCode == 70) {

				DMNav.from(context)
						.forResult(1002)
						.withExtras(bundle).toUri(addNewAddressUrl);

			} else {

				DMNav.from(context)
						.withExtras(bundle)
						.forResult(1003)
						.toUri(addNewAddressUrl);

			}

			break;
		}

	}

	@Override
	public void openAddressEditor(Context context, Component component,
			int requestCode) {
		// The component must be a TownRemindComponent with a non-null source address, or the cast
		// or toJSONString call throws.
		TownRemindComponent townRemindComponent = (TownRemindComponent) component;

		String url = "http://my.m.taobao.com/deliver/edit_address.htm";

		Bundle bundle = new Bundle();
		bundle.putString(
				"sourceAddress",
				townRemindComponent.getSourceAddress().toJSONString());

		DMNav.from(context).forResult(requestCode).withExtras(bundle)
				.toUri(url);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Only RESULT_OK is acted on. For 4321, this activity reports 10001 to its own caller and
		// then finishes.
		if (requestCode == 4321
				&& resultCode == Activity.RESULT_OK) {
			activity.setResult(10001);
			activity.finish();
		} else if (requestCode == 16
				&& resultCode == Activity.RESULT_OK) {
			// This assumes the activity is a PurchaseCoreActivity and reads its buyEngine field
			// directly.
			PurchaseCoreActivity purchaseCoreActivity = (PurchaseCoreActivity) activity;
			TownRemindComponent townRemindComponent = (TownRemindComponent) purchaseCoreActivity.buyEngine
					.getComponentByTag(ComponentTag.TOWN_REMIND,
							null);
			// The null check covers orders that have no town-remind component.
			if (townRemindComponent != null) {
				townRemindComponent.setNeedSaveTown(false);
			}
		}
	}

	@Override
	public void openPurchaseListEditor(Context context, Bundle bundle,
			int requestCode) {
		// This uses DMNav rather than DMNav and ignores requestCode, so no result comes back to this
		// page.
		DMNav.from(context).withExtras(bundle).toUri("damai://purchaser_purchaser_list");
	}
}
