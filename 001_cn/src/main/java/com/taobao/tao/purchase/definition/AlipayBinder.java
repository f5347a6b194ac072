package com.taobao.tao.purchase.definition;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Binds a payment account when creating the order found none; the app gives the implementation.
 */
public interface AlipayBinder {
    void bind(Activity activity, JSONObject response);
}
