package com.youku.arch.v2;

import android.view.View;

import com.youku.arch.view.IService;

/**
 * Works on an item's view before and after its presenter binds the item's data.
 */
public interface IViewDataBinder {

    void preBindData(View view, Object config, IItem item, IService service);

    void postBindData(View view, Object config, IItem item, IService service);
}
