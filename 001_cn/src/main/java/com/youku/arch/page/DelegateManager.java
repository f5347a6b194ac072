package com.youku.arch.page;

import android.content.Context;
import android.net.Uri;

import com.youku.arch.util.ConfigParser;

/**
 * Reads a page's delegate config, the raw resource "&lt;topic&gt;_delegate_config" of the app; null
 * when the page has none.
 */
public class DelegateManager {

    private final DelegateConfigure mDelegateConfigure;

    public DelegateManager(String topic, Context context) {
        mDelegateConfigure = new ConfigParser<DelegateConfigure>().parse(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + topic + "_delegate_config"),
                DelegateConfigure.class);
    }

    public DelegateConfigure getDelegateConfigure() {
        return mDelegateConfigure;
    }
}
