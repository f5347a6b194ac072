// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.wxlib.util.SysUtil;

/** The IM channel's view of the device's network. */
public class YWChannel {
    private static final YWChannel INSTANCE = new YWChannel();

    public static YWChannel getInstance() {
        return INSTANCE;
    }

    /** Readies pinyin sorting of contact names; the stand-in sorts no contact lists, so nothing to ready. */
    public static void initPinyin() {
    }

    public NetWorkState getNetWorkState() {
        return new NetWorkState();
    }

    public static class NetWorkState {
        public boolean isNetWorkNull() {
            ConnectivityManager cm = (ConnectivityManager) SysUtil.sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        }
    }
}
