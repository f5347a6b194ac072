package com.youku.arch.v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes an item's view from its layout in place of the inflater; null leaves it to the inflater.
 */
public interface IViewCreator {

    View createView(Context context, int layoutId, ViewGroup parent);
}
