/*
 * Gives the purchase kit the current user id, taken from the stored login key, and the device id
 * that UTDevice reports for a given context.
 */
package com.taobao.tao.purchase.provider;

import android.content.Context;

import cn.ixtanix.common.app.DamaiShareperfence;

import com.taobao.android.purchase.protocol.inject.definition.MiscInfo;
import com.taobao.android.purchase.protocol.inject.wrapper.MiscInfoWrapper;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;
import com.ut.device.UTDevice;

/**
 * 杂项数据提供对象
 * 
 * 
 */
@Implementation(injectType = InjectType.STATIC, target = MiscInfoWrapper.class)
public class MiscProvider implements MiscInfo {

	@Override
	public String getUserId() {
		// The login key is returned as is, with no check or conversion.
		return DamaiShareperfence.getLoginKey();
	}

	@Override
	public String getUtdid(Context context) {
		return UTDevice.getUtdid(context);
	}

}
